package com.zenvitec.buzzlib.telemetry

import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEventMetadata
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryLogLevel
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryNetworkContext
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryOutcome
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsBaseTelemetryTest {
    private lateinit var server: ZenvitecStubServer

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun module(appId: String) =
        TelemetryModule(RuntimeEnvironment.getApplication(), appId, "6.9.0", RewardsBaseServer.retrofit(appId))

    private fun waitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        return condition()
    }

    @Test
    fun savedEventsAreSentOnTheNextStartAndKeptWhileTheServerFails() {
        val metadata = TelemetryEventMetadata(
            outcome = TelemetryOutcome.FAIL,
            networkContext = TelemetryNetworkContext("https://ads.example/feed", "GET", 503),
            unitId = "unit-9",
        ).apply { set("screen", "feed") }
        // A failing server first: the event stays stored.
        module(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR).processor
            .saveEvent(TelemetryEvent(type = "feed_load", level = TelemetryLogLevel.ERROR, metadata = metadata))
        Thread.sleep(500)
        module(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR).processor
        assertTrue(waitUntil { server.requests().any { it.path == "/telemetry/logs" } })
        assertTrue(server.telemetryLogs().isEmpty())

        // The next start with a working server sends it.
        module("app42").processor
        assertTrue(waitUntil { server.telemetryLogs().isNotEmpty() })
        val log = server.telemetryLogs().single()
        assertEquals("feed_load", log.get("type").asString)
        assertEquals("error", log.get("level").asString)
        assertEquals(503, log.getAsJsonObject("metadata").get("status_code").asInt)
        assertEquals("unit-9", log.getAsJsonObject("metadata").get("unit_id").asString)
    }
}
