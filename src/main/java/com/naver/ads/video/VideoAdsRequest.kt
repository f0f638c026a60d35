/*
 * Carries the settings for one video ad request and also serves as the VAST parser options through
 * the overridden redirect, timeout and multiple-ads values. It is a Parcelable, so writeToParcel
 * and the CREATOR must agree field by field: each value is written and read in the same fixed
 * order, with booleans stored as ints and the nullable duration preceded by a presence flag.
 */
package com.naver.ads.video

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.player.ContentProgressProvider
import com.naver.ads.video.vast.VastParserOptions

/**
 * contentDuration is nullable but defaults to -1f, so by default it is non-null and is parcelled
 * with the presence flag set.
 */
public data class VideoAdsRequest(
    public val source: VideoAdsRequestSource,
    public val adWillAutoPlay: Boolean = true,
    public val adWillPlayMuted: Boolean = false,
    public override val allowMultipleAds: Boolean = false,
    public override val maxRedirects: Int = 5,
    public override val vastLoadTimeout: Long = 5000L,
    public val inStreamAd: Boolean = true,
    public val contentProgressProvider: ContentProgressProvider? = null,
    public val contentDuration: Float? = -1f,
    public val contentUrl: String? = null,
    public val extra: Bundle? = null,
) : VastParserOptions, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must exactly match the read order in createFromParcel. Adding, removing
     * or reordering a field on one side alone shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(source, flags)
        // Booleans go out as 1 or 0. The reader treats any non-zero int as true.
        out.writeInt((if (adWillAutoPlay) 1 else 0))
        out.writeInt((if (adWillPlayMuted) 1 else 0))
        out.writeInt((if (allowMultipleAds) 1 else 0))
        out.writeInt(maxRedirects)
        out.writeLong(vastLoadTimeout)
        out.writeInt((if (inStreamAd) 1 else 0))
        // writeValue chooses an encoding from the runtime type of the value, and readValue in
        // createFromParcel reverses that encoding.
        out.writeValue(contentProgressProvider)
        // Flag 0 means null and no float follows. Flag 1 is followed by the float, so the default
        // -1f is written as 1 and then -1.0.
        if (contentDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(contentDuration)
        }
        out.writeString(contentUrl)
        out.writeBundle(extra)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoAdsRequest> = object : Parcelable.Creator<VideoAdsRequest> {
            override fun createFromParcel(parcel: Parcel): VideoAdsRequest {
                // The source must be present. A null read here throws at the !! before any later
                // field is read.
                val namedSource = parcel.readParcelable<VideoAdsRequestSource>(VideoAdsRequest::class.java.classLoader)!!
                val namedAdWillAutoPlay = parcel.readInt() != 0
                val namedAdWillPlayMuted = parcel.readInt() != 0
                val namedAllowMultipleAds = parcel.readInt() != 0
                val namedMaxRedirects = parcel.readInt()
                val namedVastLoadTimeout = parcel.readLong()
                val namedInStreamAd = parcel.readInt() != 0
                val namedContentProgressProvider = parcel.readValue(VideoAdsRequest::class.java.classLoader) as ContentProgressProvider?
                val namedContentDuration = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                }
                val namedContentUrl = parcel.readString()
                val namedExtra = parcel.readBundle()
                return VideoAdsRequest(
                    source = namedSource,
                    adWillAutoPlay = namedAdWillAutoPlay,
                    adWillPlayMuted = namedAdWillPlayMuted,
                    allowMultipleAds = namedAllowMultipleAds,
                    maxRedirects = namedMaxRedirects,
                    vastLoadTimeout = namedVastLoadTimeout,
                    inStreamAd = namedInStreamAd,
                    contentProgressProvider = namedContentProgressProvider,
                    contentDuration = namedContentDuration,
                    contentUrl = namedContentUrl,
                    extra = namedExtra,
                )
            }

            override fun newArray(size: Int): Array<VideoAdsRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
