package com.zenvitec.booster.internal.feature.list.presentation

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.booster.R
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.list.presentation.ListEntryPointViewModel.CampaignViewState
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The booster's campaign list through the view model that its component's factory makes. */
@RunWith(RobolectricTestRunner::class)
class RewardsBaseBoosterListTest {
    private lateinit var server: ZenvitecStubServer

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun load(appKey: String, userId: String): CampaignViewState {
        BuzzBooster.init(RuntimeEnvironment.getApplication(), appKey)
        val viewModel = BuzzBooster.buzzBoosterComponent.listEntryPointViewModelFactory(userId)
            .create(ListEntryPointViewModel::class.java)
        val states = mutableListOf<CampaignViewState>()
        viewModel.viewState.observeForever { states += it }
        viewModel.loadCampaigns()
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (states.lastOrNull() !is CampaignViewState.Loaded && states.lastOrNull() !is CampaignViewState.Error &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(CampaignViewState.Loading, states.first())
        return states.last()
    }

    @Test
    fun campaignsLoadWithoutEntriesThatCannotOpen() {
        val state = load("key1", "u1") as CampaignViewState.Loaded
        assertEquals(listOf("u1-1", "u1-2"), state.listEntryPoints.map { it.id })
        assertEquals("buzzbooster://campaign/u1-2", state.listEntryPoints[1].link)
    }

    @Test
    fun noCampaignsAListSwitchedOffAndAServerErrorShowTheirMessages() {
        assertEquals(CampaignViewState.Error(R.string.bst_empty_campaign_message), load("key1", "empty1"))
        assertEquals(CampaignViewState.Error(R.string.bst_empty_campaign_message), load("nolist1", "u1"))
        assertEquals(CampaignViewState.Error(R.string.bst_fail_to_load_campaigns), load("key1", ZenvitecStubServer.FAIL_WITH_SERVER_ERROR))
    }
}
