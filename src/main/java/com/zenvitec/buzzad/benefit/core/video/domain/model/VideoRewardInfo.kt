package com.zenvitec.buzzad.benefit.core.video.domain.model

/** What a video click gives back for the reward that the video's end earns. */
interface VideoRewardInfo {
    fun isValid(): Boolean
}
