package com.zenvitec.buzzad.benefit.feed.optinpop

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * The hub's view of the pop: integrated when the pop's opt-in screen is in the app, activated when
 * the user enabled it ("enabled-pop" in the SDK's store of the app id, as BuzzAdPop keeps it) and
 * the app may draw over others.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class OptInPopUseCase(
    private val context: Context,
    private val dataStore: DataStore,
) {
    fun isPopIntegrated(): Boolean =
        try {
            Class.forName(OPT_IN_POP_ACTIVITY)
            true
        } catch (e: ClassNotFoundException) {
            false
        }

    fun isPopActivated(): Boolean =
        dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) == true && Settings.canDrawOverlays(context)

    /** The pop's opt-in screen, or null when the pop isn't integrated. */
    fun getOptInPopActivityIntent(context: Context): Intent? =
        if (isPopIntegrated()) Intent().setClassName(context, OPT_IN_POP_ACTIVITY) else null

    fun getPopState(): PopState = when {
        !isPopIntegrated() -> PopState.UNINTEGRATED
        isPopActivated() -> PopState.ACTIVATED
        else -> PopState.DEACTIVATED
    }

    companion object {
        const val OPT_IN_POP_ACTIVITY = "com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity"
        const val PREF_KEY_ENABLED_POP = "enabled-pop"
    }
}
