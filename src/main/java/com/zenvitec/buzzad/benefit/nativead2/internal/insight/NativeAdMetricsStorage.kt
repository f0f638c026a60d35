/*
 * Keeps every unit's NativeAdMetrics as one wrapped map in a DataStore, along with the date of the
 * last send. loadAll rebuilds each entry with non-null mutable maps, saveAll overwrites the whole
 * map and clearAll removes it. isSentToday and markAsSentToday compare yyyy-MM-dd strings for the
 * device's local date. This differs from the UTC day numbers used by NativeAdMetrics.shouldSend.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.insight

import android.content.Context
import androidx.annotation.Keep
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class NativeAdMetricsStorage(
    private val dataStore: DataStore,
) {
    /**
     * Passing the application context means the store keeps no reference to a shorter-lived
     * context given by the caller.
     */
    constructor(context: Context) : this(
        PreferenceStore(context.applicationContext, PREFS_NAME),
    )

    /**
     * Returns an empty map when nothing has been stored yet.
     */
    fun loadAll(): Map<String, NativeAdMetrics> {
        val wrapper = dataStore.get(KEY_METRICS, MetricsWrapper::class.java)
        // Maps deserialized by Gson may be missing, so fall back to empty ones
        return wrapper?.metrics?.mapValues { (_, value) ->
            NativeAdMetrics(
                unitId = value.unitId,
                collectionStartTime = value.collectionStartTime,
                requestCount = value.requestCount,
                allocationCount = value.allocationCount,
                impressionCount = value.impressionCount,
                clickCount = value.clickCount,
                allocationCountByType = value.allocationCountByType?.toMutableMap() ?: mutableMapOf(),
                impressionCountByType = value.impressionCountByType?.toMutableMap() ?: mutableMapOf(),
                clickCountByType = value.clickCountByType?.toMutableMap() ?: mutableMapOf(),
            )
        } ?: emptyMap()
    }

    fun saveAll(metrics: Map<String, NativeAdMetrics>) {
        // The stored map is replaced as a whole, so units left out of the argument are dropped.
        val wrapper = MetricsWrapper(metrics = metrics)
        dataStore.set(KEY_METRICS, wrapper)
    }

    fun clearAll() {
        dataStore.delete(KEY_METRICS)
    }

    @Keep
    data class MetricsWrapper(
        val metrics: Map<String, NativeAdMetrics>,
    )

    fun isSentToday(): Boolean {
        val lastSentDate = dataStore.get(KEY_LAST_SENT_DATE, String::class.java)
        /**
         * Locale.US keeps the digits ASCII. SimpleDateFormat uses the default time zone, so
         * "today" follows the device's local date.
         */
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        /**
         * A date that was never stored reads as null and so gives false.
         */
        return lastSentDate == today
    }

    fun markAsSentToday() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        dataStore.set(KEY_LAST_SENT_DATE, today)
    }

    companion object {
        private const val PREFS_NAME = "bzv_native_ad_metrics"
        private const val KEY_METRICS = "metrics"
        private const val KEY_LAST_SENT_DATE = "last_sent_date"
    }
}
