package com.zenvitec.entrypoint.domain

import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfig
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfigProvider
import com.zenvitec.entrypoint.BuzzEntryPoint
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Default [OverlayConfigProvider] that fetches overlay ads from BuzzEntryPoint
 * and converts them to [OverlayConfig].
 *
 * Uses [suspendCoroutine] to bridge the callback-based [BuzzEntryPoint.load] API
 * into a suspending function.
 */
internal class DefaultOverlayConfigProvider : OverlayConfigProvider {

    /**
     * Load failure resumes with OverlayConfig.Empty instead of throwing, so callers never see the
     * error. Each callback resumes once; resuming the same continuation twice would throw
     * IllegalStateException.
     */
    override suspend fun getOverlayConfig(): OverlayConfig = suspendCoroutine { continuation ->
        BuzzEntryPoint.load(
            onSuccess = {
                // The overlay's entry is read from the entry points that the load has cached.
                continuation.resume(BuzzEntryPoint.getOverlayConfig())
            },
            onError = {
                continuation.resume(OverlayConfig.Empty)
            },
        )
    }
}
