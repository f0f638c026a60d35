/*
 * Models a VAST ad request as one of two sealed variants, a Uri to load from or an XML string
 * given directly. Each variant has value-based equals and hashCode over its single field, and its
 * own Parcel round trip through a CREATOR companion. Each writeToParcel writes exactly the one
 * value its createFromParcel reads back, so the two must change together.
 */
package com.naver.ads.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class VastRequestSource : VideoAdsRequestSource() {

    class UriSource(val uri: Uri) : VastRequestSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UriSource) return false
            if (uri != other.uri) return false
            return true
        }
        override fun hashCode(): Int {
            return uri.hashCode()
        }
        override fun toString(): String {
            return "UriSource(uri=$uri)"
        }
        override fun describeContents(): Int {
            // 0 means the parcel holds no file descriptors.
            return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(uri, flags)
        }
        companion object CREATOR : Parcelable.Creator<UriSource> {
            override fun createFromParcel(parcel: Parcel): UriSource {
                // The Uri is read with this class's class loader; a null read fails at !! instead
                // of yielding a source without a Uri.
                return UriSource(
                    parcel.readParcelable<Uri?>(UriSource::class.java.classLoader)!!
                )
            }
            override fun newArray(size: Int): Array<UriSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    class XmlSource(val xml: String) : VastRequestSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is XmlSource) return false
            if (xml != other.xml) return false
            return true
        }
        override fun hashCode(): Int {
            return xml.hashCode()
        }
        override fun toString(): String {
            return "XmlSource(xml=$xml)"
        }
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(xml)
        }
        companion object CREATOR : Parcelable.Creator<XmlSource> {
            override fun createFromParcel(parcel: Parcel): XmlSource {
                // Reads back the single string writeToParcel wrote; a null string fails at !!.
                return XmlSource(parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<XmlSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
