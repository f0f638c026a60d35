package com.callalin.platform.ui.localpush

import android.app.AlarmManager
import android.app.Application
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.callalin.WaitDeadline
import org.robolectric.RuntimeEnvironment
import com.callalin.core.android.NXPToyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A game's local push: scheduled by NUILocalPushService, shown when its alarm reaches the receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PpushLocalPushTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notificationManager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager).turnScreenOn(false)
        NUINotification().initLocalPush(context, "kr.co.callalin.npaccount.push.NPFcmMessagingService")
    }

    /** Runs the service command NUINotification started, as the service's worker thread would. */
    private fun runStartedCommand() {
        val intent: Intent = shadowOf(context).nextStartedService
        val service = Robolectric.buildService(NUILocalPushService::class.java, intent).create().get()
        IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, intent)
    }

    private fun awaitNotification(): Notification? {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(notificationManager).allNotifications
                .firstOrNull { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aScheduledLocalPushIsShownWhenItsAlarmFires() {
        NUINotification().dispatch(context,
            """{"notificationID":12,"title":"Energy","message":"Your energy is full","pushType":1,"time":{"minute":30}}""")
        runStartedCommand()

        val alarm = shadowOf(alarmManager).nextScheduledAlarm
        assertNotNull("no alarm was set", alarm)
        val minutesAhead = (alarm!!.triggerAtTime - System.currentTimeMillis()) / 60000.0
        assertEquals(30.0, minutesAhead, 0.5)

        alarm.operation!!.send()
        val notification = awaitNotification()
        assertNotNull("the fired alarm showed nothing", notification)
        assertEquals("Energy", shadowOf(notification).contentTitle.toString())
        assertEquals("Your energy is full", shadowOf(notification).contentText.toString())
        assertEquals(true, GNPersistent.get(context, "12")!!.confirmedNotification)
    }

    @Test
    fun aCancelledLocalPushLeavesNoAlarm() {
        NUINotification().dispatch(context, """{"notificationID":13,"title":"t","message":"m","pushType":2}""")
        runStartedCommand()
        assertNotNull(shadowOf(alarmManager).nextScheduledAlarm)

        NUINotification().cancel(context, 13)
        runStartedCommand()

        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
        assertNull("the cancelled push keeps no time", GNPersistent.get(context, "13")!!.time)
    }

    @Test
    fun unreadableDataSchedulesNothing() {
        NUINotification().dispatch(context, "{not json")
        runStartedCommand()

        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
    }
}
