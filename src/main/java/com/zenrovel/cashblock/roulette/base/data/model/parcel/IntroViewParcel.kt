/*
 * A Parcelable that wraps a single Int. It writes that Int as its only parcel content, and CREATOR
 * reads it back to rebuild an equal instance.
 */
package com.zenrovel.cashblock.roulette.base.data.model.parcel

import android.os.Parcel
import android.os.Parcelable

data class IntroViewParcel(val source: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(source)
    }

    companion object {
        const val NAME = "parcel:intro-view"
        @JvmField val CREATOR = object : Parcelable.Creator<IntroViewParcel> {
            override fun createFromParcel(parcel: Parcel): IntroViewParcel {
                // The read order must mirror writeToParcel; here that is one int.
                return IntroViewParcel(parcel.readInt())
            }

            override fun newArray(size: Int): Array<IntroViewParcel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
