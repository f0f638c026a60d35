package com.zenvitec.buzzlib.insight

import android.content.Context
import com.callalin.WaitDeadline
import org.robolectric.RuntimeEnvironment
import com.zenvitec.RewardsBaseServer
import com.zenvitec.buzzlib.insight.internal.data.source.event.local.BIDatabase
import com.zenvitec.buzzlib.insight.internal.di.Injection
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardsBaseInsightTest {
    private lateinit var server: ZenvitecStubServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun injection(instance: String, appId: String) =
        Injection(context, instance, BIConfig(appId, RewardsBaseServer.retrofit(appId)))

    private fun storedCount(instance: String) =
        runBlocking { BIDatabase.createInstance(context, instance).eventDao().count() }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun trackedEventIsStoredThenSentOnTheNextStart() {
        injection("bi1", "app42").buildEventTracker()
            .trackEvent("feed", "feed_show", mapOf("position" to 3), 77L)
        waitUntil { storedCount("bi1") == 1 }
        assertEquals(1, storedCount("bi1"))

        // The next tracker (the next start) sends what is stored, then deletes it.
        injection("bi1", "app42").buildEventTracker()
        // The stored event is sent by whichever tracker reads it (both may, before either deletes it).
        val feedShow = { server.receivedEvents().filter { it.get("name").asString == "feed_show" } }
        waitUntil { feedShow().isNotEmpty() && storedCount("bi1") == 0 }
        val sent = feedShow().first()
        assertEquals("feed_show", sent.get("name").asString)
        assertEquals(77L, sent.get("unit_id").asLong)
        assertTrue(sent.get("attributes").asString.contains("position"))
        assertEquals(0, storedCount("bi1"))
    }

    @Test
    fun eventsStayStoredWhenTheServerFails() {
        val appId = ZenvitecStubServer.FAIL_WITH_SERVER_ERROR
        injection("bi2", appId).buildEventTracker().trackEvent("feed", "feed_click")
        waitUntil { storedCount("bi2") == 1 }
        injection("bi2", appId).buildEventTracker()
        waitUntil { server.requests().any { it.path == "/events" } }
        Thread.sleep(300)
        assertEquals(1, storedCount("bi2"))
        assertTrue(server.receivedEvents().isEmpty())
    }

    @Test
    fun overAThousandEventsAreSentOnceWithoutARestart() {
        val tracker = injection("bi3", "app43").buildEventTracker()
        // Lets the start's sync of the (empty) store end first.
        Thread.sleep(2000)
        repeat(1001) { tracker.trackEvent("feed", "feed_show", mapOf("n" to it)) }
        val feedShow = { server.receivedEvents().filter { it.get("name").asString == "feed_show" } }
        // The flush sends each stored event once.
        waitUntil { feedShow().size >= 1001 }
        Thread.sleep(500)
        assertEquals(1001, feedShow().map { it.get("attributes").asString }.distinct().size)
        assertEquals(1001, feedShow().size)
    }
}
