package com.zenvitec.featureflag.internal

import com.zenvitec.buzzlib.logger.BuzzLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Evaluates every [FeatureFlag] once on [initialize] and answers from that cache; a flag that
 * could not be evaluated reads as its default.
 */
internal class FeatureFlagService(
    private val apiClient: FeatureFlagApiClient,
) {
    private val values = ConcurrentHashMap<FeatureFlag, String>()
    private val experiments = ConcurrentHashMap<String, String>()

    suspend fun initialize() {
        FeatureFlag.values().forEach { flag ->
            evaluate(flag)
        }
    }

    private suspend fun evaluate(flag: FeatureFlag): String {
        val dto = try {
            apiClient.eval(flag.id, flag.flagType.queryValue, flag.defaultValue)
        } catch (e: Exception) {
            BuzzLog.w(TAG, "Failed to evaluate ${flag.id}", e)
            null
        }
        val value = dto?.value ?: flag.defaultValue
        values[flag] = value
        dto?.experiment?.let { experiments[flag.id] = it }
        return value
    }

    fun getExperimentsFromCache(): Map<String, String> = HashMap(experiments)

    suspend fun getInteger(flag: FeatureFlag): Int {
        val value = values[flag] ?: evaluate(flag)
        return value.toIntOrNull() ?: flag.defaultValue.toInt()
    }

    companion object {
        private const val TAG = "FeatureFlagService"
    }
}
