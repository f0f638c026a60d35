package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.bi.BiSessionProvider
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener
import com.zenvitec.buzzad.benefit.presentation.Launcher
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
    /** The BI session of the screen the feed's articles are clicked in (the 4-argument form). */
    var biSessionProvider: BiSessionProvider? = null
        private set

    /** A feed screen's interactor: its landings open with the SDK's launcher (the unit's [launcher] is not one). */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        context: Context,
        biSessionProvider: BiSessionProvider,
        campaignEventDispatcher: CampaignEventDispatcher,
        launcher: Launcher?,
    ) : this(context, campaignEventDispatcher, BuzzAdBenefitBase.getInstance().launcher) {
        this.biSessionProvider = biSessionProvider
    }

    /** A click on a feed article: [listener] hears once the user is logged in (the SDK's external login, if any). */
    fun click(nativeArticle: NativeArticle, listener: OnLoggedInListener) {
        val factory = BuzzAdBenefitBase.getInstance().config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            ?.feedOpenActionFactory?.with(context, nativeArticle.unitId)
            ?: CheckLoginActionFactory(context, nativeArticle.unitId)
        factory.getCheckLoginAction { listener.onLoggedIn() }.execute()
    }

    /** Opens a feed article's landing (its click address); a landing that can't be opened is told to [rewardEventListener]. */
    fun open(clickUrl: String, nativeArticle: NativeArticle, view: View?, rewardEventListener: RewardEventListener?) {
        val launchInfo = LaunchInfo(Uri.parse(clickUrl), nativeArticle.unitId, null)
        launcher.launch(view?.context ?: context, launchInfo, object : LauncherInternal.LauncherEventListener {
            override fun onLandingSucceeded(launcher: LauncherInternal, launchInfo: LaunchInfo) = Unit

            override fun onOtherAppLaunched(launcher: LauncherInternal, launchInfo: LaunchInfo) = Unit

            override fun onLandingFailed(launcher: LauncherInternal, launchInfo: LaunchInfo, status: LauncherInternal.Status) {
                rewardEventListener?.onFailure(BuzzRewardResult.BROWSER_NOT_LAUNCHED)
            }
        })
    }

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
