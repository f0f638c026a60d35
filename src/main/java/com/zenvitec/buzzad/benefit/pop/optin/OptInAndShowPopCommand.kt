/*
 * Connects pop to the feed's OptInAndShowCommand. execute starts OptInAndShowPopActivity for the
 * given feed unit, and isEnabled is true only when the DataStore holds the pop opt-in and the
 * overlay permission is granted.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

internal class OptInAndShowPopCommand(
    private val dataStore: DataStore,
    private val context: Context,
) : OptInAndShowCommand {
    override fun execute(context: Context, feedUnitId: String) {
        context.startActivity(OptInAndShowPopActivity.getIntent(context, feedUnitId))
    }

    override fun isEnabled(): Boolean {
        val managerForEnableSwitch = BuzzAdPopOptInManager(dataStore)
        return managerForEnableSwitch.isPopEnabledAndHasPermission(context)
    }
}
