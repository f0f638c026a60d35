package com.zenvitec.booster.internal.feature.campaign

import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import com.zenvitec.RewardsBaseServer
import com.zenvitec.booster.R
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.idleUntil
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignActivity
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignResultView
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignViewModel
import com.zenvitec.booster.internal.feature.campaign.presentation.details.StampCampaignView
import com.zenvitec.booster.internal.feature.user.domain.User
import com.zenvitec.booster.internal.library.ui.ErrorView
import com.zenvitec.booster.internal.library.ui.Toolbar
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A campaign's page as its link opens it, and the referral codes of the referral campaign. */
@RunWith(RobolectricTestRunner::class)
class RewardsBoosterCampaignTest {
    private lateinit var server: ZenvitecStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
        BuzzBooster.init(app, "key1")
        BuzzBooster.setUser(User("u1"))
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun open(campaignId: String): CampaignActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("buzzbooster://campaign/$campaignId"), app, CampaignActivity::class.java)
        return Robolectric.buildActivity(CampaignActivity::class.java, intent).setup().get()
    }

    private fun CampaignActivity.shown() = findViewById<FrameLayout>(R.id.containerView).let { if (it.childCount == 0) null else it.getChildAt(0) }

    @Test
    fun takingPartShowsTheResultOnceAndTheRewardIsTheUsers() {
        val page = open("stamp-1")
        assertTrue(idleUntil { page.shown() is StampCampaignView })
        assertEquals("Campaign stamp-1", page.findViewById<Toolbar>(R.id.campaignToolbar).title)

        (page.shown() as StampCampaignView).actionView.performClick()
        assertTrue(idleUntil { page.shown() is CampaignResultView })
        assertTrue(idleUntil { server.requests().any { it.method == "POST" && it.path == "/booster/users/u1/campaigns/stamp-1/actions" } })

        // Opened again: taken part, and the result was shown already.
        val again = open("stamp-1")
        assertTrue(idleUntil { again.shown() is StampCampaignView })
        assertFalse((again.shown() as StampCampaignView).actionView.isEnabled)
    }

    @Test
    fun aMissingCampaignAndASecondTryShowTheirErrors() {
        val missing = open("missing-1")
        val errorView = missing.findViewById<ErrorView>(R.id.errorView)
        assertTrue(idleUntil { errorView.message == app.getString(R.string.bst_fail_to_load_campaign) })

        // The server refuses a second try at the same campaign.
        val viewModel = BuzzBooster.buzzBoosterComponent.campaignViewModelFactory("u1").create(CampaignViewModel::class.java)
        val states = mutableListOf<CampaignViewModel.ViewState>()
        viewModel.viewState.observeForever { states += it }
        viewModel.load("attendance-2")
        assertTrue(idleUntil { states.lastOrNull() is CampaignViewModel.ViewState.Loaded })
        viewModel.participate()
        assertTrue(idleUntil { (states.last() as? CampaignViewModel.ViewState.Loaded)?.isResultVisible == true })
        viewModel.participate()
        assertTrue(idleUntil { states.last() == CampaignViewModel.ViewState.Error(R.string.bst_fail_to_participate) })
    }

    @Test
    fun aReferralCodeIsCheckedThenEnteredOnce() {
        val component = BuzzBooster.buzzBoosterComponent
        assertFalse(component.verifyReferral("u1", "  ").blockingGet())
        assertFalse(server.requests().any { it.path.endsWith("/referral") })
        assertFalse(component.verifyReferral("u1", "REF-u1").blockingGet())
        assertTrue(component.verifyReferral("u1", " REF-u2 ").blockingGet())

        component.authorizeReferral("u1", "REF-u2").blockingAwait()
        assertFalse(component.verifyReferral("u1", "REF-u3").blockingGet())
        assertTrue(runCatching { component.authorizeReferral("u1", "REF-u3").blockingAwait() }.isFailure)
    }
}
