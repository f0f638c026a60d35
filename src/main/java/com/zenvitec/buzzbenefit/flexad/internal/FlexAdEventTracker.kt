/*
 * Reports FlexAd analytics events through BenefitBI.trackEvent, each with type "flexad" and a
 * shared set of base parameters built fresh for every event. Each tracker instance keeps its own
 * state. Sets make impression, click and reward events fire at most once per adId. Impression
 * timestamps feed time_to_click, and a first-allocation flag marks every later allocation as a
 * refill. VAST fields hold a playback start time and a playback-ended guard until resetVastState
 * clears them. Callers should record an impression before the click and start a video before
 * completing it, or the derived durations come out as 0 or are left out.
 */
package com.zenvitec.buzzbenefit.flexad.internal

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzlib.logger.BuzzLog
import com.google.gson.Gson

/**
 * FlexAd 이벤트 트래킹 (BI-SDK 이벤트)
 */
internal class FlexAdEventTracker(
    private val unitId: String,
    private val appId: String,
    private val sessionId: String,
) {
    /**
     * Set by callers. trackVideoStart sends it as video_duration only when it is positive, and
     * resetVastState sets it back to 0.
     */
    var currentVastDurationMs: Long = 0L
    /**
     * Counts distinct impressed ads and is sent as position_in_pool. It is never reset, so the
     * third distinct adId impressed over this tracker's lifetime sends 3.
     */
    private var impressionCount = 0
    /**
     * Stays true until the first trackAdAllocated call finishes. is_refill is its negation, so the
     * first allocation sends false and every later one sends true.
     */
    private var firstAllocation = true
    /**
     * This set and the two below it rely on add returning false for an adId already present, which
     * makes the matching event skip. They are never cleared, so the de-duplication lasts as long
     * as the tracker.
     */
    private val impressedAdIds = mutableSetOf<String>()
    private val clickedAdIds = mutableSetOf<String>()
    private val rewardedAdIds = mutableSetOf<String>()
    /**
     * A value of 0 means no start has been recorded. trackVideoComplete then leaves out
     * actual_watch_duration.
     */
    private var videoStartTimeMs = 0L
    /**
     * Blocks repeat playback_ended completions until resetVastState clears it.
     */
    private var playbackEndTracked = false
    /**
     * Maps adId to the wall-clock time of its first impression. trackAdClickIfNeeded reads it to
     * compute time_to_click.
     */
    private val impressionTimes = mutableMapOf<String, Long>()

    /** 현재 A/B 실험 variation */
    internal var experiments: Map<String, String> = emptyMap()

    /**
     * Sends only the base params. It does not reset any of the de-duplication or VAST state.
     */
    fun openNewSession() {
        BuzzLog.d(TAG_TRACKER, "[session_start] sessionId=$sessionId")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_session_start",
            extraData = buildBaseParams(),
        )
    }

    fun trackNthShow(
        delaySec: Int,
        triggeredBy: FlexAd?,
    ) {
        BuzzLog.d(TAG_TRACKER, "[nth_show] called delay=$delaySec adId=${triggeredBy?.adId}")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_nth_show",
            extraData =
                buildBaseParams().apply {
                    put("nth_delay_setting", delaySec)
                    // The triggered_by fields are added only when an ad is passed; with null the
                    // event carries just the delay setting.
                    if (triggeredBy != null) {
                        put("triggered_by_ad_id", triggeredBy.adId)
                        put("triggered_by_ad_type", triggeredBy.adType)
                    }
                },
        )
    }

    fun trackNthAutoRedirect(delaySec: Int) {
        BuzzLog.d(TAG_TRACKER, "[nth_auto_redirect] called delay=$delaySec")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_nth_auto_redirect",
            extraData = buildBaseParams().apply { put("nth_delay_setting", delaySec) },
        )
    }

    /**
     * viewedDurationMs is passed through unchanged as time_since_show, so the caller measures it.
     * trackNthClick below follows the same rule.
     */
    fun trackNthCancel(
        delaySec: Int,
        viewedDurationMs: Long,
    ) {
        BuzzLog.d(TAG_TRACKER, "[nth_cancel] called delay=$delaySec viewed=$viewedDurationMs")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_nth_cancel",
            extraData =
                buildBaseParams().apply {
                    put("nth_delay_setting", delaySec)
                    put("time_since_show", viewedDurationMs)
                },
        )
    }

    fun trackNthClick(
        delaySec: Int,
        viewedDurationMs: Long,
    ) {
        BuzzLog.d(TAG_TRACKER, "[nth_click] called delay=$delaySec viewed=$viewedDurationMs")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_nth_click",
            extraData =
                buildBaseParams().apply {
                    put("nth_delay_setting", delaySec)
                    put("time_since_show", viewedDurationMs)
                },
        )
    }

    fun trackHubEntryShow() {
        BuzzLog.d(TAG_TRACKER, "[hub_entry_show] called")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_hub_entry_show",
            extraData = buildBaseParams(),
        )
    }

    fun trackHubEntryClick(clickType: String) {
        BuzzLog.d(TAG_TRACKER, "[hub_entry_click] called clickType=$clickType")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_hub_entry_click",
            extraData =
                buildBaseParams().apply {
                    put("hub_entry_click_type", clickType)
                },
        )
    }

    fun trackBottomHubClick() {
        BuzzLog.d(TAG_TRACKER, "[bottom_hub_click] called")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_bottom_hub_click",
            extraData = buildBaseParams(),
        )
    }

    /**
     * Sends the ad currently shown when refresh is tapped, identified by its id, type and
     * priority.
     */
    fun trackRefreshClick(ad: FlexAd) {
        BuzzLog.d(TAG_TRACKER, "[refresh_click] called adId=${ad.adId}")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_refresh_click",
            extraData =
                buildBaseParams().apply {
                    put("current_ad_id", ad.adId)
                    put("current_ad_type", ad.adType)
                    put("current_ad_priority", ad.priority)
                },
        )
    }

    fun trackAdAllocated(
        targetFillCount: Int,
        actualFillCount: Int,
        adList: List<FlexAd>,
    ) {
        BuzzLog.d(TAG_TRACKER, "[ad_allocated] called targetFill=$targetFillCount actual=$actualFillCount isRefill=${!firstAllocation} adCount=${adList.size}")
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_ad_allocated",
            extraData =
                buildBaseParams().apply {
                    put("target_fill_count", targetFillCount)
                    put("actual_fill_count", actualFillCount)
                    put("is_refill", !firstAllocation)
                    // Each ad is reduced to a map of id, type, priority and rewarded flag, in the
                    // order adList gives.
                    put(
                        "ad_list",
                        adList.map { ad ->
                            mapOf(
                                "ad_id" to ad.adId,
                                "ad_type" to ad.adType,
                                "priority" to ad.priority,
                                "is_rewarded" to ad.isRewarded,
                            )
                        },
                    )
                },
        )
        // The flag flips only after the event is sent, so the event reports the state before this
        // call.
        firstAllocation = false
    }

    fun trackAdImpression(ad: FlexAd) {
        BuzzLog.d(TAG_TRACKER, "[ad_impression] called adId=${ad.adId}")
        // A repeat impression of the same adId is logged and dropped. The counter and the
        // timestamp keep their first values.
        if (!impressedAdIds.add(ad.adId)) {
            BuzzLog.d(TAG_TRACKER, "[ad_impression] skipped(dup) adId=${ad.adId}")
            return
        }
        // The counter is incremented before the event, so the first distinct impression reports
        // position 1.
        impressionCount++
        impressionTimes[ad.adId] = System.currentTimeMillis()
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_ad_impression",
            extraData =
                buildBaseParams().apply {
                    put("ad_id", ad.adId)
                    put("ad_type", ad.adType)
                    put("priority", ad.priority)
                    put("position_in_pool", impressionCount)
                    put("is_rewarded", ad.isRewarded)
                },
        )
    }

    fun trackAdClickIfNeeded(ad: FlexAd) {
        BuzzLog.d(TAG_TRACKER, "[ad_click] called adId=${ad.adId}")
        if (!clickedAdIds.add(ad.adId)) {
            BuzzLog.d(TAG_TRACKER, "[ad_click] skipped(dup) adId=${ad.adId}")
            return
        }
        val impTime = impressionTimes[ad.adId] ?: 0L
        // A click with no recorded impression reports 0. With an impression at 1000 ms and a click
        // at 4500 ms, time_to_click is 3500.
        val timeToClick = if (impTime > 0) System.currentTimeMillis() - impTime else 0L
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_ad_click",
            extraData =
                buildBaseParams().apply {
                    put("ad_id", ad.adId)
                    put("ad_type", ad.adType)
                    put("priority", ad.priority)
                    put("time_to_click", timeToClick)
                },
        )
    }

    fun trackAdRewardIfNeeded(
        ad: FlexAd,
        rewardAmount: Int,
    ) {
        // A duplicate reward returns silently, without the log line the impression and click paths
        // write.
        if (!rewardedAdIds.add(ad.adId)) return
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_ad_reward",
            extraData =
                buildBaseParams().apply {
                    put("ad_id", ad.adId)
                    put("ad_type", ad.adType)
                    put("priority", ad.priority)
                    put("reward_amount", rewardAmount)
                },
        )
    }

    fun trackVideoStart(adId: String) {
        BuzzLog.d(TAG_TRACKER, "[video_start] called adId=$adId durationMs=$currentVastDurationMs")
        // Overwrites any earlier start, so a second start without a reset restarts the watch
        // clock.
        videoStartTimeMs = System.currentTimeMillis()
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_video_start",
            extraData =
                buildBaseParams().apply {
                    put("ad_id", adId)
                    if (currentVastDurationMs > 0) put("video_duration", currentVastDurationMs)
                },
        )
    }

    fun trackVideoComplete(
        adId: String,
        reason: String,
    ) {
        BuzzLog.d(TAG_TRACKER, "[video_complete] called adId=$adId reason=$reason")
        // A start at 10000 ms and a completion at 25000 ms give 15000. With no start recorded the
        // value is null and is left out.
        val actualWatchDuration = if (videoStartTimeMs > 0) System.currentTimeMillis() - videoStartTimeMs else null
        BenefitBI.trackEvent(
            unitId = unitId,
            type = EVENT_TYPE,
            name = "flexad_video_complete",
            extraData =
                buildBaseParams().apply {
                    put("ad_id", adId)
                    put("reason", reason)
                    if (actualWatchDuration != null) put("actual_watch_duration", actualWatchDuration)
                },
        )
    }

    /**
     * 재생 종료(playback_ended) 시 video_complete 를 한 번만 송출한다.
     */
    fun notifyPlaybackEnded(adId: String) {
        BuzzLog.d(TAG_TRACKER, "[video_complete/playback_ended] called adId=$adId isTracked=$playbackEndTracked")
        // Only this path is guarded. Direct trackVideoComplete calls are sent every time.
        if (playbackEndTracked) return
        playbackEndTracked = true
        trackVideoComplete(adId, REASON_PLAYBACK_ENDED)
    }

    /** VAST 재생 상태를 초기화한다. */
    fun resetVastState() {
        // After this reset, the next notifyPlaybackEnded sends a completion again and watch
        // duration needs a new trackVideoStart.
        playbackEndTracked = false
        videoStartTimeMs = 0L
        currentVastDurationMs = 0L
    }

    /**
     * Returns a new map on each call, so fields that callers add with apply stay in their own
     * event. The timestamp is the build time, not the time of the action.
     */
    private fun buildBaseParams(): MutableMap<String, Any> =
        mutableMapOf(
            "app_id" to appId,
            "unit_id" to unitId,
            "flexad_session_id" to sessionId,
            "timestamp" to System.currentTimeMillis(),
            "platform" to "aos",
            "experiments" to gson.toJson(experiments),
        )

    private companion object {
        const val TAG_TRACKER = "flextracker"
        private const val EVENT_TYPE = "flexad"
        private const val REASON_PLAYBACK_ENDED = "playback_ended"
        private const val REASON_REWARD_REACHED = "reward_reached"

        // A single Gson instance, shared by all trackers, serializes experiments.
        private val gson = Gson()
    }
}
