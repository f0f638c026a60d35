package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardsBaseSettingsMonitorTest {
    @Test
    fun activityIsBroughtBackWithTheResultOnceOverlayIsGranted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowSettings.setCanDrawOverlays(false)
        SettingsMonitorManager().openSettingsActivity(
            OverlaySettingsMonitor(activity, Activity::class.java, 100),
            activity,
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
        )
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertNull(app.nextStartedActivity)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val result = app.nextStartedActivity
        assertTrue(result.getBooleanExtra(SettingsMonitor.KEY_SETTINGS_RESULT, false))
        assertEquals(100, result.getIntExtra(SettingsMonitor.KEY_SETTINGS_REQUEST_CODE, 0))
    }
}
