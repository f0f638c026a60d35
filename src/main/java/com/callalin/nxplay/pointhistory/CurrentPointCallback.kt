package com.callalin.nxplay.pointhistory

import com.callalin.nxplay.entity.NXPPointBalanceResult
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * The point balance ("/playlock/pointBalance.nx") of the point history screen: the balance is shown,
 * or, on a failure, the screen's error state (displayPlayPoint(null)).
 */
class CurrentPointCallback(private val activity: NXPPlayPointHistoryActivity) :
    NXRetrofitAPI.NXAPIListener<NXPPointBalanceResult> {

    override fun onComplete(result: NXPPointBalanceResult) {
        activity.dismissLoadingDialog()
        activity.displayPlayPoint(result)
    }

    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPPointBalanceResult?, exception: Exception) {
        activity.dismissLoadingDialog()
        activity.displayPlayPoint(null)
    }
}
