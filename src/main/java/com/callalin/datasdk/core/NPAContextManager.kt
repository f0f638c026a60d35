package com.callalin.datasdk.core

import android.content.Context

/**
 * Holds the application context the data SDK's files and preferences are opened with; set when
 * the SDK initializes.
 */
class NPAContextManager private constructor() {
    @Volatile
    private var context: Context? = null

    fun getContext(): Context? = context

    /**
     * Keeps the application context of the given one, so no activity is held.
     */
    fun setContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    companion object {
        private val instance = NPAContextManager()

        @JvmStatic
        fun getInstance(): NPAContextManager = instance
    }
}
