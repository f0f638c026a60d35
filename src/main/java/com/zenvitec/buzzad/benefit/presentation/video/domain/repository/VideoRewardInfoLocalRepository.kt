package com.zenvitec.buzzad.benefit.presentation.video.domain.repository

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo

/** Keeps the reward info of a campaign's video between its click and its end. */
interface VideoRewardInfoLocalRepository<T : VideoRewardInfo> {
    /** Throws CachedVideoRewardInfoNotExistException when none is kept. */
    suspend fun load(campaignId: Int): T

    suspend fun save(campaignId: Int, videoRewardInfo: T)
}
