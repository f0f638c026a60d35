package com.zenvitec.buzzad.benefit.presentation.deferredpostback

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.domain.model.ResolveDeferPostback
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.ResolveClickUseCase
import com.zenvitec.buzzad.benefit.core.models.DeferPostback
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.click.ClickParams
import com.zenvitec.buzzad.benefit.presentation.click.ClickStrategy
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity
import com.zenvitec.buzzlib.logger.BuzzLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `defer_postback` 이 있는 광고의 click 처리.
 *
 * 흐름:
 * 1. [DelayedRewardActivity] 를 띄운다.
 * 2. delay 가 끝나면(`onDelayCompleted`) resolve 로 `(landing_url, defer_postback)` 를 받고,
 *    [DeferredReturnSession] 을 시작한 뒤 landing 을 연다.
 * 3. delay 중 사용자가 닫으면(`onFinish`, `isDelayCompleted=false`) resolve 를 cancel 하고
 *    landing 을 열지 않는다.
 * 4. resolve 가 실패하면 legacy flow (`resolveClickUseCase.buildClickUrl` → `CampaignInteractor.
 *    open`) 로 폴백.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class DeferredClickStrategy(
    private val context: Context,
    private val resolveClickUseCase: ResolveClickUseCase,
    private val eventDispatcher: CampaignEventDispatcher,
    private val campaignInteractor: CampaignInteractor,
    private val deferPostback: DeferPostback,
) : ClickStrategy {

    /**
     * Written by the finish listener and read inside the resolve coroutine after each suspension.
     */
    @Volatile
    private var cancelled = false

    /** resolve 코루틴용 scope (main immediate dispatcher). */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Resets the state of any earlier click first. Old listeners are cleared and in-flight
     * resolves cancelled, so they cannot open a landing or flip the flag for this one.
     */
    override fun execute(params: ClickParams) {
        // 이 광고에 active 세션이 남아 있으면 먼저 cleanup.
        DeferredReturnSession.cancelActiveFor(params.nativeAd.ad.id)
        cancelled = false
        DelayedRewardActivity.onFinishListener = null
        DelayedRewardActivity.onDelayCompletedListener = null
        scope.coroutineContext.cancelChildren()

        // delay 완료 전에 닫히면 사용자가 취소한 것 → resolve 를 cancel 하고 landing 을 열지 않는다.
        DelayedRewardActivity.onFinishListener = DelayedRewardActivity.OnFinishListener { isDelayCompleted ->
            if (!isDelayCompleted) {
                // The flag is set before cancelling, so a coroutine that is already past its
                // suspension point still skips the landing.
                cancelled = true
                scope.coroutineContext.cancelChildren()
            }
        }
        // delay 완료 시: resolve 를 시작하고, 끝나면 landing 을 연다.
        DelayedRewardActivity.onDelayCompletedListener =
            DelayedRewardActivity.OnDelayCompletedListener { activity ->
                executeClick(params, activity)
            }

        // NEW_TASK is required because context may not be an Activity.
        context.startActivity(
            Intent(context, DelayedRewardActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // delay UI 에 표시할 문구 (min_stay_seconds 로 채운다).
                putExtra(
                    DelayedRewardActivity.EXTRA_DELAY_TEXT,
                    context.getString(R.string.buzz_base_stay_seconds, deferPostback.minStaySeconds),
                )
            },
        )
    }

    /** resolve 를 걸어 landing_url 과 defer_postback 을 받아 landing 을 연다. 실패하면 legacy flow 로 폴백. */
    private fun executeClick(params: ClickParams, activity: DelayedRewardActivity) {
        val ad = params.nativeAd.ad
        // With Main.immediate the block starts synchronously when already on the main thread.
        scope.launch {
            try {
                val response = resolveClickUseCase.execute(ad, params.packageName)
                if (cancelled) return@launch
                // Runs the hook and clears it before landing. That way activity.finish() below,
                // where delayCompleted is true, does not run it a second time.
                runOnBeforeLandingOnce()
                openLanding(response.landingUrl, response.deferPostback, params)
                // Finishing after the delay reports isDelayCompleted=true, so the finish listener
                // does not cancel anything.
                activity.finish()
            } catch (e: CancellationException) {
                // Cancellation must propagate; otherwise a user cancel would be treated as a
                // failure and open the legacy flow.
                throw e
            } catch (e: Exception) {
                BuzzLog.e(LOG_TAG, "click resolve 실패, legacy flow 로 폴백", e)
                if (cancelled) return@launch
                // 폴백.
                activity.finish()
                // A suspension point, so a cancel during the margin stops the coroutine before
                // fallback.
                delay(100) // 잠깐의 마진.
                if (cancelled) return@launch
                fallbackToLegacyFlow(params)
            }
        }
    }

    private fun runOnBeforeLandingOnce() {
        DelayedRewardActivity.onBeforeLandingListener?.run()
        DelayedRewardActivity.onBeforeLandingListener = null
    }

    /**
     * The session is started before the landing opens. It pairs the constructor's deferPostback
     * with the resolved one.
     */
    private fun openLanding(landingUrl: String, resolvedDeferPostback: ResolveDeferPostback?, params: ClickParams) {
        // landing 전에 세션을 시작한다.
        DeferredReturnSession(eventDispatcher, deferPostback, resolvedDeferPostback, params).start()
        // resolve 된 landing URL 을 연다.
        val launchInfo = LaunchInfo(Uri.parse(landingUrl), params.nativeAd.unitId, params.nativeAd.ad)
        BuzzAdBenefitBase.getInstance().launcher.launch(context, launchInfo, null, null)
    }

    private fun fallbackToLegacyFlow(params: ClickParams) {
        val legacyAd = params.nativeAd.ad
        val url = resolveClickUseCase.buildClickUrl(legacyAd, params.packageName)
        campaignInteractor.open(url, params.nativeAd, params.view, params.rewardEventListener, params.conversionEventListener)
    }

    private companion object {
        const val LOG_TAG = "DeferredClickStrategy"
    }
}
