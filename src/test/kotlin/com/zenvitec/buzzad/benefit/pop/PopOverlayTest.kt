package com.zenvitec.buzzad.benefit.pop

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.callalin.WaitDeadline
import com.zenvitec.HoverView
import com.zenvitec.HoverViewStateType
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.auth.SessionReadyResult
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.rxbus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * The pop's icon over other apps as the SDK runs it: the pop unit's config starts BuzzAdPop
 * (through the SDK's "BuzzAdBenefit-pop" provider), show() starts the control service, whose
 * hover view controller puts the icon on its window; the pop's content screen hides it while
 * open, and the service's end takes it away.
 */
@RunWith(RobolectricTestRunner::class)
class PopOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private var service: ServiceController<DefaultPopControlService>? = null
    private var baseConfig: BuzzAdBenefitBaseConfig? = null

    @Before
    fun setUp() {
        // An anonymous user (no one logged in to the SDK): the pop previews its anonymous message.
        BuzzBenefitInternal.updateUserProfileAndSession(UserProfileInternal(null, null, null), null)
        BuzzAdPop.instance = null
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        ServerUrlSettings.setBaseUrl(null)
        service?.destroy()
        baseConfig?.let { BuzzAdBenefitBase.getInstance().config = it }
        BuzzAdPop.instance = null
        ShadowSettings.setCanDrawOverlays(false)
    }

    private fun <T> awaitMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun hoverViews(context: Context): List<HoverView> =
        Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE)).views.filterIsInstance<HoverView>()

    /** The pop of [config] shown as the app shows it: initialised, show(), its service started. */
    private fun showPop(config: PopConfig): HoverView {
        config.onInitialized(app)
        BuzzAdPop.getInstance().show()
        val intent = awaitMain { shadowOf(app).nextStartedService }
        assertEquals(DefaultPopControlService::class.java.name, intent.component!!.className)
        // BuzzAdPop registers for the service's start result on the io scheduler just before it asks
        // for the start; a device runs the service later, so the test lets that registration land.
        Thread.sleep(500)
        val controller = Robolectric.buildService(DefaultPopControlService::class.java, intent).create().startCommand(0, 1)
        service = controller
        return awaitMain { hoverViews(controller.get()).firstOrNull() }
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun theIconShowsOverOtherAppsHidesUnderThePopScreenAndLeavesWithTheService() {
        val hover = showPop(PopConfig.defaultPopConfig(FeedConfig.Builder("pop-overlay-unit").build()))
        assertTrue(hover.getState() is HoverViewStateType.Collapsed || hover.getState() is HoverViewStateType.Previewed)

        // A tap on the icon opens the pop's screen for the unit; while it is shown the icon hides.
        val icon = ((hover.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup)
        tap(icon)
        val screen = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(PopContentActivity::class.java.name, screen.component!!.className)
        assertEquals("pop-overlay-unit", screen.getStringExtra(PopContentActivity.EXTRA_UNIT_ID))
        val activity = Robolectric.buildActivity(PopContentActivity::class.java, screen).setup()
        assertEquals(HoverViewStateType.Hidden, hover.getState())
        // The hidden icon's place is taken by the screen's own close button.
        assertEquals(View.VISIBLE, activity.get().findViewById<View>(R.id.popCloseButton).visibility)

        // Leaving the screen brings the icon back.
        activity.pause().stop().destroy()
        assertEquals(HoverViewStateType.Collapsed, hover.getState())

        // A new show of the pop (as ShowPopUseCase posts it) while the screen is open closes the screen.
        val again = Robolectric.buildActivity(PopContentActivity::class.java, screen).setup()
        assertEquals(HoverViewStateType.Hidden, hover.getState())
        RxBus.publish(PopControlServiceShowPop(PopParams(PopEventSession(), EntryPoint(EntryPoint.Type.POP))))
        assertTrue(again.get().isFinishing)
        assertEquals(HoverViewStateType.Collapsed, hover.getState())
        again.pause().stop().destroy()

        // Turning the pop off stops the service, whose end takes the icon off its window.
        BuzzAdPop.getInstance().deactivate(app)
        assertEquals(DefaultPopControlService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service!!.destroy()
        service = null
        assertEquals(HoverViewStateType.Closed, hover.getState())
        assertTrue(hover !in hoverViews(app))
    }

    @Test
    fun theIconStandsOnScreenAtTheRightSideWhenShownAndWhenDroppedOnTheRightHalf() {
        val hover = showPop(PopConfig.defaultPopConfig(FeedConfig.Builder("pop-side-unit").build()))
        shadowOf(Looper.getMainLooper()).idle()
        val icon = ((hover.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup)
        val screenWidth = app.resources.displayMetrics.widthPixels
        val params = hover.layoutParams as WindowManager.LayoutParams
        assertTrue(icon.width > 0)
        assertEquals(screenWidth - icon.width, params.x)

        // Dragged to the left side, then dropped on the right half: it docks at the right edge again.
        val time = SystemClock.uptimeMillis()
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, screenWidth - 10f, 200f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 20f, 200f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 20f, 200f, 0))
        assertEquals(0, params.x)
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_DOWN, 20f, 200f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, screenWidth - 40f, 200f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, screenWidth - 40f, 200f, 0))
        assertEquals(screenWidth - icon.width, params.x)
    }

    @Test
    fun thePreviewAtTheRightSideKeepsTheIconOnScreenAndItsCollapseDocksItBack() {
        val hover = showPop(PopConfig.defaultPopConfig(FeedConfig.Builder("pop-preview-unit").build()))
        // The anonymous user's message previews half a second after the icon shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(HoverViewStateType.Previewed, hover.getState())
        val row = hover.getChildAt(0) as ViewGroup
        val icon = row.getChildAt(1)
        val params = hover.layoutParams as WindowManager.LayoutParams
        val screenWidth = app.resources.displayMetrics.widthPixels
        hover.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        hover.layout(0, 0, hover.measuredWidth, hover.measuredHeight)
        assertTrue(row.getChildAt(0).width > 0)
        assertEquals(screenWidth, params.x + row.left + icon.right)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(HoverViewStateType.Collapsed, hover.getState())
        assertEquals(screenWidth - icon.width, params.x)
    }

    @Test
    fun anIdleIconIsClosedAfterTheConfiguredIdleTime() {
        val config = PopConfig.Builder(FeedConfig.Builder("pop-idle-unit").build())
            .idleTimeInMillis(2_000L)
            .popIdleMode(PopConfig.PopIdleMode.INVISIBLE)
            .build()
        // The SDK started with this pop unit among its unit configs.
        val sdkConfig = BuzzAdBenefitBase.getInstance().config
        baseConfig = sdkConfig
        BuzzAdBenefitBase.getInstance().config = BuzzAdBenefitBaseConfig(sdkConfig.appId, listOf(config), sdkConfig.feedConfig)
        val hover = showPop(config)
        // The anonymous user's preview counts down first, then the icon stays alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(HoverViewStateType.Collapsed, hover.getState())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        assertEquals(HoverViewStateType.Closed, hover.getState())
    }

    @Test
    fun thePopScreenWithoutAUnitClosesAtOnce() {
        showPop(PopConfig.defaultPopConfig(FeedConfig.Builder("pop-screen-unit").build()))
        val activity = Robolectric.buildActivity(PopContentActivity::class.java, Intent(app, PopContentActivity::class.java)).create().get()
        assertTrue(activity.isFinishing)
    }

    /** The SDK started anew on [server] (as FlexBuzzFlexTest does), a user logged in who consented to ads. */
    private fun startSdkWithConsentingUser(server: RewardServer) {
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ServerUrlSettings.setBaseUrl(server.url())
        var completed = false
        BuzzBenefitInternal.init(app, BuzzBenefitConfig.Builder("app7").build()) { completed = true }
        awaitMain { if (completed) true else null }
        var session: SessionReadyResult? = null
        BuzzBenefitInternal.updateUserProfileAndSession(UserProfileInternal.Builder().userId("user-1").birthYear(1990).build()) { session = it }
        awaitMain { session }
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent()
    }

    @Test
    fun aUsersPreviewShowsTheFeedsBaseRewardFromTheServer() {
        ZenvitecStubServer().use { stub ->
            startSdkWithConsentingUser(RewardServer(stub))
            val hover = showPop(PopConfig.defaultPopConfig(FeedConfig.Builder("pop-reward-unit").build()))
            val message = awaitMain { hover.getTabMessageView()?.getChildAt(0) as? PopAdMessageView }
            assertEquals("pop-reward-unit".length, message.reward)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(HoverViewStateType.Previewed, hover.getState())
        }
    }

    @Test
    fun noPreviewWhenTheBaseRewardCannotBeHad() {
        ZenvitecStubServer().use { stub ->
            val server = RewardServer(stub)
            startSdkWithConsentingUser(server)
            val hover = showPop(PopConfig.defaultPopConfig(FeedConfig.Builder(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR).build()))
            // The server's answer (or the controller's one-second wait for it) is in by then.
            val answered = System.currentTimeMillis() + 1_500
            awaitMain { if (System.currentTimeMillis() > answered) true else null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(null, hover.getTabMessageView())
            assertEquals(HoverViewStateType.Collapsed, hover.getState())
        }
    }
}
