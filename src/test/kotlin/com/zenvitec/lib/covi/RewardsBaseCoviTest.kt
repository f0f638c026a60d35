package com.zenvitec.lib.covi

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BuzzCovi.loadView as the covi media view calls it, with the ad's VAST from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsBaseCoviTest {
    private lateinit var server: ZenvitecStubServer
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun load(key: String, autoPlay: BuzzCoviConfig.AutoPlay, connected: Boolean) =
        BuzzCovi().loadView(RuntimeEnvironment.getApplication(), key, autoPlay, { events += "clicked" }, { events += "ended" }, { connected })

    private fun started(controller: BuzzCoviVideoController) = runCatching { controller.view.controller }.isSuccess

    private fun idleFor(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aVisibleAutoPlayVideoStartsOnceLoadedAndReportsClicks() {
        val controller = load("k1", BuzzCoviConfig.AutoPlay.ENABLED, connected = true)
        controller.onVisibilityChanged(true, 1f)
        idleFor(WaitDeadline.MILLIS) { started(controller) }
        assertTrue(started(controller))
        assertEquals("${server.baseUrl()}/landing/k1", controller.view.clickThroughUrl)
        controller.view.performClick()
        assertEquals(listOf("clicked"), events)
    }

    @Test
    fun onWifiWithoutNetworkWaitsForPlay() {
        val controller = load("k2", BuzzCoviConfig.AutoPlay.ON_WIFI, connected = false)
        controller.onVisibilityChanged(true, 1f)
        idleFor(WaitDeadline.MILLIS) { server.requests().any { it.query["id"] == "k2" } }
        idleFor(500)
        assertFalse(started(controller))
        controller.play()
        assertTrue(started(controller))
    }
}
