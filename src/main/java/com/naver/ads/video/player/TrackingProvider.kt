package com.naver.ads.video.player

/**
 * What a UI element view of an ad is set up with: the part of the ad it shows and tracks.
 */
interface TrackingProvider
