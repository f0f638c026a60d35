package com.zenvitec.buzzad.benefit.nativead2.internal.insight

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzlib.logger.BuzzLog
import java.util.Locale

/**
 * Counts, per native unit, the ad requests, allocations, impressions and clicks (the last three
 * also by revenue type) in the app's storage. Once a unit's collection has run into a new day, its
 * counts are reported once that day and collection starts over. Nothing is recorded before the SDK
 * is initialised.
 */
internal object NativeAdMetricsRecorder {
    private const val TAG = "NativeAdMetricsRecorder"

    fun recordRequest(unitId: String, requestAdCount: Int) = record(unitId) { it.requestCount += requestAdCount }

    fun recordAllocation(unitId: String, revenueType: String?) = record(unitId) {
        it.allocationCount++
        countByType(it.allocationCountByType, revenueType)
    }

    fun recordImpression(unitId: String, revenueType: String?) = record(unitId) {
        it.impressionCount++
        countByType(it.impressionCountByType, revenueType)
    }

    fun recordClick(unitId: String, revenueType: String?) = record(unitId) {
        it.clickCount++
        countByType(it.clickCountByType, revenueType)
    }

    private fun countByType(counts: MutableMap<String, Int>, revenueType: String?) {
        val type = revenueType?.lowercase(Locale.ROOT) ?: return
        counts[type] = (counts[type] ?: 0) + 1
    }

    @Synchronized
    private fun record(unitId: String, update: (NativeAdMetrics) -> Unit) {
        if (!BuzzAdBenefitBase.isInitialized()) return
        try {
            val storage = NativeAdMetricsStorage(BuzzAdBenefitBase.getInstance().core.applicationContext)
            val all = storage.loadAll().toMutableMap()
            var metrics = all[unitId] ?: NativeAdMetrics(unitId = unitId)
            if (metrics.shouldSend && !storage.isSentToday()) {
                NativeAdMetricsBIEvent.trackEvent(unitId, metrics)
                storage.markAsSentToday()
                metrics = NativeAdMetrics(unitId = unitId)
            }
            update(metrics)
            all[unitId] = metrics
            storage.saveAll(all)
        } catch (e: Exception) {
            BuzzLog.e(TAG, "Failed to record native ad metrics", e)
        }
    }
}
