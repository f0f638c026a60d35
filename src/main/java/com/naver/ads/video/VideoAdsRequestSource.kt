package com.naver.ads.video

import android.os.Parcelable

/**
 * Where a video ads request takes its ads from.
 */
abstract class VideoAdsRequestSource : Parcelable
