package com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.infrastructure.dto.CampaignDto
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/**
 * The campaigns of the user whose id is [url] (the server's address of the user's campaigns is
 * users/{url}/campaigns). A campaign without id, type or title is an error.
 */
internal class RemoteCampaignDataSource(
    private val api: BuzzBoosterApi,
    private val url: String,
) {
    fun fetchCampaign(campaignId: String): Single<Campaign> =
        api.getCampaign(url, campaignId).map { it.toCampaign() }

    companion object {
        fun CampaignDto.toCampaign(): Campaign = Campaign(
            id = id ?: throw IllegalStateException("campaign without id"),
            type = type ?: throw IllegalStateException("campaign $id without type"),
            title = title ?: throw IllegalStateException("campaign $id without title"),
            description = description,
            imageUrl = imageUrl,
            rewardAmount = rewardAmount ?: 0,
            isParticipated = participated == true,
        )
    }
}
