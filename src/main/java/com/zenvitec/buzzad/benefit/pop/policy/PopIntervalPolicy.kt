/*
 * Decides whether a pop may be preloaded, shown or previewed at a given moment, using the stored
 * last-pop and last-preview timestamps. The intervals come from PopRemoteConfig, and PopConfig or
 * a built-in value supplies the preview interval's default. Each check returns true when no
 * timestamp is stored. It also returns true when the stored timestamp lies after nowInMillis, so a
 * clock set backwards never blocks a pop.
 */
package com.zenvitec.buzzad.benefit.pop.policy

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

internal class PopIntervalPolicy(
    private val dataStore: DataStore,
    private val popRemoteConfig: PopRemoteConfig,
    private val popConfig: PopConfig?
) {

    fun canPreload(nowInMillis: Long): Boolean {
        val lastTimeShownInMilli = getLastPopTimestamp() ?: return true
        // A minimum interval of zero or less turns the wait off.
        if (isTimestampInFuture(lastTimeShownInMilli, nowInMillis) || popRemoteConfig.getPopFrequencyMinInterval() <= 0) {
            return true
        }
        // The comparison is strict. With last 1000 and minimum 600, now 1600 gives false and now
        // 1601 gives true.
        return nowInMillis > lastTimeShownInMilli + popRemoteConfig.getPopFrequencyMinInterval()
    }

    fun canShow(nowInMillis: Long, adsSize: Int, articlesSize: Int): Boolean {
        val lastTimeShownInMilli = getLastPopTimestamp() ?: return true
        // A show is blocked only inside the maximum interval, and only while the minimum interval
        // has not passed or too few ads are available. With last 0, min 10, max 100 and min ads 3:
        // now 5 is blocked, now 50 with 2 ads is blocked, now 50 with 3 ads passes, and now 101
        // passes with any count.
        if (!isTimestampInFuture(lastTimeShownInMilli, nowInMillis) && (nowInMillis <= lastTimeShownInMilli + popRemoteConfig.getPopFrequencyMaxInterval() && (nowInMillis <= lastTimeShownInMilli + popRemoteConfig.getPopFrequencyMinInterval() || adsSize < popRemoteConfig.getPopFrequencyMinAdsCount()))) {
            return false
        }
        return true
    }

    fun canShowPreview(nowInMillis: Long): Boolean {
        // The config's value is passed to getPreviewInterval, or 1800000 ms (30 minutes) when
        // there is no config.
        val previewInterval: Long = popRemoteConfig.getPreviewInterval(popConfig?.let { it.previewIntervalInMillis } ?: DEFAULT_PREVIEW_INTERVAL_MILLIS)
        val lastTimeShownInMilli = getPreviewTurnOnTimestamp() ?: return true
        if (isTimestampInFuture(lastTimeShownInMilli, nowInMillis) || previewInterval <= 0) {
            return true
        }
        // The comparison is strict: exactly one interval after the last turn-on still returns
        // false.
        return lastTimeShownInMilli + previewInterval < nowInMillis
    }

    private fun getPreviewTurnOnTimestamp(): Long? {
        return dataStore.get(PREVIEW_TURN_ON_TIMESTAMP_KEY, Long::class.java)
    }

    private fun isTimestampInFuture(lastTimeShownInMilli: Long, nowInMillis: Long): Boolean {
        return lastTimeShownInMilli > nowInMillis
    }

    private fun getLastPopTimestamp(): Long? {
        return dataStore.get(TIMESTAMP_KEY, Long::class.java)
    }

    companion object {
        private const val TIMESTAMP_KEY = "last-timestamp"
        private const val PREVIEW_TURN_ON_TIMESTAMP_KEY = "pop-handler-last-preview-turn-on-timestamp"
        private const val DEFAULT_PREVIEW_INTERVAL_MILLIS = 1800000L
    }
}
