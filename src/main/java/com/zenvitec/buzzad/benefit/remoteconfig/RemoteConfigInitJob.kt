/*
 * Runs the remote config startup sequence: three fetches, then banner setup from a key pair the
 * service returns, then a callback on the main thread. Each step has its own try, so a failing
 * step is logged and the next one still runs. The callback runs after every step, whatever the
 * outcome.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "BuzzAdBenefitRemoteConfigService"

internal class RemoteConfigInitJob(
    private val service: BuzzAdBenefitRemoteConfigService,
    private val context: Context,
    private val runnable: Runnable,
) {
    suspend fun initialize() {
        // Fetch configurations with separate error handling for each call
        try {
            service.fetchRemoteConfigs()
            BuzzLog.d(TAG, "fetchRemoteConfigs onSuccess")
        } catch (e: Exception) {
            BuzzLog.e(TAG, "fetchRemoteConfigs onError: $e")
        }

        try {
            service.fetchBuzzBenefitWebThemeMode()
            BuzzLog.d(TAG, "fetchBuzzBenefitWebThemeMode onSuccess")
        } catch (e: Exception) {
            BuzzLog.e(TAG, "fetchBuzzBenefitWebThemeMode onError: $e")
        }

        try {
            service.fetchBuzzBenefitWebThemeColor()
            BuzzLog.d(TAG, "fetchBuzzBenefitWebThemeColor onSuccess")
        } catch (e: Exception) {
            BuzzLog.e(TAG, "fetchBuzzBenefitWebThemeColor onError: $e")
        }

        try {
            val (appKey, secret) = service.getBannerAppKeyToSecret()

            // Banner init needs both values. For example, a set key with an empty secret only logs
            // a warning and skips init.
            if (appKey.isNotEmpty() && secret.isNotEmpty()) {
                BuzzAdBenefitBase.getInstance().buzzBanner.init(appKey, secret, context)
                BuzzLog.d(TAG, "initBuzzBanner success")
            } else {
                BuzzLog.w(TAG, "initBuzzBanner skipped due to empty appKey or secret")
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "getBannerAppKeyToSecret onError: $e")
        }

        // Only the callback switches to the main dispatcher; the steps above run in the caller's
        // context.
        withContext(Dispatchers.Main) {
            runnable.run()
        }
        BuzzLog.d(TAG, "All remote config calls completed")
    }
}
