package com.callalin.datasdk.storage

import android.content.Context

/**
 * The data SDK's own preference file.
 */
class NPASharedPreference {
    /**
     * The text stored under key, else defaultValue (also when there is no context).
     */
    fun getDataInNPAPreference(context: Context?, key: String, defaultValue: String?): String? {
        context ?: return defaultValue
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue)
    }

    companion object {
        const val PREFERENCE_NAME = "NPAPreference"
    }
}
