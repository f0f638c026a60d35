package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.bumptech.glide.Glide

/**
 * The media view's image: loads the creative's image and keeps the aspect ratio given (0.5225 of
 * the width by default). Clicks are the media presenter's, so the ad and listeners aren't kept.
 */
class MediaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr), MediaViewComponent {
    private var aspectRatio = 0.5224999785423279
    private var aspectRatioType = MediaViewComponent.AspectRatioType.WIDTH_FIXED

    init {
        scaleType = ScaleType.CENTER_CROP
        adjustViewBounds = true
    }

    override fun loadMediaImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            setImageDrawable(null)
            return
        }
        Glide.with(context).load(imageUrl).into(this)
    }

    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
        requestLayout()
    }

    override fun setCreativeType(creativeType: Creative.Type?) = Unit

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) = Unit

    override fun updateNativeAd(nativeAd: NativeAd?) = Unit

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width: Int
        val height: Int
        if (aspectRatioType == MediaViewComponent.AspectRatioType.WIDTH_FIXED) {
            width = MeasureSpec.getSize(widthMeasureSpec)
            height = (width * aspectRatio).toInt()
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec)
            width = (height * aspectRatio).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
