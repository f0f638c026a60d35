/*
 * Parcelable holding one integer, source. writeToParcel writes that int and Creator reads it back,
 * so both sides must keep the same order and type.
 */
package com.zenrovel.cashblock.offerwall.base.data.model.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class IntroViewParcel(val source: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntroViewParcel> = Creator()
        const val NAME: String = "parcel:intro-view"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.source)
    }

    class Creator : Parcelable.Creator<IntroViewParcel> {
        override fun createFromParcel(parcel: Parcel): IntroViewParcel = IntroViewParcel(
            source = parcel.readInt()
        )

        override fun newArray(size: Int): Array<IntroViewParcel?> {
            return arrayOfNulls(size)
        }
    }
}
