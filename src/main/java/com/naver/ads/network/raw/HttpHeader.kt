/*
 * Holds one header name and a nullable value that can travel in an Android Parcel as two strings,
 * read back in the order they were written.
 */
package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable

data class HttpHeader(
    val name: String, var value: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<HttpHeader> {
        override fun createFromParcel(parcel: Parcel): HttpHeader {
            // The name is non-null when written, so it is asserted on read; the value may come
            // back null.
            val name = parcel.readString()!!
            val value = parcel.readString()
            return HttpHeader(name, value)
        }

        override fun newArray(size: Int): Array<HttpHeader?> = arrayOfNulls(size)
    }
}
