package com.naver.gfpsdk

/**
 * Options of a rewarded ad request. A rewarded adapter refuses to request without them.
 */
class GfpRewardedAdOptions
