package com.callalin.nxplay.browser

import android.app.Activity
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXDialogManager

/**
 * The web auth token request of the browser helpers: the loading dialog closes, then the caller's
 * listener gets the answer or the failure.
 */
class TokenRequestListener(
    private val dialogManager: NXDialogManager,
    private val activity: Activity,
    private val targetListener: NXRetrofitAPI.NXAPIListener<NXPAPIResult>
) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(result: NXPAPIResult) {
        dialogManager.dismissLoadingDialog()
        targetListener.onComplete(result)
    }

    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPAPIResult?, exception: Exception) {
        dialogManager.dismissLoadingDialog()
        targetListener.onError(errorCode, errorText, resultInstance, exception)
    }
}
