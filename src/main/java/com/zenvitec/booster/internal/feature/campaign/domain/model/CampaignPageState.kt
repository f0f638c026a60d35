package com.zenvitec.booster.internal.feature.campaign.domain.model

/**
 * What the device remembers of a campaign's page: whether its result was shown already.
 */
internal data class CampaignPageState(
    val campaignId: String,
    val isResultShown: Boolean = false,
)
