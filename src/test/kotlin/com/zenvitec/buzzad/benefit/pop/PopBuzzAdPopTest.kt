package com.zenvitec.buzzad.benefit.pop

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.pop.di.PopModule
import com.zenvitec.buzzad.benefit.pop.di.PopModule_ProvideCustomPreviewMessageHttpClientFactory
import com.zenvitec.buzzad.benefit.pop.di.PopModule_ProvidePopRemoteConfigFactory
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy_Factory
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl_Factory
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource_Factory
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource_Factory
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource_Factory
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase_Factory
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.dagger.base.Injection
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import com.zenvitec.lib.rxbus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import retrofit2.Retrofit
import java.time.Duration
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The pop as the SDK starts it (NXPApplication started the SDK's base): its config's
 * onInitialized hands it to BuzzAdPop.initialize; activation asks for the overlay permission and
 * starts the control service under its notification; deactivation stops it.
 */
@RunWith(RobolectricTestRunner::class)
class PopBuzzAdPopTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config = PopConfig.Builder(FeedConfig.Builder("pop-unit").build()).build()

    @Before
    fun setUp() {
        BuzzAdPop.instance = null
    }

    @After
    fun tearDown() {
        BuzzAdPop.instance = null
        ShadowSettings.setCanDrawOverlays(false)
    }

    /** The BuzzAdPop the pop component gives (BuzzAdPop_Factory), kept as BuzzAdPop.initialize keeps it. */
    private fun popOf(storeName: String): BuzzAdPop {
        val pop = BuzzAdPop_Factory.newInstance(
            app,
            BuzzAdPopOptInManager(PreferenceStore(app, storeName)),
            config,
            PopEventTracker(config.unitId, AttributeMapBuilderImpl()),
        )
        BuzzAdPop.instance = pop
        return pop
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun initializeWithoutThePopProviderFailsAndLeavesNoInstance() {
        assertTrue(BuzzAdBenefitBase.isInitialized())
        val removed = Injection.providerMap.remove("BuzzAdBenefit-pop")
        try {
            val error = assertThrows(IllegalStateException::class.java) { config.onInitialized(app) }
            assertEquals("BuzzAdBenefit must be initialized first", error.message)
            assertThrows(IllegalStateException::class.java) { BuzzAdPop.getInstance() }
        } finally {
            removed?.let { Injection.providerMap["BuzzAdBenefit-pop"] = it }
        }
    }

    @Test
    fun activateStartsTheControlServiceAndDeactivateStopsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val pop = popOf("pop-activate-" + System.nanoTime())
        var activated = false
        var failed: Throwable? = null
        pop.activate(object : BuzzAdPop.PopActivateListener {
            override fun onActivated() { activated = true }
            override fun onActivationFailed(throwable: Throwable) { failed = throwable }
        })
        var started: Intent? = null
        awaitMain { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(DefaultPopControlService::class.java.name, started!!.component!!.className)
        assertTrue(pop.isPopEnabled)

        // The service answers its start command under the pop's notification.
        val serviceController = Robolectric.buildService(DefaultPopControlService::class.java, started).create().startCommand(0, 1)
        val service = serviceController.get()
        awaitMain { activated }
        assertNull(failed)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.zenvitec_pop_notification_text), notification.extras.getString(Notification.EXTRA_TEXT))

        pop.deactivate(app)
        assertFalse(pop.isPopEnabled)
        assertEquals(started!!.component, shadowOf(app).nextStoppedService.component)
        serviceController.destroy()
    }

    @Test
    fun withoutOverlayPermissionTheServiceIsNotStartedAndActivationFails() {
        val pop = popOf("pop-denied-" + System.nanoTime())
        pop.enablePopIfDisabled()
        // A restart (as the SDK's start does) stays quiet.
        StartServiceUseCase().execute(app, true)
        assertNull(shadowOf(app).nextStartedService)

        // Activation opens the permission screen; the user cancels its dialog.
        var failed: Throwable? = null
        pop.activate(object : BuzzAdPop.PopActivateListener {
            override fun onActivated() = Unit
            override fun onActivationFailed(throwable: Throwable) { failed = throwable }
        })
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(BuzzPermissionActivity::class.java.name, screen.component!!.className)
        val activity = Robolectric.buildActivity(BuzzPermissionActivity::class.java, screen).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<View>(com.zenvitec.buzzad.benefit.base.R.id.negativeButton).performClick()
        // The negative button reports not granted through the screen's cancel listener.
        awaitMain { failed != null }
        assertEquals("Pop service cannot start", failed!!.message)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun permissionScreenReportsAGrantAtOnceWhenAlreadyAllowed() {
        ShadowSettings.setCanDrawOverlays(true)
        var event: PopPermissionCompleteEvent? = null
        val subscription = RxBus.register(PopPermissionCompleteEvent::class.java).subscribe { event = it }
        val activity = Robolectric.buildActivity(
            BuzzPermissionActivity::class.java,
            BuzzPermissionActivity.getIntent(app, "pop-unit", R.string.zenvitec_pop_name),
        ).setup().get()
        subscription.dispose()
        assertTrue(event!!.isGrant)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewShowsAgainOnlyAfterTheConfiguredInterval() {
        val store = PreferenceStore(app, "pop-policy-" + System.nanoTime())
        val tenMinutes = PopConfig.Builder(FeedConfig.Builder("pop-unit").build()).previewIntervalInMillis(600_000L).build()
        val policy = PopIntervalPolicy_Factory.newInstance(store, PopRemoteConfig.getInstance(), tenMinutes)
        assertTrue(policy.canShowPreview(1_000_000L))
        store.set(BuzzAdPop.PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP, 1_000_000L)
        assertFalse(policy.canShowPreview(1_600_000L))
        assertTrue(policy.canShowPreview(1_600_001L))
        // A stamp in the future (a changed clock) does not block the preview.
        assertTrue(policy.canShowPreview(999_000L))
    }

    /** The custom preview message as the pop component builds it, on the SDK's Retrofit against the stand-in. */
    private fun previewMessageUseCase(unitId: String, store: PreferenceStore, baseUrl: String) =
        CustomPreviewMessageUseCase_Factory.newInstance(
            unitId,
            CustomPreviewMessageRepositoryImpl_Factory.newInstance(
                CustomPreviewMessageConfigRemoteDataSource_Factory.newInstance(
                    PopModule_ProvideCustomPreviewMessageHttpClientFactory.provideCustomPreviewMessageHttpClient(
                        PopModule(),
                        Retrofit.Builder().baseUrl(baseUrl)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create()).build(),
                    ),
                ),
                CustomPreviewMessageStateLocalDataSource_Factory.newInstance(store),
                CustomPreviewMessageConfigLocalDataSource_Factory.newInstance(store),
                PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(PopModule()),
            ),
        )

    @Test
    fun customPreviewMessageComesFromTheServerAndStopsAtItsDailyCap() {
        ZenvitecStubServer().use { stub ->
            val server = RewardServer(stub)
            val useCase = previewMessageUseCase("pop-unit", PreferenceStore(app, "pop-preview-" + System.nanoTime()), server.url())
            assertNull(useCase.message)
            useCase.updateConfig()
            awaitMain { useCase.message != null }
            assertEquals("Points for pop-unit", useCase.message)
            assertEquals(server.url() + "landing/pop/pop-unit", useCase.landingUrl)
            assertTrue(useCase.canShow())
            useCase.increaseImpressionCount()
            useCase.increaseImpressionCount()
            assertFalse(useCase.canShow())
        }
    }

    @Test
    fun customPreviewMessageStaysAbsentOnAServerError() {
        ZenvitecStubServer().use { stub ->
            val server = RewardServer(stub)
            val store = PreferenceStore(app, "pop-preview-error-" + System.nanoTime())
            val failing = previewMessageUseCase(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR, store, server.url())
            failing.updateConfig()
            awaitMain { server.lastRequest["path"] == "/api/v3/pop/custom-preview-message" }
            assertNull(failing.message)
            assertFalse(failing.canShow())
        }
    }

    @Test
    fun optInFromTheFeedOpensTheOverlaySettingsThenReturnsOnceGranted() {
        // The feed's opt-in command, as its button runs it.
        val command = OptInAndShowPopCommand(PreferenceStore(app, "pop-optin-" + System.nanoTime()), app)
        assertFalse(command.isEnabled())
        command.execute(app, "feed-unit")
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(OptInAndShowPopActivity::class.java.name, screen.component!!.className)
        val activity = Robolectric.buildActivity(OptInAndShowPopActivity::class.java, screen).setup().get()

        activity.findViewById<View>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.popEnableDialogOKButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)

        // Once the user allows it in settings, the screen is called back with the monitor's result.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val result = shadowOf(app).nextStartedActivity
        assertEquals(OptInAndShowPopActivity::class.java.name, result.component!!.className)
        assertTrue(result.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false))
    }

    @Test
    fun optInRecreatedWhileInTheOverlaySettingsDoesNotOpenThemAgain() {
        val controller = Robolectric.buildActivity(
            OptInAndShowPopActivity::class.java,
            OptInAndShowPopActivity.getIntent(app, "feed-unit"),
        ).setup()
        controller.get().findViewById<View>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.popEnableDialogOKButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).nextStartedActivity.action)

        // Turning the device while the user is in settings recreates the screen.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun optInClosedFromItsCloseButtonFinishesWithoutSettings() {
        val activity = Robolectric.buildActivity(
            OptInAndShowPopActivity::class.java,
            OptInAndShowPopActivity.getIntent(app, "feed-unit"),
        ).setup().get()
        val close = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        close.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
