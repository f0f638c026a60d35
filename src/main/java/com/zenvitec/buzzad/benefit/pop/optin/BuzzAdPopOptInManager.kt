/*
 * Stores whether the user opted in to pop as one boolean in the DataStore under
 * PREF_KEY_ENABLED_POP. It reports that flag on its own or combined with the BuzzAdPop permission
 * check.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop

internal class BuzzAdPopOptInManager(
    private val dataStore: DataStore,
) {
    fun disablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, false)
    }

    fun enablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, true)
    }

    fun isPopEnabled(): Boolean {
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) ?: false
    }

    fun isPopEnabledAndHasPermission(context: Context): Boolean {
        // A key that was never set reads as null, so this yields false, the same as isPopEnabled.
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) != null &&
            dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) == true &&
            BuzzAdPop.hasPermission(context)
    }

    companion object {
        const val PREF_KEY_ENABLED_POP = "enabled-pop"
    }
}
