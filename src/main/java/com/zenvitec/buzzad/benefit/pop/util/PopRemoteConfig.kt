package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * The pop's remotely set limits, read from the SDK's remote configs (stored locally, so readable
 * off a coroutine). The frequency intervals are kept there in minutes and given here in millis.
 * Keys the remote configs don't carry (minimum ad count, preview interval, potto) give their
 * defaults: no minimum ad count, the caller's preview interval, potto off.
 */
class PopRemoteConfig {
    fun getPopFrequencyMinInterval(): Long =
        BuzzAdBenefitBase.getInstance().remoteConfigs.getPopFrequencyMinInterval() * MILLIS_PER_MINUTE

    fun getPopFrequencyMaxInterval(): Long =
        BuzzAdBenefitBase.getInstance().remoteConfigs.getPopFrequencyMaxInterval() * MILLIS_PER_MINUTE

    fun getPopFrequencyMinAdsCount(): Int = DEFAULT_MIN_ADS_COUNT

    fun getPreviewInterval(defaultIntervalInMillis: Long): Long = defaultIntervalInMillis

    fun getPottoAvailable(): Boolean = false

    companion object {
        private const val MILLIS_PER_MINUTE = 60_000L
        private const val DEFAULT_MIN_ADS_COUNT = 0

        private val instance = PopRemoteConfig()

        @JvmStatic
        fun getInstance(): PopRemoteConfig = instance
    }
}
