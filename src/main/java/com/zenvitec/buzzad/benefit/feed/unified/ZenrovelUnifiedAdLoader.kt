package com.zenvitec.buzzad.benefit.feed.unified

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.AdError
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdTypeWrapper
import com.zenvitec.buzzsdkmediator.buzzbanner.unified.BuzzBannerUnifiedAdLoaderWrapper
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * The benefit hub's unified ads (the page's preload/open actions): a group id loads either a banner,
 * shown in a popup until the user clicks it (the reward counts once the user is back), or an
 * interstitial, shown until closed. One group at a time; tied to [lifecycleOwner].
 */
internal class ZenrovelUnifiedAdLoader(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner,
) {
    enum class LoadedAdType { BANNER, INTERSTITIAL }

    var bannerClickPending: Boolean = false
    var loadedAdType: LoadedAdType? = null
    var loadedPlacementId: String? = null
    var bannerAdView: View? = null
    var loadError: AdError? = null
    var interstitialAdType: BuzzBannerInterstitialAdTypeWrapper? = null
    var interstitialClosedCallback: ((Boolean) -> Unit)? = null
    var adClickCallback: (() -> Unit)? = null

    private var adLoader: BuzzBannerUnifiedAdLoaderWrapper? = null
    private var loadedGroupId: String? = null
    private var loadJob: CompletableDeferred<Boolean>? = null
    private var pipelineContext: Any? = null
    private var popup: ZenrovelUnifiedBannerAdPopup? = null
    private var bannerContinuation: CancellableContinuation<ActionResult>? = null

    init {
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> adLoader?.onPause()
                    Lifecycle.Event.ON_DESTROY -> cleanUp()
                    else -> Unit
                }
            },
        )
    }

    suspend fun loadZenrovelUnifiedAd(groupId: String, biMediationPipelineContext: Any?): ActionResult {
        pipelineContext = biMediationPipelineContext
        return if (ensureLoaded(groupId)) {
            ActionResult.Success("")
        } else {
            ActionResult.Failure(loadError?.errorMessage ?: "Failed to load unified ad")
        }
    }

    suspend fun openZenrovelUnifiedAd(groupId: String, biMediationPipelineContext: Any?): ActionResult {
        if (biMediationPipelineContext != null) pipelineContext = biMediationPipelineContext
        if (!ensureLoaded(groupId)) return ActionResult.Failure(loadError?.errorMessage ?: "Failed to load unified ad")
        return when (loadedAdType) {
            LoadedAdType.INTERSTITIAL -> suspendCancellableCoroutine { continuation ->
                interstitialClosedCallback = InterstitialClosedCallback(this, continuation)
                adLoader?.showInterstitial()
            }
            LoadedAdType.BANNER -> suspendCancellableCoroutine { continuation ->
                bannerContinuation = continuation
                adClickCallback = BannerClickCallback(this)
                val adView = bannerAdView
                if (adView == null) {
                    resumeSafely(continuation, ActionResult.Failure("Banner ad view is gone"))
                } else {
                    runCatching {
                        popup = ZenrovelUnifiedBannerAdPopup(activity).also { it.show(adView) }
                    }.onFailure {
                        ErrorCallback(this).invoke(it)
                        resumeSafely(continuation, ActionResult.Failure("Failed to show banner ad: ${it.message}"))
                    }
                }
            }
            null -> ActionResult.Failure("No unified ad loaded")
        }
    }

    /** Loads the group unless it is the one loaded or loading; a failed load is forgotten. */
    private suspend fun ensureLoaded(groupId: String): Boolean {
        val current = loadJob
        if (current != null && loadedGroupId == groupId) return current.await()
        cleanUp()
        val deferred = CompletableDeferred<Boolean>()
        loadJob = deferred
        loadedGroupId = groupId
        adLoader = BuzzBannerUnifiedAdLoaderWrapper(activity, groupId, StartLoadPipelineListener(this, deferred))
        adLoader?.requestAds()
        val loaded = deferred.await()
        if (!loaded) {
            val error = loadError
            cleanUp()
            loadError = error
        }
        return loaded
    }

    /** Back from the clicked banner's landing: the banner's reward counts, and the popup goes. */
    private fun onResume() {
        adLoader?.onResume()
        if (!bannerClickPending) return
        bannerClickPending = false
        val continuation = bannerContinuation
        bannerContinuation = null
        trackBiEvent("rewardable_mediation_ad_reward", loadedPlacementId ?: "")
        cleanUp()
        continuation?.let { resumeSafely(it, ActionResult.Success(JSONObject().put("isCompleted", true))) }
    }

    fun trackBiEvent(name: String, placementId: String) {
        val bi = buildMap<String, String> {
            put("placementId", placementId)
            put("adType", interstitialAdType?.name ?: loadedAdType?.name ?: "UNKNOWN")
            pipelineContext?.let { put("bi_mediation_pipeline_context", it.toString()) }
        }
        BenefitBI.trackEvent(null, "rewardable_mediation", name, bi)
    }

    fun <T> resumeSafely(continuation: CancellableContinuation<T>, value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    /** Drops the loaded ad, its popup and callbacks; a banner still awaited is cancelled. */
    fun cleanUp() {
        popup?.dismiss()
        popup = null
        adLoader?.onDestroy()
        adLoader = null
        loadJob = null
        loadedGroupId = null
        loadedAdType = null
        loadedPlacementId = null
        bannerAdView = null
        loadError = null
        interstitialAdType = null
        interstitialClosedCallback = null
        adClickCallback = null
        bannerContinuation?.cancel()
        bannerContinuation = null
    }

    /** The banner popup can't be dismissed by back (it consumes it); nothing else to do here. */
    fun onBackPressed() {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "onBackPressed: popup showing=${popup?.isShowing() == true}")
    }
}
