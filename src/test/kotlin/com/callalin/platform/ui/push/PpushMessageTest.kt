package com.callalin.platform.ui.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import com.callalin.WaitDeadline
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.toyserver.ToyServerStub
import kr.co.callalin.npaccount.push.NPFcmMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push message reaching the SDK's messaging service while the app is in the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PpushMessageTest {
    private lateinit var server: ToyServerStub
    private val context: Application = RuntimeEnvironment.getApplication()
    private val notificationManager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "token"))
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager).turnScreenOn(false)
    }

    @After
    fun tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun receive(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-1")
        data.forEach { (key, value) -> message.addData(key, value) }
        Robolectric.buildService(NPFcmMessagingService::class.java).create().get().onMessageReceived(message.build())
    }

    private fun awaitNotification(): Notification? {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(notificationManager).allNotifications.firstOrNull { !it.isGroupSummary() }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun Notification.isGroupSummary() = flags and Notification.FLAG_GROUP_SUMMARY != 0

    @Test
    fun aPushIsPostedAndItsClickIsReported() {
        receive("senderNPSN" to "1", "pushId" to "77", "subject" to "Event", "body" to "Rewards are waiting")

        val notification = awaitNotification()
        assertNotNull("no notification was posted", notification)
        assertEquals("Event", shadowOf(notification).contentTitle.toString())
        assertEquals("Rewards are waiting", shadowOf(notification).contentText.toString())

        // the tap opens the app's launcher screen with the push's click data, which NUIPush reads
        val launch = shadowOf(notification!!.contentIntent).savedIntent
        val click = launch.getBundleExtra("toy_push_click_event_extra")
        assertEquals("77", click!!.getString("pushId"))
        assertEquals("m-1", click.getString("google.message_id"))

        val before = server.requestCount()
        NUIPush.getInstance().onNewIntent(context, launch)
        assertTrue("the click data is read once", launch.getBundleExtra("toy_push_click_event_extra")!!.isEmpty)
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (server.requestCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("the click went to the push server", before + 1, server.requestCount())
    }

    @Test
    fun aButtonOpensItsWebLink() {
        receive("senderNPSN" to "1", "pushId" to "78", "subject" to "Sale", "body" to "Today only",
            "buttons" to """[{"title":"Open","action":0,"actionType":2,"urls":{"webUrl":"https://shop.example/sale"}}]""")

        val action = awaitNotification()!!.actions.single()
        assertEquals("Open", action.title.toString())
        // the button starts NUINotificationService, which runs it on its worker thread
        val serviceIntent = shadowOf(action.actionIntent).savedIntent
        val service = Robolectric.buildService(NUINotificationService::class.java, serviceIntent).create().get()
        android.app.IntentService::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, serviceIntent)

        val opened = shadowOf(context).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
        assertEquals("https://shop.example/sale", opened.dataString)
    }

    @Test
    fun dataOfAnotherSenderPostsNothing() {
        receive("subject" to "Not ours", "body" to "no senderNPSN")

        assertEquals(null, awaitNotificationBriefly())
    }

    private fun awaitNotificationBriefly(): Notification? {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(notificationManager).allNotifications.firstOrNull()
    }
}
