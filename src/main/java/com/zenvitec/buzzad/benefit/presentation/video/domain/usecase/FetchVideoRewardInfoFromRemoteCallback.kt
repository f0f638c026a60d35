package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a waiting click request with the dispatcher's answer, unless it was cancelled meanwhile. */
internal class FetchVideoRewardInfoFromRemoteCallback(
    private val continuation: CancellableContinuation<VideoRewardInfo?>,
) : VideoEventDispatcher.FetchVideoCallback {
    override fun onSuccess(videoRewardInfo: VideoRewardInfo?) {
        if (continuation.isActive) continuation.resume(videoRewardInfo)
    }

    override fun onFailure(error: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}
