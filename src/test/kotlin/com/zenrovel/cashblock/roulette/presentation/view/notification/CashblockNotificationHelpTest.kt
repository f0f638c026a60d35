package com.zenrovel.cashblock.roulette.presentation.view.notification

import android.app.Activity
import android.view.View
import com.zenrovel.cashblock.roulette.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The roulette's notification help screen, opened as the roulette opens it; its close button
 * leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockNotificationHelpTest {
    @Test
    fun helpOpensAndCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NotificationHelpActivity.open(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(NotificationHelpActivity::class.java.name, intent.component!!.className)
        val help = Robolectric.buildActivity(NotificationHelpActivity::class.java, intent).setup().get()
        assertTrue(help.findViewById<View>(R.id.notification_help_action_close).performClick())
        assertTrue(help.isFinishing)
    }
}
