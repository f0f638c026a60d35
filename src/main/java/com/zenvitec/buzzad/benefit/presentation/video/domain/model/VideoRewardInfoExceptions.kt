package com.zenvitec.buzzad.benefit.presentation.video.domain.model

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo

/** No reward info of the campaign is cached. */
class CachedVideoRewardInfoNotExistException : Exception("VideoRewardInfo is not cached")

/** The cached reward info of the campaign can't be used. */
class InvalidCachedVideoRewardInfoException(val videoRewardInfo: VideoRewardInfo?) :
    Exception("Invalid cached VideoRewardInfo: $videoRewardInfo")

/** The server's reward info of the click is missing or can't be used. */
class InvalidRemoteVideoRewardInfoException(val videoRewardInfo: VideoRewardInfo?) :
    Exception("Invalid remote VideoRewardInfo: $videoRewardInfo")
