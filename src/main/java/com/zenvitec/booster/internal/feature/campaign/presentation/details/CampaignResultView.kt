package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet

/** The result of taking part: the reward given. */
class CampaignResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CampaignDetailView(context, attrs)
