package com.zenvitec.booster

import android.content.Intent
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvitec.RewardsBaseServer
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignViewModel
import com.zenvitec.booster.internal.feature.externalpoint.presentation.ExternalPointExchangeActivity
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonActivity
import com.zenvitec.booster.internal.feature.gifticon.presentation.GifticonListFragment
import com.zenvitec.booster.internal.feature.inappmessage.presentation.InAppMessageActivity
import com.zenvitec.booster.internal.feature.page.presentation.PageNavigator.Page
import com.zenvitec.booster.internal.feature.point.presentation.PointFragment
import com.zenvitec.booster.internal.feature.point.presentation.PointRedemptionHistoryFragment
import com.zenvitec.booster.internal.feature.reward.presentation.MyRewardsFragment
import com.zenvitec.booster.internal.feature.user.domain.User
import com.zenvitec.booster.internal.feature.userevent.UserEventTracker
import com.zenvitec.booster.internal.library.sentrylight.SentryLight
import com.zenvitec.booster.internal.library.ui.ErrorView
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The booster's pages of points, rewards, gifticons, in-app messages and external points, and its reports. */
@RunWith(RobolectricTestRunner::class)
class RewardsBoosterPagesTest {
    private lateinit var server: ZenvitecStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun init(appKey: String) {
        BuzzBooster.init(app, appKey)
        BuzzBooster.setUser(User("u1"))
    }

    private fun show(fragment: Fragment): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    private fun Fragment.texts(): List<String> = when (val v = requireView()) {
        is TextView -> listOf(v.text.toString())
        is LinearLayout -> (0 until v.childCount).mapNotNull { (v.getChildAt(it) as? TextView)?.text?.toString() }
        else -> emptyList()
    }

    @Test
    fun pointsAndTheirUsesShowNewestFirst() {
        init("key1")
        val point = PointFragment.newInstance("u1")
        show(point)
        assertTrue(idleUntil { point.texts() == listOf("200 P") })
        val histories = PointRedemptionHistoryFragment.newInstance("u1")
        show(histories)
        assertTrue(idleUntil { histories.texts() == listOf("Use 2 of u1 -100 P", "Use 1 of u1 -50 P") })
    }

    @Test
    fun pointsOffHideThePointsAndAnAnswerWithoutUnitIsAnError() {
        init("nopoint1")
        val hidden = PointFragment.newInstance("u1")
        show(hidden)
        assertTrue(idleUntil { hidden.requireView().visibility == android.view.View.GONE })
        init("key1")
        val broken = PointFragment.newInstance("nounit1")
        show(broken)
        assertTrue(idleUntil { broken.texts() == listOf(app.getString(R.string.bst_fail_to_load_point)) })
    }

    @Test
    fun myRewardsListTheCampaignsTakenPart() {
        init("key1")
        val campaign = BuzzBooster.buzzBoosterComponent.campaignViewModelFactory("u1").create(CampaignViewModel::class.java)
        val states = mutableListOf<CampaignViewModel.ViewState>()
        campaign.viewState.observeForever { states += it }
        campaign.load("stamp-9")
        assertTrue(idleUntil { states.lastOrNull() is CampaignViewModel.ViewState.Loaded })
        campaign.participate()
        assertTrue(idleUntil { (states.last() as? CampaignViewModel.ViewState.Loaded)?.campaign?.isParticipated == true })

        val rewards = MyRewardsFragment.newInstance("u1")
        show(rewards)
        assertTrue(idleUntil { rewards.texts() == listOf("Campaign stamp-9 +70") })
        val failing = MyRewardsFragment.newInstance(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR)
        show(failing)
        assertTrue(idleUntil { failing.texts() == listOf(app.getString(R.string.bst_fail_to_load_rewards)) })
    }

    @Test
    fun aGifticonTappedIsPublishedAndItsCodeOpens() {
        init("key1")
        val list = GifticonListFragment.newInstance("u1")
        show(list)
        assertTrue(idleUntil { list.texts() == listOf("Gifticon g1 of u1", "Gifticon g2 of u1") })
        ((list.requireView() as LinearLayout).getChildAt(0)).performClick()
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { started ->
            assertEquals(GifticonActivity::class.java.name, started.component?.className)
            assertEquals("${server.baseUrl()}/booster/images/gifticon-g1-code.png", started.getStringExtra(GifticonActivity.EXTRA_IMAGE_URL))
        } != null })
        // g2 is published already: tapping it asks the server nothing.
        val publishes = server.requests().count { it.path.endsWith("/publish") }
        ((list.requireView() as LinearLayout).getChildAt(1)).performClick()
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity != null })
        assertEquals(publishes, server.requests().count { it.path.endsWith("/publish") })
    }

    @Test
    fun anInAppMessageSkippedTodayGivesWayToTheNextAndMessagesOffShowNone() {
        init("key1")
        val navigator = BuzzBooster.buzzBoosterComponent.inAppMessageNavigator("u1")
        val first = navigator.findMessage().blockingGet()!!
        assertEquals("m1", first.id)
        val screen = Robolectric.buildActivity(InAppMessageActivity::class.java, navigator.createIntent(app, first)).setup().get()
        screen.findViewById<TextView>(R.id.skipTodayTextView).performClick()
        assertTrue(screen.isFinishing)
        assertEquals("m2", navigator.findMessage().blockingGet()!!.id)

        BuzzBooster.init(app, "nomsg1")
        assertNull(BuzzBooster.buzzBoosterComponent.inAppMessageNavigator("u1").findMessage().blockingGet())
    }

    @Test
    fun theExternalPointPageOpensWithTheUserOrShowsAnError() {
        init("key1")
        val page = Robolectric.buildActivity(ExternalPointExchangeActivity::class.java, Intent(app, ExternalPointExchangeActivity::class.java)).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        assertTrue(idleUntil { shadowOf(webView).lastLoadedUrl == "${server.baseUrl()}/booster/external-point?user_id=u1" })

        init("noext1")
        val none = Robolectric.buildActivity(ExternalPointExchangeActivity::class.java, Intent(app, ExternalPointExchangeActivity::class.java)).setup().get()
        val errorView = none.findViewById<ErrorView>(R.id.errorView)
        assertTrue(idleUntil { errorView.message == app.getString(R.string.bst_fail_to_load_external_point) })
    }

    @Test
    fun pagesFollowTheConfigAndEventsAndErrorsReachTheServer() {
        init("norewards1")
        assertEquals(listOf(Page.POINT, Page.CAMPAIGN_LIST), BuzzBooster.buzzBoosterComponent.pageNavigator.fetchPages().blockingGet())

        val tracker = UserEventTracker().also { BuzzBooster.buzzBoosterComponent.inject(it) }
        tracker.track("u1", "page_view", mapOf("page" to "point"))
        assertTrue(idleUntil { server.boosterRoutes.events.any { it["name"].asString == "page_view" && it["app_key"].asString == "norewards1" } })

        val sentry = SentryLight().also { BuzzBooster.buzzBoosterComponent.inject(it) }
        sentry.capture(IllegalStateException("broken"))
        assertTrue(idleUntil { server.boosterRoutes.errors.any { it["message"].asString == "broken" } })
    }
}
