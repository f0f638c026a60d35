/*
 * Reacts to the account check that openUrl starts for market.vendor.example links when the stored
 * member ATL version is 1. On success it branches on the ATL version the server returns. On
 * failure it closes the loading dialog and shows the server's error alert.
 */
package com.callalin.nxplay.browser

import android.app.Activity
import com.ironsource.adqualitysdk.sdk.ads.u1d20
import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXDialogManager
import com.callalin.nxplay.util.NXPUtil

internal class AccountAtlListener(manager: NXBrowserManager?, private val dialogManager: NXDialogManager, private val activity: Activity, private val url: String) :
    `NXBrowserManager$7`(manager, dialogManager, activity, url), NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(nxpAPIResult: NXPAPIResult?) {
        val atlEntity = nxpAPIResult as NXPNXAccountEntity?
        if (1 == atlEntity!!.nexonComATLVersion) {
            dialogManager.dismissLoadingDialog()
            NXPUtil.showAtl2AuthDialog(activity, atlEntity.encryptToken)
        } else if (2 == atlEntity.nexonComATLVersion) {
            NXPUtil.migrateToAtl2(activity, null, u1d20(this, 25))
        }
    }

    override fun onError(errorCodeS: Int, status: String?, nxpAPIResult: NXPAPIResult?, e: Exception?) {
        dialogManager.dismissLoadingDialog()
        dialogManager.showErrorAlertMessage(activity, errorCodeS, status, null, false, null)
    }
}
