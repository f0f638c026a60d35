package com.naver.ads.video.player

/**
 * An event of a VAST ad that its views dispatch (see CompanionEvent).
 */
interface VastEventProvider
