/*
 * Runs an ad waterfall for one unit group. It fetches the group's items from the server and queues
 * them in order. It then tries each placement with a banner, interstitial or native loader until
 * one loads, one is blocked, or the queue runs out. A generation counter is captured by every
 * async callback, so callbacks from an older request or from after onDestroy are dropped. The
 * settled flag makes sure the listener hears at most one onLoaded or onFailed per cycle. Callers
 * start with requestAds, forward onResume and onPause, and finish with onDestroy.
 */
package com.zenrovel.adcash.loader

import android.app.Activity
import android.view.View
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AdResult
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.biz.entity.app.AdsUnitGroupItem
import com.zenrovel.adcash.biz.entity.app.AdsUnitType
import com.zenrovel.adcash.biz.interact.Interact
import com.zenrovel.adcash.biz.interact.entity.ResAdsUnitGroup
import com.zenrovel.adcash.platform.library.extension.isAlive
import com.zenrovel.adcash.platform.library.network.capacitor.CapacitorFailure
import com.zenrovel.adcash.platform.library.network.capacitor.ICapacitorCallback
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class UnifiedAdLoader(
    ownerActivity: Activity,
    private val groupId: String,
    private val listener: UnifiedAdListener,
) {
    private val sourceName = "UnifiedAdLoader"
    /**
     * Held weakly so this loader does not keep the activity alive; the request, each dispatch and
     * each poll re-check it before touching it.
     */
    private val weakActivity = WeakReference(ownerActivity)
    /**
     * Placements still to try in the current cycle, in server order; poll takes the head and
     * returns null when none are left.
     */
    private val itemQueue: Queue<AdsUnitGroupItem> = LinkedList()
    private var currentBanner: BannerAdLoader? = null
    private var currentInterstitial: InterstitialAdLoader? = null
    private var currentNative: NativeAdLoader? = null
    /**
     * Cycle counter compared against each callback's captured cycle. For example, calling
     * requestAds twice gives cycles 1 and 2, so a late success tagged 1 sees 1 != 2 and is
     * ignored.
     */
    private var generation: Int = 0
    /**
     * True once onLoaded or onFailed has gone out for the current cycle; pollNext and both deliver
     * methods do nothing while it is set.
     */
    private var settled = false
    /**
     * Error from the most recent failed placement. It is reported instead of a generic error when
     * the waterfall ends without a fill.
     */
    private var lastError: AdError? = null

    /**
     * Only onLoaded and onFailed must be implemented; the click and interstitial callbacks default
     * to no-ops and are forwarded only while their cycle is current.
     */
    interface UnifiedAdListener {
        fun onLoaded(placementId: String, result: AdResult)
        fun onFailed(error: AdError)
        fun onClicked(placementId: String) {}
        fun onInterstitialOpened(placementId: String) {}
        fun onInterstitialClosed(placementId: String, completed: Boolean) {}
    }

    /* -------------------- public API -------------------- */

    fun requestAds() {
        // Tearing down the old loader and queue first, then bumping generation, abandons any
        // waterfall in progress and turns all its pending callbacks stale.
        destroyCurrent()
        itemQueue.clear()

        val cycle = ++generation
        settled = false
        lastError = null

        val activity = weakActivity.get()
        // A gone or dead activity fails the new cycle right away without any network call.
        if (activity == null || !activity.isAlive()) {
            deliverFailure(cycle, AdError.of(AdErrorUnit.SSP_EXCEPTION))
            return
        }

        // Both callbacks check the cycle first because the response can arrive after another
        // requestAds or after onDestroy.
        Interact.ADUnitGroup(
            adCashAppId = ADCashSettings.adCashAppId,
            adCashAppSecret = ADCashSettings.adCashAppSecret
        ).retrieveADUnitGroup(
            groupId,
            callback = object : ICapacitorCallback<ResAdsUnitGroup> {
                override fun onSuccess(success: ResAdsUnitGroup) {
                    if (cycle != generation) {
                        ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] onSuccess ignored: stale cycle (gen=$cycle, current=$generation)" }
                        return
                    }
                    val items = success.result
                    ADCashSettings.printout.info(sourceName = sourceName) { "ADUnitGroup -> items: ${items.size}" }
                    // An empty group is reported as NOT_EXISTS_APID_CAMPAIGN without dispatching
                    // anything.
                    if (items.isEmpty()) {
                        deliverFailure(cycle, AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
                        return
                    }

                    // Fills the queue with the server's order, then starts the waterfall with its
                    // first item.
                    itemQueue.clear()
                    itemQueue.addAll(items)
                    pollNext(cycle)
                }

                override fun onFailure(failure: CapacitorFailure) {
                    if (cycle != generation) {
                        ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] onFailure ignored: stale cycle (gen=$cycle, current=$generation)" }
                        return
                    }
                    deliverFailure(cycle, AdError.of(failure.status, failure.code, failure.message))
                }
            },
        )
    }

    /**
     * Normally at most one slot is non-null, because a loader is destroyed before the next one is
     * created.
     */
    fun onResume() {
        currentBanner?.onResume()
        currentInterstitial?.onResume()
        currentNative?.onResume()
    }

    fun onPause() {
        currentBanner?.onPause()
        currentInterstitial?.onPause()
        currentNative?.onPause()
    }

    fun onDestroy() {
        // Bumping generation makes every outstanding callback stale, so nothing reaches the
        // listener after destroy; settled is left unchanged.
        generation++
        itemQueue.clear()
        destroyCurrent()
    }

    /* -------------------- dispatch & waterfall -------------------- */

    private fun dispatch(item: AdsUnitGroupItem, cycle: Int) {
        val activity = weakActivity.get()
        // A dead activity skips this item. pollNext then sees the same dead activity and ends the
        // cycle with lastError or SSP_EXCEPTION.
        if (activity == null || !activity.isAlive()) {
            ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] dispatch skip: activity not alive (pid=${item.placementId})" }
            pollNext(cycle)
            return
        }

        ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] dispatch pid=${item.placementId}, type=${item.unitType}" }

        // 성공/실패 중복 전달 방지를 위한 per-placement 종결 플래그
        var terminated = false

        // First outcome wins for this placement. terminated blocks a second callback from the same
        // loader, and deliverSuccess still re-checks settled.
        fun succeed(cycle: Int, item: AdsUnitGroupItem, result: AdResult) {
            if (terminated || cycle != generation) {
                ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] succeed ignored (pid=${item.placementId}, terminated=$terminated, gen=$cycle/cur=$generation)" }
                return
            }
            terminated = true
            deliverSuccess(cycle, item.placementId, result)
        }

        // Records the error, releases this placement's loader and moves on. terminated stops a
        // repeated onFailed, or a late onLoaded, from advancing the waterfall twice.
        fun failThenNext(cycle: Int, item: AdsUnitGroupItem, error: AdError) {
            if (terminated || cycle != generation) {
                ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] failThenNext ignored (pid=${item.placementId}, terminated=$terminated, gen=$cycle/cur=$generation)" }
                return
            }
            terminated = true
            lastError = error
            ADCashSettings.printout.info(sourceName = sourceName) { "placement ${item.placementId} failed -> try next { $error }" }
            destroyCurrent()
            pollNext(cycle)
        }

        // A blocked placement ends the whole waterfall; the items still queued are never tried,
        // because deliverFailure clears the queue.
        fun failTerminal(cycle: Int, item: AdsUnitGroupItem, error: AdError) {
            if (terminated || cycle != generation) {
                ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] failTerminal ignored (pid=${item.placementId}, terminated=$terminated, gen=$cycle/cur=$generation)" }
                return
            }
            terminated = true
            lastError = error
            ADCashSettings.printout.info(sourceName = sourceName) { "placement ${item.placementId} blocked -> stop waterfall { $error }" }
            deliverFailure(cycle, error)
        }

        // Each branch keeps its loader in its own slot so lifecycle forwarding and destroyCurrent
        // can reach it, then starts it with requestAd.
        when (item.unitType) {
            AdsUnitType.BANNER -> {
                currentBanner = BannerAdLoader(
                    ownerActivity = activity,
                    placementId = item.placementId,
                    bannerAdSize = BannerAdSize.DYNAMIC,
                    listener = object : BannerAdLoader.BannerListener {
                        override fun onLoaded(adView: View, size: BannerAdSize) =
                            succeed(cycle, item, AdResult.Banner(adView, size))

                        override fun onFailed(error: AdError) =
                            failThenNext(cycle, item, error)

                        // Clicks from a loader whose cycle has been superseded are dropped.
                        override fun onClicked() {
                            if (cycle == generation) listener.onClicked(item.placementId)
                        }
                    },
                ).apply { requestAd() }
            }

            AdsUnitType.INTERSTITIAL -> {
                currentInterstitial = InterstitialAdLoader(
                    activity = activity,
                    placementId = item.placementId,
                    listener = object : InterstitialAdLoader.InterstitialListener {
                        override fun onLoaded(
                            executor: InterstitialAdLoader.InterstitialExecutor,
                            adType: InterstitialAdType,
                        ) = succeed(cycle, item, AdResult.Interstitial(executor, adType))

                        override fun onFailed(error: AdError) = failThenNext(cycle, item, error)
                        override fun onOpened() { if (cycle == generation) listener.onInterstitialOpened(item.placementId) }
                        override fun onClicked() { if (cycle == generation) listener.onClicked(item.placementId) }
                        override fun onClosed(completed: Boolean) { if (cycle == generation) listener.onInterstitialClosed(item.placementId, completed) }
                    },
                ).apply { requestAd() }
            }

            // Only the native loader has an onBlocked path, which maps to the terminal failure
            // instead of trying the next item.
            AdsUnitType.NATIVE -> {
                currentNative = NativeAdLoader(
                    context = activity,
                    placementId = item.placementId,
                    listener = object : NativeAdLoader.NativeListener {
                        override fun onLoaded(adView: View) =
                            succeed(cycle, item, AdResult.Native(adView))

                        override fun onBlocked(error: AdError) =
                            failTerminal(cycle, item, error)

                        override fun onFailed(error: AdError) =
                            failThenNext(cycle, item, error)

                        override fun onClicked() { if (cycle == generation) listener.onClicked(item.placementId) }
                    },
                ).apply { requestAd() }
            }

            else -> { /* skip unknown type */ pollNext(cycle) }
        }
    }

    /**
     * Pulls the next placement, or ends the cycle. For example, if two items fail with E1 and then
     * E2, the queue empties and onFailed receives E2.
     */
    private fun pollNext(cycle: Int) {
        if (cycle != generation || settled) {
            ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] pollNext skip (gen=$cycle, current=$generation, settled=$settled)" }
            return
        }

        val activity = weakActivity.get()
        if (activity == null || !activity.isAlive()) {
            // A dead activity stops the waterfall here, so no new loader is created against it.
            deliverFailure(cycle, this.lastError ?: AdError.of(AdErrorUnit.SSP_EXCEPTION))
            return
        }

        val next = itemQueue.poll()
        if (next == null) {
            deliverFailure(cycle, this.lastError ?: AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
            return
        }

        dispatch(next, cycle)
    }

    /* -------------------- delivery & cleanup -------------------- */

    private fun deliverSuccess(cycle: Int, placementId: String, result: AdResult) {
        if (cycle != generation || settled) {
            ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] deliverSuccess skip (gen=$cycle, current=$generation, settled=$settled)" }
            return
        }
        // settled is set before the listener is called, so any later result in this cycle is
        // dropped. The loader that produced the result stays in its slot and keeps getting
        // lifecycle calls until the next requestAds or onDestroy.
        settled = true
        ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] deliverSuccess -> onLoaded (pid=$placementId)" }
        listener.onLoaded(placementId, result)
    }

    private fun deliverFailure(cycle: Int, error: AdError) {
        if (cycle != generation || settled) {
            ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] deliverFailure skip (gen=$cycle, current=$generation, settled=$settled)" }
            return
        }
        settled = true
        ADCashSettings.printout.info(sourceName = sourceName) { "[DEBUG] deliverFailure -> onFailed { $error }" }
        // Tears down the live loader and the remaining queue before notifying, so no further
        // placement is attempted in this cycle.
        destroyCurrent()
        itemQueue.clear()
        listener.onFailed(error)
    }

    private fun destroyCurrent() {
        // Destroys each non-null loader and clears its slot; empty slots are skipped by the safe
        // calls.
        currentBanner?.onDestroy();        currentBanner = null
        currentInterstitial?.onDestroy();  currentInterstitial = null
        currentNative?.onDestroy();        currentNative = null
    }
}
