package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import javax.inject.Inject

/**
 * What the campaign views share: the image loader they are given, and a page of the campaign's
 * image, reward and its action.
 */
abstract class CampaignDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    @Inject
    lateinit var imageLoader: ImageLoader

    protected val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    protected val imageView = ImageView(context)
    protected val rewardView = TextView(context)
    val actionView = TextView(context)

    init {
        content.addView(imageView)
        content.addView(rewardView)
        content.addView(actionView)
        addView(content)
    }

    internal open fun bind(campaign: Campaign, onAction: () -> Unit) {
        imageLoader.load(imageView, campaign.imageUrl)
        rewardView.text = campaign.rewardAmount.toString()
        actionView.isEnabled = !campaign.isParticipated
        actionView.setOnClickListener { onAction() }
    }
}
