package com.zenvitec

import io.sentry.SentryLevel

/**
 * Where the SDK's error tracker writes its own problems (a short-name class of the release
 * build; [com.zenvitec.lib.errortracker.android.core.AndroidLogger] is the one in use).
 */
interface ErrorLogger {
    fun log(level: SentryLevel, message: String, throwable: Throwable?)
}
