package com.zenvitec.booster.internal.feature.campaign.domain.service

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import io.reactivex.Single

/** Takes part in a campaign (checks in, stamps, opts in); answers the campaign as it is after. */
internal interface CampaignActionService {
    fun participate(userId: String, campaignId: String): Single<Campaign>
}
