package com.zenvitec.buzzad.benefit.presentation.deferredpostback

import android.app.Application
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.DeferStatusListener
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.domain.model.ResolveDeferPostback
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.models.DeferPostback
import com.zenvitec.buzzad.benefit.presentation.click.ClickParams
import com.zenvitec.buzzad.benefit.presentation.common.ExpandableToastView
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tracks a deferred-postback session for one ad:
 *  - watches app-foreground state
 *  - once the minimum stay has passed in foreground, polls the status URL every second
 *  - grants the reward when the status is granted, otherwise reports a failure
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class DeferredReturnSession(
    private val eventDispatcher: CampaignEventDispatcher,
    private val deferPostback: DeferPostback,
    resolveDeferPostback: ResolveDeferPostback?,
    private val params: ClickParams,
) {
    /**
     * Main.immediate runs the loop, listener calls and toast on the main thread; SupervisorJob
     * keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val adId = params.nativeAd.ad.id
    private val statusCheckUrl: String? = deferPostback.statusCheckUrl
    private val returnedUrl: String? = resolveDeferPostback?.returnedUrl
    /**
     * elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock changes
     * don't shift the stay gate or the timeout.
     */
    private val startTime: Long = SystemClock.elapsedRealtime()
    /**
     * The callback only acts when a returned URL exists; without one, a touch sends nothing.
     */
    private val foregroundTracker = ForegroundTracker(
        params.context.applicationContext as Application,
    ) { returnedUrl?.let { onFirstTouch(it) } }

    /**
     * Volatile so that a cancel() issued off the main thread is seen by the polling loop on its
     * next check.
     */
    @Volatile
    private var resolved = false
    private var hasTouched = false
    private var notifier: FirstTouchReturnNotifier? = null

    private sealed interface StatusResult {
        object Granted : StatusResult
        object NotGranted : StatusResult
        data class Failed(val error: RewardError) : StatusResult
    }

    fun start() {
        // Cancel any prior session for the same ad to avoid parallel polling loops.
        activeSessions.put(adId, this)?.takeIf { it !== this }?.cancel()
        foregroundTracker.start()
        scope.launch {
            var reward5sFired = false
            var pollDurationMillis = 0L
            try {
                while (isActive) {
                    // Stop once the session has been resolved or cancelled.
                    if (resolved) break

                    // 10-minute safety timeout.
                    val elapsed = SystemClock.elapsedRealtime() - startTime
                    // After 600_000 ms, which is 10 minutes, the loop ends without reporting any
                    // result to the listener.
                    if (elapsed > 600_000L) break

                    // While the app is in the background nothing is polled, but the timeout clock
                    // keeps running.
                    if (foregroundTracker.isForeground) {
                        // No status URL to poll: report the short-stay failure unless already participated.
                        if (statusCheckUrl == null) {
                            if (!params.nativeAd.isParticipated) {
                                params.rewardEventListener?.onFailure(BuzzRewardResult.TOO_SHORT_TO_PARTICIPATE)
                            }
                            break
                        }
                        if (grantReached()) {
                            if (!reward5sFired) {
                                // Fire onRequested once, when the minimum stay is first reached
                                // (before the first status poll).
                                params.rewardEventListener?.onRequested()
                                reward5sFired = true
                            }
                            val statusResult = fetchStatusOnce(statusCheckUrl)
                            // Re-check after the status fetch: the session may have been
                            // resolved or cancelled meanwhile.
                            if (resolved) break
                            when (statusResult) {
                                StatusResult.Granted -> {
                                    deliverSuccess()
                                    break
                                }
                                StatusResult.NotGranted, is StatusResult.Failed -> {
                                    // This counts failed polls, not wall time: each non-granted
                                    // result adds 1000 however long the fetch took, so the session
                                    // gives up after 10 such polls.
                                    pollDurationMillis += 1000L
                                    if (pollDurationMillis >= 10_000L) {
                                        // Polling never returned granted within 10s: forward the
                                        // error when there is one, else the short-stay failure.
                                        if (statusResult is StatusResult.Failed) {
                                            deliverStatusError(statusResult.error)
                                        } else {
                                            showStayFailure()
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                    delay(1000)
                }
            } finally {
                foregroundTracker.dispose()
                notifier?.restore()
                // The two-argument remove only drops the entry while it still maps to this
                // session, so a newer session for the same ad stays registered.
                activeSessions.remove(adId, this@DeferredReturnSession)
            }
        }
    }

    fun cancel() {
        resolved = true
        notifier?.restore()
        // Cancelling the scope interrupts the pending delay or status fetch, so the loop's finally
        // block still disposes the tracker and unregisters the session.
        scope.cancel()
    }

    /**
     * Long multiplication avoids Int overflow; for example minStaySeconds = 5 gives a gate of 5000
     * ms after start.
     */
    private fun grantReached(): Boolean =
        SystemClock.elapsedRealtime() - startTime >= deferPostback.minStaySeconds * 1000L

    private fun deliverSuccess() {
        if (!resolved) {
            resolved = true
            params.rewardEventListener?.onSuccess()
        }
    }

    private fun deliverStatusError(error: RewardError) {
        if (!resolved) {
            resolved = true
            params.rewardEventListener?.onFailure(
                BuzzRewardResult.getNativeAdRewardResultFromExceptionForJava(error),
            )
        }
    }

    private fun onFirstTouch(url: String) {
        val elapsedSinceStart = SystemClock.elapsedRealtime() - startTime
        val gateMet = elapsedSinceStart >= deferPostback.minStaySeconds * 1000L
        // Always send the deferred-return postback, even when the minimum stay isn't reached.
        eventDispatcher.requestDeferredReturn(
            url,
            object : EventRequestListener {
                override fun onSuccess() {}
                override fun onFailure(error: RewardError) {}
            },
        )
        // showStayFailure marks the session resolved, so the polling loop exits on its next
        // iteration.
        if (!gateMet) {
            // Left before the minimum stay: show the short-stay failure.
            showStayFailure()
        }
    }

    /**
     * Shows the short-stay failure toast and reports TOO_SHORT_TO_PARTICIPATE,
     * unless the session has already been resolved.
     */
    internal fun showStayFailure() {
        // The first outcome wins: success, status error and short-stay failure all set resolved,
        // so the listener hears only one result and the loop stops on its next pass.
        if (resolved) return
        resolved = true
        val parent = params.view as? ViewGroup
        if (parent != null) {
            val format = parent.context.getString(R.string.buzz_base_stay_seconds, deferPostback.minStaySeconds)
            val text = parent.context.getString(R.string.buzz_base_reward_failure_toast, format)
            ExpandableToastView.showIn(parent, text)
        }
        // Skipped when already participated.
        if (!params.nativeAd.isParticipated) {
            params.rewardEventListener?.onFailure(BuzzRewardResult.TOO_SHORT_TO_PARTICIPATE)
        }
    }

    private suspend fun fetchStatusOnce(url: String): StatusResult = suspendCancellableCoroutine { cont ->
        eventDispatcher.requestDeferStatus(
            url,
            object : DeferStatusListener {
                override fun onResult(granted: Boolean) {
                    // The isActive guard ignores a late or second callback, because resuming a
                    // continuation twice throws.
                    if (cont.isActive) cont.resume(if (granted) StatusResult.Granted else StatusResult.NotGranted)
                }

                override fun onFailure(error: RewardError) {
                    if (cont.isActive) cont.resume(StatusResult.Failed(error))
                }
            },
        )
    }

    companion object {
        // Key is the ad id so concurrent sessions of *different* ads can run alongside each
        // other without cancelling one another. Same-ad re-sessions still cancel the prior instance.
        private val activeSessions = ConcurrentHashMap<Int, DeferredReturnSession>()

        fun cancelActiveFor(adId: Int) {
            // This removes whatever session is mapped to the ad; that session's own later
            // remove(adId, this) then does nothing.
            activeSessions.remove(adId)?.cancel()
        }
    }
}
