package com.callalin.platform.settings

/** Keeps the SDK's options; getOptions hands out a copy, setOptions keeps a copy. */
internal class NXPOptionManager private constructor() {
    private var options = NXPOptions()

    fun getOptions(): NXPOptions = options.copy()

    fun setOptions(options: NXPOptions) {
        this.options = options.copy()
    }

    companion object {
        private val instance = NXPOptionManager()

        @JvmStatic
        fun getInstance(): NXPOptionManager = instance
    }
}
