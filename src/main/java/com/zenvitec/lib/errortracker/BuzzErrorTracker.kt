/*
 * Sets up Sentry error reporting on a private hub rather than the global one, so tags and events
 * stay apart from the host app's own Sentry use. The constructor initializes global Sentry only
 * when no hub exists yet, then builds the private hub from the configurator's options and
 * registers that hub's integrations against it.
 */
package com.zenvitec.lib.errortracker

import android.content.Context

import io.sentry.Hub
import io.sentry.IHub
import io.sentry.IScope
import io.sentry.NoOpHub
import io.sentry.NoOpLogger
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

/**
 * Error tracker that reports Zenvitec SDK errors to Sentry through its own hub.
 */
public class BuzzErrorTracker(
    context: Context,
    dsn: String,
) {
    private val hub: IHub

    init {
        val configurator = BuzzSentryOptionsConfigurator(
            context = context,
            dsn = dsn,
            logger = NoOpLogger.getInstance(),
        )

        // Comparing with the no-op hub detects that global Sentry has not been set up yet, so an
        // app that already initialized it keeps its own setup.
        if (Sentry.getCurrentHub() == NoOpHub.getInstance()) {
            SentryAndroid.init(context) { options ->
                configureSentryAndroid(configurator, options)
            }
        }

        hub = Hub(configurator.createConfiguredOptions())
        registerIntegrations(hub)
    }

    /**
     * Adds or updates a tag sent with Sentry events.
     */
    public fun addTag(
        key: String,
        value: String,
    ) {
        // This writes to this tracker's private hub scope, not to the global Sentry scope.
        hub.configureScope { scope ->
            setScopeTag(key, value, scope)
        }
    }

    companion object {
        @JvmStatic
        fun init(context: Context, sentryDSN: String): BuzzErrorTracker {
            return BuzzErrorTracker(context, sentryDSN)
        }

        /**
         * Each integration in the hub's options, such as the cached-envelope sender added by the
         * configurator, is registered with this hub so it works through it.
         */
        private fun registerIntegrations(hub: IHub) {
            hub.options.integrations.forEach { integration ->
                integration.register(hub, hub.options)
            }
        }

        private fun configureSentryAndroid(
            optionsConfigurator: BuzzSentryOptionsConfigurator,
            it: SentryAndroidOptions,
        ) {
            optionsConfigurator.configureForInit(it)
        }

        private fun setScopeTag(key: String, value: String, scope: IScope) {
            scope.setTag(key, value)
        }
    }
}
