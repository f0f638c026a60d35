package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher

/** Claims the reward of a video that has played to its end. */
class RequestRewardPostbackUseCase(private val videoEventDispatcher: VideoEventDispatcher) {
    /** Throws a RewardError when the server refuses or can't be reached. */
    suspend fun requestRewardPostback(postbackUrl: String, sessionId: String) {
        videoEventDispatcher.requestRewardPostback(postbackUrl, sessionId)
    }
}
