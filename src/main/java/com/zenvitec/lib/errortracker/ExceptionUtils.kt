package com.zenvitec.lib.errortracker

import io.sentry.SentryEvent
import io.sentry.protocol.SentryException

/**
 * Exceptions utils.
 */
internal class ExceptionUtils {
    companion object {
        /**
         * A null event, a null exception list, a null stacktrace or a null module all count as not
         * Zenvitec.
         */
        fun isZenvitecEvent(event: SentryEvent?): Boolean {
            return event?.exceptions?.any {
                isZenvitecException(it)
            } ?: false
        }

        fun isZenvitecException(exception: SentryException): Boolean {
            return exception.stacktrace?.frames?.any {
                // This is a substring match, so a module such as "x.com.zenvitec.y" also matches.
                it.module?.contains("com.zenvitec") ?: false
            } ?: false
        }
    }
}
