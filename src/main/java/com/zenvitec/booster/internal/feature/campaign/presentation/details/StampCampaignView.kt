package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenvitec.booster.databinding.BstStampCampaignViewBinding
import com.zenvitec.booster.databinding.BstStampItemBinding
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign

/** The stamp campaign: a row of stamps, one filled once the user has taken part. */
class StampCampaignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CampaignDetailView(context, attrs) {
    private val binding = BstStampCampaignViewBinding.inflate(LayoutInflater.from(context), content, true)

    internal override fun bind(campaign: Campaign, onAction: () -> Unit) {
        super.bind(campaign, onAction)
        binding.campaignDetailLayout.removeAllViews()
        val stamp = BstStampItemBinding.inflate(LayoutInflater.from(context), binding.campaignDetailLayout, true)
        stamp.bottomTextView.text = if (campaign.isParticipated) "1" else "0"
    }
}
