/*
 * Holds the result of resolving a VAST document: the resolved ads plus document-level error URL
 * templates and version. It compares by value over all three fields. As a Parcelable it writes and
 * reads them in one fixed order.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable

class ResolvedVast(
    val resolvedAds: List<ResolvedAd>,
    private val errorUrlTemplates: List<String>,
    private val version: String?
) : Parcelable {

    /**
     * No file descriptors are written, so the flags stay 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedVast) return false

        if (resolvedAds != other.resolvedAds) return false
        if (errorUrlTemplates != other.errorUrlTemplates) return false
        return version == other.version
    }

    override fun hashCode(): Int {
        var result = resolvedAds.hashCode()
        result = 31 * result + errorUrlTemplates.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResolvedVast(resolvedAds=$resolvedAds, errorUrlTemplates=$errorUrlTemplates, version=$version)"
    }

    /**
     * The order count, ads, string list, version must match createFromParcel(); the leading count
     * tells the reader how many ads follow, so an empty list writes just 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resolvedAds.size)
        resolvedAds.forEach { out.writeParcelable(it, flags) }
        out.writeStringList(errorUrlTemplates)
        out.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<ResolvedVast> {
        override fun createFromParcel(parcel: Parcel): ResolvedVast {
            val resolvedAdsSize = parcel.readInt()
            val resolvedAds = mutableListOf<ResolvedAd>()
            for (i in 0 until resolvedAdsSize) {
                // ResolvedVast's class loader is used to find the ad classes; a null entry throws
                // through the non-null assertion.
                resolvedAds.add(parcel.readParcelable(ResolvedVast::class.java.classLoader)!!)
            }
            // A missing list also throws here, while the version may stay null.
            val errorUrlTempaltes = parcel.createStringArrayList()!!
            val version = parcel.readString()
            return ResolvedVast(resolvedAds, errorUrlTempaltes, version)
        }

        override fun newArray(size: Int): Array<ResolvedVast?> {
            return arrayOfNulls(size)
        }
    }
}
