package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.Linear
import kotlinx.parcelize.Parcelize

/*
 * Parts of a resolved VAST ad.
 */

@Parcelize
data class ResolvedAdPodInfo(val adPosition: Int, val totalAds: Int) : Parcelable

@Parcelize
data class Creative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val apiFramework: String?,
    val linear: Linear?
) : Parcelable

@Parcelize
data class AdVerification(
    val vendor: String?,
    val javaScriptResources: List<String>,
    val verificationParameters: String?
) : Parcelable

@Parcelize
data class Extension(val type: String?, val value: String?) : Parcelable

@Parcelize
data class Category(val authority: String?, val value: String?) : Parcelable

@Parcelize
data class BlockedAdCategory(val authority: String?, val value: String?) : Parcelable
