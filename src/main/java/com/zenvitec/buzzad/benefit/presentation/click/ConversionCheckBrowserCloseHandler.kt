/*
 * On return from an ad landing, tells the listener a reward was requested, then asks the event
 * dispatcher to run the conversion check at the given URL. It forwards the outcome as success or
 * as a failure result mapped from the RewardError.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult

/** 브라우저 종료 시 전환인증 요청을 기다려 결과를 즉시 콜백으로 전달한다. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class ConversionCheckBrowserCloseHandler(
    private val conversionCheckUrl: String,
    private val eventDispatcher: CampaignEventDispatcher,
) : BrowserCloseHandler {

    override fun handle(view: View, rewardEventListener: RewardEventListener?) {
        // onRequested is called before the check is issued, so a listener sees it ahead of
        // onSuccess or onFailure.
        rewardEventListener?.onRequested()
        eventDispatcher.requestConversionCheck(
            conversionCheckUrl,
            object : EventRequestListener {
                override fun onSuccess() {
                    rewardEventListener?.onSuccess()
                }

                override fun onFailure(rewardError: RewardError) {
                    rewardEventListener?.onFailure(
                        BuzzRewardResult.getNativeAdRewardResultFromExceptionForJava(rewardError)
                    )
                }
            },
        )
    }
}
