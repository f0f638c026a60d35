/*
 * Holds the mutable load record for one slot: the loader state, the loaded ad holder, the pending
 * load job, the last error and the BI context, which reset clears together.
 */
package com.zenvitec.buzzad.benefit.feed.interstitial

import com.zenvitec.buzzsdkmediator.buzzbanner.AdError
import kotlinx.coroutines.CompletableDeferred

internal class LoadState(val slotKey: SlotKey) {
    val state = StateHolder(ZenrovelInterstitialLoader.LoaderState.EMPTY)
    var holder: AdHolder? = null
    var loadJob: CompletableDeferred<*>? = null
    var adError: AdError? = null
    /** Mediation pipeline context for BI tracking. */
    var pipelineContext: Any? = null

    fun reset() {
        holder?.let {
            // The callback is detached from the holder before its ad is destroyed.
            it.callback = null
            it.ad.onDestroy()
        }
        holder = null
        loadJob?.cancel()
        loadJob = null
        adError = null
        pipelineContext = null
        // The state returns to EMPTY only after every other field has been cleared.
        state.state = ZenrovelInterstitialLoader.LoaderState.EMPTY
    }
}
