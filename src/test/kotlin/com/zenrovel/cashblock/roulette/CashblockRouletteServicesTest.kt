package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.os.Looper
import androidx.startup.InitializationProvider
import com.callalin.WaitDeadline
import com.google.android.material.tabs.TabLayout
import com.zenrovel.cashblock.basement.CashBlockStartUp
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.roulette.base.contractor.LandingContractor
import com.zenrovel.cashblock.roulette.base.data.model.listener.INotificationStatus
import com.zenrovel.cashblock.roulette.base.service.RouletteNotificationService
import com.zenrovel.cashblock.roulette.presentation.view.landing.LandingActivity
import com.zenrovel.cashblock.roulette.presentation.view.ticket.TicketHistoryActivity
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import com.zenrovel.cashblock.unit.cashbox.CashBoxSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The roulette's other jobs, with the products set up by the start provider and the user signed
 * in: the ticket notification switched through RouletteSDK (its service started by WorkManager,
 * again after a reboot), the notification's landing, and the ticket history screen.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockRouletteServicesTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, CashBlockServerStandIn.APP_SECRET)
        }
        CashBlockStartUp().attachInfo(app, ProviderInfo().apply {
            authority = "com.callalin.nxplay.cashblock.startup"
            name = CashBlockStartUp::class.java.name
            applicationInfo = app.applicationInfo
        })
        var signedIn = false
        SessionUseCase.instance(app).checkSession(object : IBlockLoginAction {
            override fun onSuccess() { signedIn = true }
            override fun onFailure(reason: String) = Unit
        })
        idleUntil { signedIn }
    }

    @After
    fun tearDown() {
        CashBoxSDK.setRewardListener(null)
        RouletteSettings.notificationAction = null
        server.close()
    }

    private fun status(activate: Boolean): Pair<Boolean, Int> {
        var result: Pair<Boolean, Int>? = null
        RouletteSDK.setNotificationStatus(activate, object : INotificationStatus {
            override fun onStatus(isActivated: Boolean, code: Int, message: String) { result = isActivated to code }
        })
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun notificationOnStartsItsServiceAgainAfterAReboot() {
        // WorkManager as the process starts it: the manifest's start-up provider (Robolectric creates no provider itself).
        Robolectric.buildContentProvider(InitializationProvider::class.java).create("com.callalin.nxplay.androidx-startup")

        assertEquals(true to 0, status(true))
        assertTrue(RouletteSDK.getNotificationStatus())
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        assertEquals(RouletteNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        assertEquals(RouletteNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        assertEquals(false to 0, status(false))
        assertFalse(RouletteSDK.getNotificationStatus())
    }

    @Test
    fun notificationRefusedWhileTheSystemBlocksIt() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(false to -9000, status(true))
        assertFalse(RouletteSDK.getNotificationStatus())
    }

    @Test
    fun notificationTapAsksTheHostFirst() {
        var asked = 0
        RouletteSDK.setNotificationAction { asked++; false }
        val tap = LandingContractor.makeLandingPendingIntent(app, BlockLandingType.ROULETTE_NOTIFICATION_MAIN)!!
        val landing = Robolectric.buildActivity(LandingActivity::class.java, shadowOf(tap).savedIntent).setup().get()
        assertEquals(1, asked)
        // the host answered false: the app's start screen is not opened
        assertNull(shadowOf(landing).nextStartedActivity)
        assertTrue(landing.isFinishing)
    }

    @Test
    fun ticketHistoryShowsTwoWeeksAndTodaysLines() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketHistoryActivity.open(host)
        val history = Robolectric.buildActivity(TicketHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tabs = history.findViewById<TabLayout>(R.id.history_date_picker_tab)
        assertEquals(14, tabs.tabCount)
        idleUntil { tabs.selectedTabPosition == 13 }
        val list = { history.findViewById<XRecyclerViewPlaceHolder>(R.id.place_holder_list) }
        idleUntil { list()?.getStatus() == XRecyclerViewPlaceHolder.Status.CONTENT }
        assertEquals(XRecyclerViewPlaceHolder.Status.CONTENT, list()!!.getStatus())
    }
}
