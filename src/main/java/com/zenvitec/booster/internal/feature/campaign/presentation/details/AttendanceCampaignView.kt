package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet

/** The attendance campaign: one check-in a day. */
class AttendanceCampaignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CampaignDetailView(context, attrs)
