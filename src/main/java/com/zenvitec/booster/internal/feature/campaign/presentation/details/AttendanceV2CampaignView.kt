package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet

/** The second attendance campaign: one check-in a day, days shown as calendar cells. */
class AttendanceV2CampaignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CampaignDetailView(context, attrs)
