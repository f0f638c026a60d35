package com.zenvitec.lib.errortracker

import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RewardsBaseErrorTrackerTest {
    private fun event(module: String?) = SentryEvent().apply {
        exceptions = listOf(
            SentryException().apply {
                stacktrace = SentryStackTrace(listOf(SentryStackFrame().apply { this.module = module }))
            },
        )
    }

    @Test
    fun privateHubOptionsSendOnlyZenvitecErrorsAndCacheApart() {
        val context = RuntimeEnvironment.getApplication()
        val options = BuzzSentryOptionsConfigurator(context, "").createConfiguredOptions()
        val beforeSend = options.beforeSend!!

        val ours = event("com.zenvitec.buzzad.benefit.Foo")
        assertSame(ours, beforeSend.execute(ours, Hint()))
        assertNull(beforeSend.execute(event("com.example.host.App"), Hint()))
        assertNull(beforeSend.execute(event(null), Hint()))
        assertNull(beforeSend.execute(SentryEvent(), Hint()))
        assertEquals(File(context.cacheDir, "buzzsentry").absolutePath, options.cacheDirPath)
    }
}
