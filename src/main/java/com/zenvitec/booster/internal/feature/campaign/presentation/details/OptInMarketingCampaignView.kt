package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet

/** The campaign that rewards agreeing to marketing messages. */
class OptInMarketingCampaignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CampaignDetailView(context, attrs)
