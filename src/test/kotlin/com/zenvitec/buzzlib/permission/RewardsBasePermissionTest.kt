package com.zenvitec.buzzlib.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import com.callalin.WaitDeadline
import com.zenvitec.buzzlib.permission.internal.PermissionActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsBasePermissionTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun requestThroughScreen(grant: Boolean): GrantStatus {
        val result = GlobalScope.async(Dispatchers.IO, CoroutineStart.DEFAULT) {
            BuzzPermission().requestNotificationPermissionIfNeeded(app)
        }
        var intent = shadowOf(app).nextStartedActivity
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (intent == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            intent = shadowOf(app).nextStartedActivity
        }
        assertEquals(PermissionActivity::class.java.name, intent.component?.className)
        // BuzzPermission starts the screen, then waits for its event: give it that moment.
        Thread.sleep(200)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val grants = intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants)
        shadowOf(app).clearNextStartedActivities()
        return runBlocking { withTimeout(WaitDeadline.MILLIS) { result.await() } }
    }

    @Test
    fun notificationRequestGoesThroughThePermissionScreen() {
        assertEquals(GrantStatus.DENIED, requestThroughScreen(grant = false))
        assertEquals(GrantStatus.GRANTED, requestThroughScreen(grant = true))
        // Once granted, no screen is opened.
        assertEquals(GrantStatus.GRANTED, runBlocking { BuzzPermission().requestNotificationPermissionIfNeeded(app) })
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
