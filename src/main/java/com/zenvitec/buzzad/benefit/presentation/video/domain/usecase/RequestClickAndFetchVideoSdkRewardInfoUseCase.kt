/*
 * Resolves the reward info for an SDK video ad, using a cached copy when one is valid and
 * otherwise asking the video event dispatcher with a click URL built from the ad and the signed-in
 * user. execute turns the ad into plain strings, clickAndFetchRewardInfo builds the URL and picks
 * the source, and a remote result is saved to the local repository only after it passes type and
 * validity checks, so later calls for the same campaign can reuse it. Local failures only trigger
 * the remote fallback, while remote failures are logged and rethrown to the caller.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.CachedVideoRewardInfoNotExistException
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidCachedVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidRemoteVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 Request click and fetch [VideoSdkCoviRewardInfo] with [creativeVideoSdk.clickUrl].
 [VideoSdkCoviRewardInfo] will be saved by [VideoRewardInfoLocalRepository] if a request is success.
 */
internal class RequestClickAndFetchVideoSdkRewardInfoUseCase(
    private val context: Context,
    private val videoEventDispatcher: VideoEventDispatcher,
    private val authManager: AuthManager,
    private val videoRewardInfoLocalRepository: VideoRewardInfoLocalRepository<VideoSdkCoviRewardInfo>,
) {

    suspend fun execute(
        nativeAd: NativeAd,
        creativeVideoSdk: CreativeVideoSdkCovi,
    ): VideoSdkCoviRewardInfo {
        // A missing extra map becomes the JSON string "{}", and a missing payload or click URL
        // becomes an empty string; an empty click URL then makes the next step throw.
        return clickAndFetchRewardInfo(
            campaignId = nativeAd.id.toLong(),
            rawClickUrl = creativeVideoSdk.clickUrl.orEmpty(),
            campaignExtra = JSONObject(nativeAd.ad.extra ?: mapOf<String, Any>()).toString(),
            campaignPayload = nativeAd.ad.payload ?: "",
        )
    }

    private suspend fun clickAndFetchRewardInfo(
        campaignId: Long,
        rawClickUrl: String,
        campaignExtra: String,
        campaignPayload: String,
    ): VideoSdkCoviRewardInfo {
        // This check runs before the cache lookup, so an empty click URL throws
        // IllegalStateException even when valid cached info exists.
        if (TextUtils.isEmpty(rawClickUrl)) {
            throw IllegalStateException("Raw click url is empty")
        }

        val authInfo = authManager.userProfile
        // The URL is built before the cache is consulted, so it is built even when the cached info
        // ends up being returned.
        val clickUrl = ClickUrlBuilder(rawClickUrl)
            .campaignExtra(campaignExtra)
            .campaignPayload(campaignPayload)
            .packageName(context.packageName)
            .unitDeviceToken(authInfo.userId)
            .deviceId(authInfo.userDeviceId)
            .build()
        // Prefer the cached reward info and fall back to the remote one on any failure.
        return runCatching {
            fetchVideoSdkCoviRewardInfoFromLocal(campaignId)
        }.getOrElse {
            // Any throwable from the local lookup lands here, whether the entry is missing or
            // fails validation; errors from the remote fetch propagate out of execute.
            fetchRemoteRewardInfo(clickUrl, campaignId)
        }
    }

    private suspend fun fetchRemoteRewardInfo(
        clickUrl: String,
        campaignId: Long,
    ): VideoSdkCoviRewardInfo {
        return runCatching {
            val videoRewardInfo = fetchVideoRewardInfoFromRemote(
                VideoRequest(
                    clickUrl = clickUrl,
                    VideoType.SDK_COVI
                )
            )
            // A null result fails the type check too, so this path saves only SDK_COVI info that
            // is also valid.
            if (videoRewardInfo !is VideoSdkCoviRewardInfo || !videoRewardInfo.isValid()) {
                throw InvalidRemoteVideoRewardInfoException(videoRewardInfo)
            }
            // Saving under the same toInt key that the local lookup uses lets the next call for
            // this campaign hit the cache.
            videoRewardInfoLocalRepository.save(campaignId.toInt(), videoRewardInfo)
            videoRewardInfo
        }.getOrElse {
            BuzzLog.e(
                TAG,
                "An error occurred while fetching VideoRewardInfo from remote.",
                it,
            )
            // The original exception is rethrown unchanged after logging, including
            // InvalidRemoteVideoRewardInfoException.
            throw it
        }
    }

    private suspend fun fetchVideoSdkCoviRewardInfoFromLocal(campaignId: Long): VideoSdkCoviRewardInfo {
        return runCatching {
            val videoRewardInfo = videoRewardInfoLocalRepository.load(campaignId.toInt())
            if (!videoRewardInfo.isValid()) {
                throw InvalidCachedVideoRewardInfoException(videoRewardInfo)
            }
            BuzzLog.d(TAG, "The cached VideoRewardInfo is used")
            videoRewardInfo
        }.getOrElse {
            // A missing cache entry is expected before the first remote fetch, so it is logged at
            // debug level; other failures, such as invalid cached info, are logged as errors.
            if (it is CachedVideoRewardInfoNotExistException) {
                BuzzLog.d(TAG, "VideoRewardInfo is not found in local.")
            } else {
                BuzzLog.e(
                    TAG,
                    "An error occurred while fetching VideoRewardInfo from local.",
                    it,
                )
            }
            // Rethrowing lets clickAndFetchRewardInfo fall back to the remote fetch.
            throw it
        }
    }

    private suspend fun fetchVideoRewardInfoFromRemote(videoRequest: VideoRequest): VideoRewardInfo? {
        // Turns the callback-based fetchVideo into a suspend call; the coroutine waits until the
        // callback object, which is handed the continuation, resumes it, and cancelling the caller
        // ends the wait.
        return suspendCancellableCoroutine {
            videoEventDispatcher.fetchVideo(
                videoRequest,
                FetchVideoRewardInfoFromRemoteCallback(it),
            )
        }
    }

    companion object {
        /**
         * Tag shared by every BuzzLog call in this class.
         */
        private const val TAG = "RequestClickOfVideoUseCase"
    }
}
