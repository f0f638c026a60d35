package com.zenvitec.booster

import android.app.NotificationManager
import android.content.Context
import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.user.domain.User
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

@RunWith(RobolectricTestRunner::class)
class RewardsBaseBoosterTest {
    private lateinit var server: ZenvitecStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
        BuzzBooster.init(app, "key1")
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun waitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        return condition()
    }

    @Test
    fun pushTokenFollowsTheUserAndBoosterMessagesBecomeNotifications() {
        BuzzBooster.setPushToken("tok-1")
        BuzzBooster.setUser(User("u1"))
        assertTrue(waitUntil { server.pushTokens()["key1/u1"] == "tok-1" })
        assertEquals("key1", server.requests().last { it.path.startsWith("/booster/") }.headers["buzz-app-key"])

        val shown = BuzzBooster.handleNotification(
            mapOf("source" to "buzzbooster", "id" to "7", "title" to "Stamp day", "description" to "Collect a stamp"),
        )
        assertTrue(shown)
        assertFalse(BuzzBooster.handleNotification(mapOf("title" to "someone else's")))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(7)
        assertEquals("Stamp day", shadowOf(notification).contentTitle.toString())
        assertEquals(1, shadowOf(manager).size())

        BuzzBooster.setUser(null)
        assertTrue(waitUntil { server.pushTokens().isEmpty() })
    }

    @Test
    fun tokenDeletionIsRetriedThreeTimesOnServerErrors() {
        val user = ZenvitecStubServer.FAIL_WITH_SERVER_ERROR
        BuzzBooster.setUser(User(user))
        BuzzBooster.setUser(null)
        val deletes = { server.requests().count { it.method == "DELETE" && it.path.contains(user) } }
        assertTrue(waitUntil { deletes() >= 4 })
        Thread.sleep(300)
        assertEquals(4, deletes())
    }
}
