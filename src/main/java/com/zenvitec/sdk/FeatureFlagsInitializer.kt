/*
 * Asks the benefit base to initialize feature flags and logs the outcome. Ordinary exceptions are
 * logged and swallowed, while cancellation is rethrown so coroutine cancellation still propagates.
 */
package com.zenvitec.sdk

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzlib.logger.BuzzLog
import java.util.concurrent.CancellationException

internal object FeatureFlagsInitializer {
    suspend fun initialize() {
        try {
            BuzzAdBenefitBase.getInstance().initializeFeatureFlags()
            BuzzLog.d(SDK_TAG, "FeatureFlags initialize onSuccess")
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            BuzzLog.e(SDK_TAG, "FeatureFlags initialize onError: $e")
        }
    }
}
