/*
 * Loads one native ad from the AdPopcorn SSP for a single placement and reports the outcome
 * through AdsviserNativeCallback. requestAD checks age verification, moves to INITIALIZING, starts
 * the timeout and calls Settings.initSSP, whose completion runs initializeAndLoad.
 * initializeAndLoad builds the ad view, moves to LOADING and calls loadAd, and the SDK listener
 * callbacks then move the instance to LOADED or FAILED. The state value and the destroyRequested
 * flag guard every entry point, so late or repeated callbacks are only logged. The fail and
 * onDestroy paths share releaseNativeAdView to tear the view down.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.nativead

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.R
import com.zenrovel.adcash.platform.provider.adpopcorn.Settings
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserAgeVerifier
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNative
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNativeCallback
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNativeProperty
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAdConfig
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAdView
import com.igaworks.ssp.part.nativead.binder.MediationViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts both as the adapter handed to callers and as the SDK event listener of the view it creates.
 * The context is kept only weakly, and placementTimeout is in the units used by
 * Handler.postDelayed.
 */
internal class APsspNative(
    context: Context,
    private val placementAppKey: String,
    private val property: AdsviserNativeProperty,
    private val placementTimeout: Long,
    private val ageVerifier: AdsviserAgeVerifier,
    private val callback: AdsviserNativeCallback,
) : AdsviserNative(), INativeAdEventCallbackListener {

    private val sourceName: String = "APsspNative"

    /**
     * The normal order is IDLE, INITIALIZING, LOADING, then LOADED or FAILED. DESTROYED is
     * terminal. Only IDLE accepts requestAD, so each instance loads at most once.
     */
    private enum class State {
        IDLE,
        INITIALIZING,
        LOADING,
        LOADED,
        FAILED,
        DESTROYED,
    }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * If the context has been collected by the time requestAD or initializeAndLoad runs, the load
     * fails with SSP_EXCEPTION.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)
    /**
     * Atomic because onDestroy may be called off the main thread. It is set at once, while the
     * DESTROYED state is only applied later on the main thread, which is why every guard checks
     * this flag as well as state.
     */
    private val destroyRequested: AtomicBoolean = AtomicBoolean(false)

    private var state: State = State.IDLE
    /**
     * Non-null from initializeAndLoad until fail or onDestroy releases it.
     */
    private var nativeAdView: AdPopcornSSPNativeAdView? = null

    /**
     * Fires only if no terminal state has been reached. For example, with placementTimeout 5000, a
     * request that has not reached LOADED or FAILED 5000 ms after requestAD fails with
     * LOAD_TIMEOUT. The state check covers a runnable that was already dequeued before stopTimeout
     * ran.
     */
    private val timeoutRunnable = Runnable {
        if (destroyRequested.get()) return@Runnable
        if (state != State.INITIALIZING && state != State.LOADING) return@Runnable
        Settings.printout.info(sourceName = sourceName) { "onTimeout { placementId: ${property.placementId}, timeout: $placementTimeout }" }
        // During INITIALIZING there is no view yet, so the network is derived from -1.
        fail(error = APsspErrorUnit.of(AdErrorUnit.LOAD_TIMEOUT, getCurrentNetwork()))
    }

    private fun createNativeAdConfig(): AdPopcornSSPNativeAdConfig = AdPopcornSSPNativeAdConfig.Builder()
        .privacyIconVisibility(true)
        .privacyIconPosition(1)
        .build()

    /**
     * The ids here must match the ones hasRequiredNativeLayout looks up. A success that did not
     * render into this layout is rejected.
     */
    private fun createViewBinder(): MediationViewBinder = MediationViewBinder.Builder(R.layout.acb_adcash_ssp_adpopcorn_layout_native_media)
        .titleViewId(R.id.acb_adcash_ssp_adpopcorn_native_title)
        .bodyViewId(R.id.acb_adcash_ssp_adpopcorn_native_body)
        .callToActionViewId(R.id.acb_adcash_ssp_adpopcorn_native_cta)
        .iconViewId(R.id.acb_adcash_ssp_adpopcorn_native_icon)
        .mediaContainerViewId(R.id.acb_adcash_ssp_adpopcorn_native_media_container)
        .mainImageViewId(R.id.acb_adcash_ssp_adpopcorn_native_main_image)
        .build()

    private fun exceptionError(): AdsviserError = APsspErrorUnit.of(AdErrorUnit.SSP_EXCEPTION, getCurrentNetwork())

    /**
     * Makes failure terminal and one-shot. Once the state is FAILED, LOADED or DESTROYED, or a
     * destroy has been requested, later calls do nothing, so onFailed is reported at most once.
     * The state is set before the callback runs, so any re-entrant event is ignored.
     */
    private fun fail(error: AdsviserError) {
        if (destroyRequested.get()) return
        if (state == State.FAILED || state == State.LOADED || state == State.DESTROYED) return

        state = State.FAILED
        stopTimeout()
        releaseNativeAdView()
        notifyCallback(callbackName = "onFailed") { callback.onFailed(reason = error) }
    }

    internal fun getCurrentNetwork(): APsspNetworkUnit = APsspNetworkUnit.fromValue(value = nativeAdView?.currentNetwork ?: -1)

    // The ad counts as valid only if it was rendered into the custom binder layout.
    private fun hasRequiredNativeLayout(adView: AdPopcornSSPNativeAdView): Boolean {
        // The main image id from the binder is not in this list, so a layout without that view
        // still passes.
        val requiredIds = intArrayOf(
            R.id.acb_adcash_ssp_adpopcorn_native_title,
            R.id.acb_adcash_ssp_adpopcorn_native_body,
            R.id.acb_adcash_ssp_adpopcorn_native_cta,
            R.id.acb_adcash_ssp_adpopcorn_native_icon,
            R.id.acb_adcash_ssp_adpopcorn_native_media_container
        )
        return requiredIds.all { id -> adView.findViewById<View?>(id) != null }
    }

    /**
     * Expects state INITIALIZING. It is reached through the initSSP completion in requestAD. The
     * inner and outer try blocks differ only in their log tags. Any throw ends in fail, which also
     * releases a view that was already stored.
     */
    internal fun initializeAndLoad() {
        if (destroyRequested.get() || state != State.INITIALIZING) {
            logLateCallback(callbackName = "initializeAndLoad")
            return
        }

        val context = weakContext.get()
        if (context == null) {
            fail(error = exceptionError())
            return
        }

        try {
            val adView = AdPopcornSSPNativeAdView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPlacementAppKey(this@APsspNative.placementAppKey)
                setPlacementId(property.placementId)
                setMediationViewBinder(createViewBinder())
                setNativeAdConfig(createNativeAdConfig())
                setNativeAdEventCallbackListener(this@APsspNative)
            }
            this.nativeAdView = adView
            // Set before loadAd so that a success or failure callback delivered synchronously on
            // the main thread (runOnMain runs it inline) passes its LOADING check.
            state = State.LOADING
            try {
                adView.loadAd()
            } catch (throwable: Throwable) {
                Settings.printout.error(throwable = throwable, sourceName = sourceName) { "initializeAndLoad::loadAd" }
                fail(error = exceptionError())
            }
        } catch (throwable: Throwable) {
            Settings.printout.error(throwable = throwable, sourceName = sourceName) { "initializeAndLoad::createView" }
            fail(error = exceptionError())
        }
    }

    private fun logLateCallback(callbackName: String) {
        Settings.printout.info(sourceName = sourceName) { "$callbackName ignored { placementId: ${property.placementId}, state: $state, destroyRequested: ${destroyRequested.get()} }" }
    }

    /**
     * Shields the SDK listener and this class from exceptions thrown by the host callback. Each
     * caller updates state before notifying, so a throwing callback cannot leave the state
     * inconsistent.
     */
    private inline fun notifyCallback(callbackName: String, block: () -> Unit) {
        try {
            block()
        } catch (throwable: Throwable) {
            Settings.printout.error(throwable = throwable, sourceName = sourceName) { "$callbackName::callback" }
        }
    }

    /**
     * The field is cleared first, so repeated calls return early and getCurrentNetwork falls back
     * to -1. Each teardown step has its own try, so a throw in one still lets the next steps run.
     */
    private fun releaseNativeAdView() {
        val adView = nativeAdView ?: return
        nativeAdView = null
        try {
            adView.setNativeAdEventCallbackListener(null)
        } catch (throwable: Throwable) {
            Settings.printout.error(throwable = throwable, sourceName = sourceName) { "releaseNativeAdView::clearListener" }
        }
        try {
            adView.removeAllViews()
        } catch (throwable: Throwable) {
            Settings.printout.error(throwable = throwable, sourceName = sourceName) { "releaseNativeAdView::removeAllViews" }
        }
        try {
            adView.destroy()
        } catch (throwable: Throwable) {
            Settings.printout.error(throwable = throwable, sourceName = sourceName) { "releaseNativeAdView::destroy" }
        }
    }

    /**
     * Runs synchronously when already on the main looper and otherwise posts, so a caller on the
     * main thread sees the effect before it returns.
     */
    internal fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    /**
     * Removing first keeps at most one pending timeout. A negative timeout is coerced to 0; for
     * example, -100 becomes 0, and the runnable runs on the next main-loop pass.
     */
    private fun startTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, placementTimeout.coerceAtLeast(0L))
    }

    private fun stopTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Only logged, never forwarded to the callback.
     */
    override fun onAdHidden() {
        runOnMain {
            if (destroyRequested.get() || state != State.LOADED) {
                logLateCallback(callbackName = "onAdHidden")
                return@runOnMain
            }
            Settings.printout.info(sourceName = sourceName) { "onAdHidden { placementId: ${property.placementId}, network: ${getCurrentNetwork().name} }" }
        }
    }

    /**
     * Clicks and impressions are forwarded only while LOADED. Events after a failure or a destroy
     * are only logged.
     */
    override fun onClicked() {
        runOnMain {
            if (destroyRequested.get() || state != State.LOADED) {
                logLateCallback(callbackName = "onClicked")
                return@runOnMain
            }
            Settings.printout.info(sourceName = sourceName) { "onClicked { placementId: ${property.placementId}, network: ${getCurrentNetwork().name} }" }
            notifyCallback(callbackName = "onClicked") { callback.onClicked() }
        }
    }

    override fun onImpression() {
        runOnMain {
            if (destroyRequested.get() || state != State.LOADED) {
                logLateCallback(callbackName = "onImpression")
                return@runOnMain
            }
            Settings.printout.info(sourceName = sourceName) { "onImpression { placementId: ${property.placementId}, network: ${getCurrentNetwork().name} }" }
            notifyCallback(callbackName = "onImpression") { callback.onImpression() }
        }
    }

    /**
     * A code that Settings.verifyBlocked accepts becomes BLOCKED with isBlock set. Any other code,
     * including null, is handed to APsspErrorUnit.of as it is.
     */
    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        runOnMain {
            if (destroyRequested.get() || state != State.LOADING) {
                logLateCallback(callbackName = "onNativeAdLoadFailed")
                return@runOnMain
            }
            Settings.printout.info(sourceName = sourceName) { "onNativeAdLoadFailed { placementId: ${property.placementId}, code: ${errorCode?.errorCode}, message: ${errorCode?.errorMessage} }" }

            val error = if (Settings.verifyBlocked(errorCode = errorCode)) {
                APsspErrorUnit.of(AdErrorUnit.BLOCKED, getCurrentNetwork()).copy(isBlock = true)
            } else {
                APsspErrorUnit.of(errorCode, getCurrentNetwork())
            }
            fail(error = error)
        }
    }

    /**
     * A load counts only if the view still exists and the ad was rendered into the binder layout.
     * Otherwise it fails with SSP_EXCEPTION or FAIL_OPEN respectively.
     */
    override fun onNativeAdLoadSuccess() {
        runOnMain {
            if (destroyRequested.get() || state != State.LOADING) {
                logLateCallback(callbackName = "onNativeAdLoadSuccess")
                return@runOnMain
            }
            val adView = nativeAdView
            if (adView == null) {
                fail(error = exceptionError())
                return@runOnMain
            }
            if (!hasRequiredNativeLayout(adView = adView)) {
                Settings.printout.info(sourceName = sourceName) { "onNativeAdLoadSuccess rejected { placementId: ${property.placementId}, reason: custom binder layout was bypassed }" }
                fail(error = APsspErrorUnit.of(AdErrorUnit.FAIL_OPEN, getCurrentNetwork()))
                return@runOnMain
            }
            // State moves to LOADED before the timeout is removed and the callback runs, so a
            // timeout that is already running sees LOADED and returns.
            state = State.LOADED
            stopTimeout()
            Settings.printout.info(sourceName = sourceName) { "onNativeAdLoadSuccess { placementId: ${property.placementId}, network: ${getCurrentNetwork().name} }" }
            notifyCallback(callbackName = "onLoaded") { callback.onLoaded(nativeAd = adView, network = getCurrentNetwork().name) }
        }
    }

    /**
     * compareAndSet runs on the calling thread, so only the first call schedules teardown; later
     * calls return at once. No callback is notified on destroy. Clearing the weak context makes
     * any later context lookup come back null.
     */
    override fun onDestroy() {
        if (!destroyRequested.compareAndSet(false, true)) return
        runOnMain {
            if (state == State.DESTROYED) return@runOnMain
            Settings.printout.info(sourceName = sourceName) { "onDestroy { placementId: ${property.placementId}, state: $state }" }
            state = State.DESTROYED
            stopTimeout()
            releaseNativeAdView()
            weakContext.clear()
        }
    }

    /**
     * onPause and onResume only log and do not affect loading.
     */
    override fun onPause() {
        runOnMain {
            Settings.printout.info(sourceName = sourceName) { "onPause { placementId: ${property.placementId}, state: $state }" }
        }
    }

    override fun onResume() {
        runOnMain {
            Settings.printout.info(sourceName = sourceName) { "onResume { placementId: ${property.placementId}, state: $state }" }
        }
    }

    /**
     * Only an IDLE instance proceeds. If the age verifier returns false, the state stays IDLE, so
     * requestAD can be called again after verification. If the verifier throws, fail moves the
     * instance to FAILED for good.
     */
    override fun requestAD() {
        runOnMain {
            if (destroyRequested.get() || state != State.IDLE) {
                Settings.printout.info(sourceName = sourceName) { "requestAD ignored { placementId: ${property.placementId}, state: $state }" }
                return@runOnMain
            }
            val accepted = try {
                ageVerifier.isVerified()
            } catch (throwable: Throwable) {
                Settings.printout.error(throwable = throwable, sourceName = sourceName) { "requestAD::ageVerifier" }
                fail(error = exceptionError())
                return@runOnMain
            }
            if (!accepted) {
                notifyCallback(callbackName = "onNeedAgeVerification") { callback.onNeedAgeVerification() }
                return@runOnMain
            }

            state = State.INITIALIZING
            // The timeout starts before SDK initialization, so initialization time counts toward
            // placementTimeout.
            startTimeout()
            val context = weakContext.get()
            if (context == null) {
                fail(error = exceptionError())
                return@runOnMain
            }
            try {
                // The completion is wrapped in runOnMain so that initializeAndLoad runs on the
                // main thread whichever thread invokes it.
                Settings.initSSP(context, placementAppKey, property.placementId) { runOnMain { initializeAndLoad() } }
            } catch (throwable: Throwable) {
                Settings.printout.error(throwable = throwable, sourceName = sourceName) { "requestAD::initSSP" }
                fail(error = exceptionError())
            }
        }
    }
}
