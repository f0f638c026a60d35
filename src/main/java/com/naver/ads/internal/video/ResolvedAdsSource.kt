package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

/**
 * The ads a video ads manager plays, in order, with the request they were resolved for.
 */
internal class ResolvedAdsSource(val adsRequest: VideoAdsRequest, val resolvedAds: List<ResolvedAd>)
