package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo

/**
 * Where the reward of a covi video stands: nothing yet, reward info loaded by the click, or the
 * reward postback done.
 */
internal sealed class VideoSdkCoviItemState

internal object InitialRewardState : VideoSdkCoviItemState()

internal data class RewardInfoLoadedState(val rewardInfo: VideoSdkCoviRewardInfo) : VideoSdkCoviItemState()

internal object PostbackCompletedState : VideoSdkCoviItemState()
