package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.click.ClickParams
import com.zenvitec.buzzad.benefit.presentation.click.ClickStrategyFactory
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ConversionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

/**
 * Binds one ad to a media view: shows its creative, and runs its click through the click strategy
 * that the ad calls for (deferred postback or normal landing).
 */
internal class MediaPresenter(
    private val view: MediaContract.View,
    private val nativeAd: NativeAd,
    private val campaignInteractor: CampaignInteractor,
    private val authManager: AuthManager,
    private val packageName: String,
    private val rewardEventListener: RewardEventListener?,
    private val conversionEventListener: ConversionTracker.OnConversionEventListener?,
    private val clickStrategyFactory: ClickStrategyFactory,
) : MediaContract.Presenter {

    override fun onBind() {
        view.getMediaView().setCreative(nativeAd.ad.creative)
    }

    override fun onClicked(isDeepLink: Boolean) {
        val mediaView = view.getMediaView()
        clickStrategyFactory.create(nativeAd.ad).execute(
            ClickParams(
                context = mediaView.context,
                nativeAd = nativeAd,
                view = mediaView,
                packageName = packageName,
                rewardEventListener = rewardEventListener,
                conversionEventListener = conversionEventListener,
            ),
        )
    }
}
