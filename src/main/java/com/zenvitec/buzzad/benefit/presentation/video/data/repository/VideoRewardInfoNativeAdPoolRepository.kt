/*
 * Keeps video reward info on the native ads of a pool, keyed by campaign id, instead of in
 * separate storage. save writes one object onto every ad that iterateAds visits for the campaign,
 * and load reads it back from those ads, so load succeeds only after something has been stored on
 * them.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.CachedVideoRewardInfoNotExistException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository

/**
 * Stores and loads [VideoRewardInfo] on the ads of a [NativeAdPool].
 * */
class VideoRewardInfoNativeAdPoolRepository<T : VideoRewardInfo>(
    private val nativeAdPool: NativeAdPool,
) : VideoRewardInfoLocalRepository<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(campaignId: Int): T {
        var videoRewardInfo: VideoRewardInfo? = null
        nativeAdPool.iterateAds(campaignId) { nativeAd, _ ->
            nativeAd.videoRewardInfo?.let {
                // Each non-null value overwrites the previous one, so when several ads carry info
                // the last ad visited wins.
                videoRewardInfo = it
            }
        }
        // The cast to T is unchecked; if no visited ad held any info, load throws
        // CachedVideoRewardInfoNotExistException.
        return (videoRewardInfo ?: throw CachedVideoRewardInfoNotExistException()) as T
    }

    override suspend fun save(campaignId: Int, videoRewardInfo: T) {
        nativeAdPool.iterateAds(campaignId) { nativeAd, _ ->
            nativeAd.videoRewardInfo = videoRewardInfo
        }
    }

    companion object
}
