package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.LauncherInternal
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult

/**
 * Opens an ad's click address (the legacy flow: the ad server counts the click and sends the
 * user on to the landing, and grants the reward itself). The ad is marked clicked; a landing
 * that can't be opened is reported as BROWSER_NOT_LAUNCHED and a failed conversion.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CampaignInteractor(
    private val context: Context,
    val campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: LauncherInternal,
) {
    fun open(
        clickUrl: String,
        nativeAd: NativeAd,
        view: View?,
        rewardEventListener: RewardEventListener?,
        conversionEventListener: ConversionTracker.OnConversionEventListener?,
    ) {
        nativeAd.clicked = true
        rewardEventListener?.onClicked()
        val launchInfo = LaunchInfo(Uri.parse(clickUrl), nativeAd.unitId, nativeAd.ad)
        launcher.launch(
            view?.context ?: context,
            launchInfo,
            object : LauncherInternal.LauncherEventListener {
                override fun onLandingSucceeded(launcher: LauncherInternal, launchInfo: LaunchInfo) = Unit

                override fun onOtherAppLaunched(launcher: LauncherInternal, launchInfo: LaunchInfo) = Unit

                override fun onLandingFailed(
                    launcher: LauncherInternal,
                    launchInfo: LaunchInfo,
                    status: LauncherInternal.Status,
                ) {
                    rewardEventListener?.onFailure(BuzzRewardResult.BROWSER_NOT_LAUNCHED)
                    conversionEventListener?.onConversionEvent(ConversionTracker.ConversionEvent.Failure)
                }
            },
        )
    }
}
