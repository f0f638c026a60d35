package com.zenvitec.booster.internal.library.sentrylight

import com.zenvitec.booster.internal.library.sentrylight.network.SentryAPI
import com.zenvitec.booster.internal.library.sentrylight.network.SentryErrorDto
import com.zenvitec.buzzlib.logger.BuzzLog
import javax.inject.Inject

/** Reports the booster's own errors: the error's type, message and top stack lines. */
class SentryLight {
    @Inject
    internal lateinit var sentryAPI: SentryAPI

    fun capture(throwable: Throwable) {
        val error = SentryErrorDto(
            throwable.javaClass.name,
            throwable.message,
            throwable.stackTrace.take(MAX_STACK_LINES).map { it.toString() },
        )
        sentryAPI.sendError(error).subscribe({}, { BuzzLog.w(TAG, "Failed to report an error", it) })
    }

    companion object {
        private const val TAG = "SentryLight"
        private const val MAX_STACK_LINES = 20
    }
}
