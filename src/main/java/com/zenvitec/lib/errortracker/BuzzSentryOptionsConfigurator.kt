/*
 * Prepares Sentry options for the error tracker: one method adjusts the global Sentry init, the
 * other builds a fresh option set for a private hub with a disk cache, a send filter and the given
 * DSN. Values from external property sources are merged in last, with the DSN and the
 * uncaught-exception handler set on them first.
 */
package com.zenvitec.lib.errortracker

import android.content.Context

import com.zenvitec.lib.errortracker.android.core.AndroidLogger

import io.sentry.ExternalOptions
import io.sentry.Hint
import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetOutboxSender
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.cache.EnvelopeCache
import io.sentry.config.PropertiesProviderFactory

import java.io.File

internal class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger(),
) {
    /**
     * Called for the global Sentry init, so the constructor's dsn reaches only the options built
     * by createConfiguredOptions.
     */
    fun configureForInit(options: SentryOptions) {
        options.dsn = ""
    }

    fun createConfiguredOptions(): SentryOptions {
        return SentryOptions().also { options ->
            options.setLogger(logger)
            configureCache(context, options)
            setBeforeSendHook(options)

            // dsn and enableUncaughtExceptionHandler are set on the external options before the
            // merge so the merge carries them into options.
            val externalOptions = ExternalOptions.from(PropertiesProviderFactory.create(), logger).apply {
                this.dsn = this@BuzzSentryOptionsConfigurator.dsn
                this.enableUncaughtExceptionHandler = true
            }
            options.merge(externalOptions)
        }
    }

    private fun setBeforeSendHook(options: SentryOptions) {
        options.beforeSend = SentryOptions.BeforeSendCallback { event, hint ->
            filterZenvitecEvent(event, hint)
        }
    }

    private fun configureCache(context: Context, options: SentryOptions) {
        options.cacheDirPath = File(context.cacheDir, "buzzsentry").absolutePath
        if (!options.cacheDirPath.isNullOrEmpty()) {
            // The directory has to exist before EnvelopeCache writes envelopes into it.
            File(options.cacheDirPath!!).mkdirs()
            options.setEnvelopeDiskCache(EnvelopeCache.create(options))
        }

        // The lambda reads cacheDirPath when the sender runs, not now, so it sees whatever path is
        // set at that time.
        options.addIntegration(
            SendCachedEnvelopeFireAndForgetIntegration(
                SendFireAndForgetOutboxSender { readCacheDirPath(options) }
            )
        )
    }

    internal companion object {
        private fun filterZenvitecEvent(event: SentryEvent, hint: Hint): SentryEvent? {
            // Returning null drops the event. Only events with a frame from a com.zenvitec module
            // are sent.
            return event.takeIf { ExceptionUtils.isZenvitecEvent(it) }
        }

        private fun readCacheDirPath(options: SentryOptions): String? {
            return options.cacheDirPath
        }
    }
}
