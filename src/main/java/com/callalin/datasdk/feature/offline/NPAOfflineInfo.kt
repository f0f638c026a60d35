package com.callalin.datasdk.feature.offline

/**
 * Offline mode: while it is on, the SDK records no request failures.
 */
class NPAOfflineInfo private constructor() {
    @Volatile
    private var offlineModeOn: Boolean = false

    fun isOfflineModeOn(): Boolean = offlineModeOn

    fun setOfflineModeOn(offlineModeOn: Boolean) {
        this.offlineModeOn = offlineModeOn
    }

    companion object {
        private val instance = NPAOfflineInfo()

        @JvmStatic
        fun getInstance(): NPAOfflineInfo = instance
    }
}
