package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

/** One kind of content a media view shows (an image or a video), sized by an aspect ratio. */
interface MediaViewComponent {
    enum class AspectRatioType {
        WIDTH_FIXED,
        HEIGHT_FIXED,
    }

    fun setVisibility(visibility: Int)

    fun loadMediaImage(imageUrl: String?)

    /** The height over the width; for HEIGHT_FIXED the width over the height. */
    fun setAspectRatio(aspectRatio: Double)

    fun setAspectRatioType(aspectRatioType: AspectRatioType)

    fun setCreativeType(creativeType: Creative.Type?)

    fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?)

    fun updateNativeAd(nativeAd: NativeAd?)

    fun updateRewardEventListener(rewardEventListener: RewardEventListener?)
}
