package com.zenvitec.buzzad.benefit.core.video.domain.model

/**
 * Reward info of a covi video: the postback that claims the reward once the video has ended, for
 * the click's session. Valid only with both.
 */
data class VideoSdkCoviRewardInfo(
    val postbackUrl: String?,
    val sessionId: String?,
) : VideoRewardInfo {
    override fun isValid(): Boolean = !postbackUrl.isNullOrEmpty() && !sessionId.isNullOrEmpty()
}
