package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.databinding.BstActivityCampaignBinding
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity
import javax.inject.Inject

/**
 * A campaign's page, opened with its link (buzzbooster://campaign/{id}) as the intent's data or
 * with [EXTRA_CAMPAIGN_ID].
 * With no user set or no campaign id there is nothing to show, and the screen closes.
 */
class CampaignActivity : NotificationEntryActivity() {
    @Inject
    internal lateinit var viewModelFactory: CampaignViewModelFactory

    private lateinit var binding: BstActivityCampaignBinding
    private lateinit var viewModel: CampaignViewModel
    private var detailView: CampaignDetailView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = localUserDataSource.getUser()
        val campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID) ?: intent.data?.lastPathSegment
        if (user == null || campaignId == null) {
            finish()
            return
        }
        BuzzBooster.buzzBoosterComponent.inject(this, user.userId)
        binding = BstActivityCampaignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CampaignViewModel::class.java)
        viewModel.viewState.observe(this) { render(it) }
        viewModel.load(campaignId)
    }

    private fun render(state: CampaignViewModel.ViewState) {
        binding.progressBar.visibility = if (state is CampaignViewModel.ViewState.Loading) View.VISIBLE else View.GONE
        when (state) {
            is CampaignViewModel.ViewState.Loading -> binding.errorView.hide()
            is CampaignViewModel.ViewState.Error -> binding.errorView.show(getString(state.messageResId))
            is CampaignViewModel.ViewState.Loaded -> {
                binding.errorView.hide()
                binding.campaignToolbar.title = state.campaign.title
                showDetail(if (state.isResultVisible) CampaignResultView(this) else detailViewFor(state.campaign), state.campaign)
            }
        }
    }

    private fun detailViewFor(campaign: Campaign): CampaignDetailView = when (campaign.type) {
        Campaign.TYPE_ATTENDANCE -> AttendanceCampaignView(this)
        Campaign.TYPE_ATTENDANCE_V2 -> AttendanceV2CampaignView(this)
        Campaign.TYPE_STAMP -> StampCampaignView(this)
        else -> OptInMarketingCampaignView(this)
    }

    private fun showDetail(view: CampaignDetailView, campaign: Campaign) {
        BuzzBooster.buzzBoosterComponent.inject(view)
        binding.containerView.removeAllViews()
        binding.containerView.addView(view)
        detailView = view
        view.bind(campaign) { viewModel.participate() }
    }

    companion object {
        const val EXTRA_CAMPAIGN_ID = "campaignId"
    }
}
