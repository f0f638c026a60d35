package com.callalin.nxplay.browser

import android.app.Activity
import android.content.Intent
import com.callalin.nxplay.entity.NXInsignTokenResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXDialogManager
import com.callalin.nxplay.util.NXPPrefCtl

/**
 * Opens the market browser on url once the web auth token is in: a vendor URL goes through the
 * single sign-on page with the token, any other URL opens as it is. Without a token the server's
 * message is shown and nothing opens.
 */
class MarketBrowserListener(private val activity: Activity, private val url: String?) :
    NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(result: NXPAPIResult) {
        val target = url?.trim { it <= ' ' } ?: return
        val token = (result as? NXInsignTokenResult)?.token
        val linkUrl = if (NXBrowserManager.isNexonComHost(target)) {
            NXBrowserManager.getNestUrl(token, NXPPrefCtl.getInstance(activity).nexonSN, target)
        } else {
            target
        }
        val intent = Intent(activity, NXMarketBrowserActivity::class.java)
        intent.putExtra("linkurl", linkUrl)
        activity.startActivity(intent)
    }

    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPAPIResult?, exception: Exception) {
        NXDialogManager().showErrorAlertMessage(activity, errorCode, errorText, null, false, null)
    }
}
