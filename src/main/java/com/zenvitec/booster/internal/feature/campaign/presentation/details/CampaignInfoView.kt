package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign

/** The campaign's title and description at the top of its page. */
class CampaignInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val descriptionView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(descriptionView)
    }

    internal fun bind(campaign: Campaign) {
        titleView.text = campaign.title
        descriptionView.text = campaign.description
    }
}
