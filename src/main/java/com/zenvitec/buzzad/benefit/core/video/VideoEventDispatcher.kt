package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.valueobject.VideoClickErrorType
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/**
 * Sends a video's click and reward postback to the video API and reports each answer to a
 * callback.
 */
class VideoEventDispatcher(private val videoEventServiceApi: VideoEventServiceApi) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    interface FetchVideoCallback {
        fun onSuccess(videoRewardInfo: VideoRewardInfo?)

        fun onFailure(error: Throwable)
    }

    /**
     * Requests the click. A code in the answer (or an HTTP error) fails with a [VideoClickError]:
     * ALREADY_PARTICIPATED for the server's already-participated code, REQUEST_ERROR for a 4xx,
     * UNKNOWN_SERVER_ERROR otherwise; no connection gives UNKNOWN_NETWORK_ERROR.
     */
    fun fetchVideo(videoRequest: VideoRequest, callback: FetchVideoCallback) {
        scope.launch {
            val result = try {
                val response = videoEventServiceApi.requestClick(videoRequest.clickUrl)
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    val type = if (response.code() in 400..499) VideoClickError.ErrorType.REQUEST_ERROR else VideoClickError.ErrorType.UNKNOWN_SERVER_ERROR
                    Result.failure(VideoClickError(type))
                } else if (body.code != null) {
                    val type = when (VideoClickErrorType.fromCode(body.code)) {
                        VideoClickErrorType.ALREADY_PARTICIPATED -> VideoClickError.ErrorType.ALREADY_PARTICIPATED
                        VideoClickErrorType.UNKNOWN -> VideoClickError.ErrorType.UNKNOWN_SERVER_ERROR
                    }
                    Result.failure(VideoClickError(type))
                } else {
                    val info: VideoRewardInfo? = when (videoRequest.videoType) {
                        VideoType.SDK_COVI -> VideoSdkCoviRewardInfo(body.postbackUrl, body.sessionId)
                    }
                    Result.success(info)
                }
            } catch (e: IOException) {
                Result.failure(VideoClickError(VideoClickError.ErrorType.UNKNOWN_NETWORK_ERROR))
            } catch (e: Exception) {
                Result.failure(VideoClickError(VideoClickError.ErrorType.UNKNOWN_ERROR))
            }
            result.fold({ callback.onSuccess(it) }, { callback.onFailure(it) })
        }
    }

    /** Claims the reward of a played video; an unanswered or refused postback throws a [RewardError]. */
    suspend fun requestRewardPostback(postbackUrl: String, sessionId: String) {
        val response = try {
            videoEventServiceApi.requestPostback(postbackUrl, sessionId)
        } catch (e: Exception) {
            throw CampaignEventDispatcher.toRewardError(e)
        }
        if (!response.isSuccessful) {
            throw CampaignEventDispatcher.toRewardError(HttpException(response))
        }
    }
}
