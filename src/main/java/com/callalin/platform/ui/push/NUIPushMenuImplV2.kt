package com.callalin.platform.ui.push

import android.app.Activity
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.interfaces.NUIPushMenu
import com.callalin.platform.ui.push.interfaces.NUIPushSetting

/** The push menu: NUIAdInformationDialog with the user's push and marketing policies. */
internal class NUIPushMenuImplV2 : NUIPushMenu {
    override fun showMenu(
        activity: Activity,
        setting: NUIPushSetting,
        policyDelegate: PolicyManagerDelegate,
        termsManagerDelegate: TermsManagerDelegate,
        currentAuthenticationEnvironment: NXPAuthenticationEnvironment,
        option: NUIPushMenuOption?,
        listener: ((NUIError) -> Unit)?
    ) {
        val dialog = NUIAdInformationDialog.newInstance(activity, option ?: NUIPushMenuOption())
        dialog.policyManagerDelegate = policyDelegate
        dialog.termsManagerDelegate = termsManagerDelegate
        dialog.currentAuthenticationEnvironment = currentAuthenticationEnvironment
        dialog.resultListener = listener
        dialog.show(activity.fragmentManager, NUIAdInformationDialog.TAG)
    }
}
