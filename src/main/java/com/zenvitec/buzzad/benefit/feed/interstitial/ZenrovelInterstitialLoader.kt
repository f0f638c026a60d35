package com.zenvitec.buzzad.benefit.feed.interstitial

import android.app.Activity
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdLoaderWrapper
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdTypeWrapper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/** A slot's loader state, read and set by the loader and its slot. */
internal class StateHolder(var state: ZenrovelInterstitialLoader.LoaderState)

/** A slot's loaded ad and the callback that hears how its showing ended. */
internal class AdHolder(
    val ad: BuzzBannerInterstitialAdLoaderWrapper,
    var callback: ((Boolean) -> Unit)? = null,
)

/**
 * The benefit hub's interstitial ads (the page's preload/open actions): one slot per ordered list
 * of placement ids, loaded as a waterfall (the first placement that loads wins) in [scope], kept
 * until shown and closed.
 */
internal class ZenrovelInterstitialLoader(
    private val activity: Activity,
    private val scope: CoroutineScope,
) {
    enum class LoaderState { EMPTY, LOADING, LOADED, SHOWING }

    private val slots = HashMap<SlotKey, LoadState>()

    private fun slot(orderedPlacementIdList: List<String>): LoadState {
        val key = SlotKey(orderedPlacementIdList)
        return slots.getOrPut(key) { LoadState(key) }
    }

    suspend fun loadZenrovelInterstitialAd(
        orderedPlacementIdList: List<String>,
        biMediationPipelineContext: Any?,
    ): ActionResult {
        if (orderedPlacementIdList.isEmpty()) return ActionResult.Failure("orderedPlacementIdList is empty")
        val state = slot(orderedPlacementIdList)
        state.pipelineContext = biMediationPipelineContext
        return if (ensureLoaded(state)) {
            ActionResult.Success("")
        } else {
            ActionResult.Failure(state.adError?.errorMessage ?: "Failed to load interstitial ad")
        }
    }

    suspend fun openZenrovelInterstitialAd(
        orderedPlacementIdList: List<String>,
        biMediationPipelineContext: Any?,
    ): ActionResult {
        if (orderedPlacementIdList.isEmpty()) return ActionResult.Failure("orderedPlacementIdList is empty")
        val state = slot(orderedPlacementIdList)
        if (biMediationPipelineContext != null) state.pipelineContext = biMediationPipelineContext
        if (state.state.state == LoaderState.SHOWING) return ActionResult.Failure("Interstitial ad is already showing")
        if (!ensureLoaded(state)) {
            val error = state.adError?.errorMessage ?: "Failed to load interstitial ad"
            release(state.slotKey)
            return ActionResult.Failure(error)
        }
        val holder = state.holder ?: return ActionResult.Failure("Interstitial ad is not loaded")
        state.state.state = LoaderState.SHOWING
        val completed = suspendCancellableCoroutine<Boolean> { continuation ->
            holder.callback = { completed -> resumeSafely(continuation, completed) }
            holder.ad.showAd()
        }
        return ActionResult.Success(JSONObject().put("isCompleted", completed))
    }

    /** Loads the slot unless it is loaded; a load under way is awaited, not started twice. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun ensureLoaded(state: LoadState): Boolean {
        when (state.state.state) {
            LoaderState.LOADED, LoaderState.SHOWING -> return true
            LoaderState.LOADING -> return (state.loadJob as CompletableDeferred<Boolean>).await()
            LoaderState.EMPTY -> Unit
        }
        val job = CompletableDeferred<Boolean>()
        state.state.state = LoaderState.LOADING
        state.loadJob = job
        state.adError = null
        scope.launch {
            for (placementId in state.slotKey.pids.map { it.toString() }) {
                val adTypeRef = Ref.ObjectRef<BuzzBannerInterstitialAdTypeWrapper?>()
                var ad: BuzzBannerInterstitialAdLoaderWrapper? = null
                val loaded = suspendCancellableCoroutine<Boolean?> { continuation ->
                    ad = BuzzBannerInterstitialAdLoaderWrapper(
                        activity,
                        placementId,
                        ZenrovelInterstitialAdListener(adTypeRef, this@ZenrovelInterstitialLoader, continuation, state, placementId),
                    ).also { it.requestAd() }
                }
                if (loaded == true) {
                    state.holder = AdHolder(ad!!)
                    state.state.state = LoaderState.LOADED
                    job.complete(true)
                    return@launch
                }
                ad?.onDestroy()
            }
            state.state.state = LoaderState.EMPTY
            state.loadJob = null
            job.complete(false)
        }
        return job.await()
    }

    fun <T> resumeSafely(continuation: CancellableContinuation<T>, value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    /** Drops the slot's ad once it was shown (or failed), so the next open loads anew. */
    fun release(slotKey: SlotKey) {
        slots.remove(slotKey)?.reset()
    }

    /** The interstitial is a screen of its own that handles back; the hub's back changes nothing here. */
    fun onBackPressed() {
        BuzzLog.d(TAG, "onBackPressed: ${slots.size} slot(s)")
    }

    companion object {
        private const val TAG = "ZenrovelInterstitialLoader"
    }
}
