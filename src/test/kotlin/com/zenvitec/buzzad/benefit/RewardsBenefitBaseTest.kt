package com.zenvitec.buzzad.benefit

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.callalin.WaitDeadline
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.infrastructure.DefaultIntervalTracker
import com.zenvitec.buzzad.benefit.nativead.presentation.NativeToHubViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzlib.insight.internal.data.source.event.local.BIDatabase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.LauncherInternal
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BuzzAdBenefitBase as the SDK's init builds it (BuzzBenefitInternal.init), on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsBenefitBaseTest {
    private lateinit var stub: ZenvitecStubServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        // Both are built once per process; each test starts them anew.
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(BenefitBI, null)
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun init(appId: String): BuzzAdBenefitBase {
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder(appId).build()) { completed = true }
        while (!completed) shadowOf(Looper.getMainLooper()).idle()
        return BuzzAdBenefitBase.getInstance()
    }

    @Test
    fun initMakesBaseReadyWithRemoteConfigs() {
        assertFalse(BuzzAdBenefitBase.isInitialized())
        assertTrue(runCatching { BuzzAdBenefitBase.getInstance() }.exceptionOrNull() is IllegalStateException)

        val base = init("app7")
        assertSame(BuzzBenefitInternal.getCore(), base.core)
        assertEquals("app7", base.config.appId)
        assertTrue(base.launcher is DefaultLauncher)
        runBlocking {
            base.remoteConfigs.fetchConfigsIfOutdated(true)
            assertTrue(base.remoteConfigs.isNativeToHubEnabled())
            assertEquals(240L, base.remoteConfigs.getNativeToHubIntervalSec())
        }
    }

    @Test
    fun remoteConfigsKeepDefaultsOnServerError() {
        val base = init(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR)
        runBlocking {
            val before = base.remoteConfigs.getBuzzBannerAppKey()
            base.remoteConfigs.fetchConfigsIfOutdated(true)
            assertEquals(before, base.remoteConfigs.getBuzzBannerAppKey())
        }
    }

    @Test
    fun defaultLauncherOpensLandingOrReportsFailure() {
        val base = init("app7")
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        val listener = object : LauncherInternal.LauncherEventListener {
            override fun onLandingSucceeded(launcher: LauncherInternal, launchInfo: LaunchInfo) { events += "succeeded" }
            override fun onLandingFailed(launcher: LauncherInternal, launchInfo: LaunchInfo, status: LauncherInternal.Status) { events += "failed $status" }
            override fun onOtherAppLaunched(launcher: LauncherInternal, launchInfo: LaunchInfo) { events += "other app" }
        }
        val info = LaunchInfo(Uri.parse("https://landing.example/ad/1"), "unit-1", null)
        base.launcher.launch(app, info, listener)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(info.uri, started.data)

        shadowOf(app).checkActivities(true)
        base.launcher.launch(app, info, listener)
        assertEquals(listOf("other app", "failed PageLoadFailed"), events)
    }

    @Test
    fun nativeEventsAreStoredWithTheirClassUnlessInsightIsOff() {
        init("app7")
        val dao = BIDatabase.createInstance(RuntimeEnvironment.getApplication(), "buzzad-benefit").eventDao()
        val before = runBlocking { dao.count() }
        BuzzAdBenefitBase.isBuzzInsightEnabled = false
        try {
            NativeEventTracker.trackEvent("17", NativeEventTracker.EventType.CLICK, NativeEventTracker.EventName.SINGLE, null)
            Thread.sleep(300)
            assertEquals(before, runBlocking { dao.count() })
        } finally {
            BuzzAdBenefitBase.isBuzzInsightEnabled = true
        }

        NativeEventTracker.trackEvent("17", NativeEventTracker.EventType.CLICK, NativeEventTracker.EventName.SINGLE, mapOf("position" to 2))
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (runBlocking { dao.count() } == before && System.currentTimeMillis() < end) Thread.sleep(50)
        val event = runBlocking { dao.getEvents(100) }.last()
        assertEquals(17L, event.unitId)
        assertEquals("click", event.type)
        assertTrue(event.attributes!!.contains("e68c650f-83be-4ad3-96fd-c13efe4a5533"))
        assertTrue(event.attributes!!.contains("position"))
    }

    @Test
    fun nativeToHubFollowsRemoteConfigAndItsInterval() {
        val base = init("app7")
        DefaultIntervalTracker.setLastTriggeredTime(0)
        val viewModel = NativeToHubViewModel()
        fun ad(revenueType: String) = NativeAd("unit-1", Gson().fromJson("{\"id\":1,\"revenue_type\":\"$revenueType\"}", Ad::class.java))
        runBlocking {
            base.remoteConfigs.fetchConfigsIfOutdated(true)
            // CPI ads never take the route.
            assertFalse(viewModel.isNativeToHubReady(ad("CPI")))
            assertTrue(viewModel.isNativeToHubReady(ad("cpc")))
            // The next one waits for the configured interval (240 s for app7).
            assertFalse(viewModel.isNativeToHubReady(ad("cpc")))
            assertTrue(viewModel.tryTrigger(System.currentTimeMillis() + 241_000L))
        }
    }
}
