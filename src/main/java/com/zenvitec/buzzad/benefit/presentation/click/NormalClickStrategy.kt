/*
 * Handles a click on a regular reward ad. execute resolves the click in a main-thread coroutine,
 * then opens the landing URL through the SDK launcher. When resolution yields null or throws, it
 * instead hands a built click URL to the campaign interactor. Before launching, it watches for the
 * user's return, through the ad browser's close event or an AppReturnDetector. On return it runs a
 * conversion check or reports a too-short participation.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.ResolveClickUseCase
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 일반 리워드 캠페인용 클릭 전략.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class NormalClickStrategy(
    private val context: Context,
    private val resolveClickUseCase: ResolveClickUseCase,
    private val eventDispatcher: CampaignEventDispatcher,
    private val campaignInteractor: CampaignInteractor,
) : ClickStrategy {

    /**
     * SupervisorJob keeps one failed click coroutine from cancelling the scope, and Main.immediate
     * runs the body at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun execute(params: ClickParams) {
        val ad = params.nativeAd.ad

        // Cancels a still-running resolution from an earlier click, so only the latest click opens
        // a landing.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            val resolvedClick = try {
                resolveClickUseCase.execute(ad, params.packageName)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (resolvedClick == null) {
                fallbackToLegacyFlow(params)
            } else {
                openLanding(resolvedClick.landingUrl, resolvedClick.conversionCheckUrl, params)
            }
        }
    }

    /**
     * Used when resolution gave no result: the interactor gets both listeners, and no return
     * detector is attached here.
     */
    private fun fallbackToLegacyFlow(params: ClickParams) {
        val clickUrl = resolveClickUseCase.buildClickUrl(params.nativeAd.ad, params.packageName)
        campaignInteractor.open(
            clickUrl,
            params.nativeAd,
            params.view,
            params.rewardEventListener,
            params.conversionEventListener,
        )
    }

    private fun openLanding(landingUrl: String, conversionCheckUrl: String?, params: ClickParams) {
        val ad = params.nativeAd.ad
        // The watcher is attached before launching, so a close or return right after launch is not
        // missed.
        attachReturnDetector(conversionCheckUrl, params)
        val launchInfo = LaunchInfo(Uri.parse(landingUrl), params.nativeAd.unitId, ad)
        BuzzAdBenefitBase.getInstance().launcher.launch(context, launchInfo, null, null)
    }

    // In-app landings report the return through the ad browser; others by watching the app come back.
    private fun attachReturnDetector(conversionCheckUrl: String?, params: ClickParams) {
        val ad = params.nativeAd.ad
        val creative = ad.creative
        // For example, an IN_APP creative whose ad has isDirectToLandingUrl false uses the browser
        // listener, while a null creative, any other landing type or a direct-to-landing ad uses
        // AppReturnDetector.
        if (creative != null && creative.landingType == Creative.LandingType.IN_APP && !ad.isDirectToLandingUrl) {
            val browser = BuzzAdBrowser.getInstance(context)
            browser.addBrowserEventListener(object : BuzzAdBrowser.OnBrowserEventListener {
                override fun onBrowserOpened() = Unit

                override fun onBrowserClosed() {
                    // The listener removes itself on the first close, so it reacts once per click.
                    browser.removeBrowserEventListener(this)
                    handleReturn(conversionCheckUrl, params)
                }
            })
        } else {
            val application = context.applicationContext as Application
            AppReturnDetector(application) { handleReturn(conversionCheckUrl, params) }.start()
        }
    }

    private fun handleReturn(conversionCheckUrl: String?, params: ClickParams) {
        // A non-null conversion check URL takes priority, and the check's result decides the
        // reported outcome.
        if (conversionCheckUrl != null) {
            ConversionCheckBrowserCloseHandler(conversionCheckUrl, eventDispatcher)
                .handle(params.view, params.rewardEventListener)
            return
        }
        // Without a conversion check, returning before participation means the stay was too short.
        if (!params.nativeAd.isParticipated) {
            params.rewardEventListener?.onFailure(BuzzRewardResult.TOO_SHORT_TO_PARTICIPATE)
        }
    }
}
