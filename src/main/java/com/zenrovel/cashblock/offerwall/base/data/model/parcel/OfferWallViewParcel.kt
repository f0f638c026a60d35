/*
 * Parcelable carrying an offer's ID, position, title, reward and extra description. writeToParcel
 * writes the five fields in a fixed order (string, int, string, int, string), and Creator reads
 * them back in that same order. Changing one side without the other shifts every later field.
 */
package com.zenrovel.cashblock.offerwall.base.data.model.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class OfferWallViewParcel(
    val advertiseID: String,
    val currentPos: Int,
    val title: String,
    val reward: Int,
    val additionalDescription: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferWallViewParcel> = Creator()
        const val NAME: String = "parcel:ofw-view"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.advertiseID)
        out.writeInt(this.currentPos)
        out.writeString(this.title)
        out.writeInt(this.reward)
        out.writeString(this.additionalDescription)
    }

    class Creator : Parcelable.Creator<OfferWallViewParcel> {
        /**
         * Each !! throws NullPointerException if a string slot held null; writeToParcel never
         * writes null from these non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): OfferWallViewParcel = OfferWallViewParcel(
            advertiseID = parcel.readString()!!,
            currentPos = parcel.readInt(),
            title = parcel.readString()!!,
            reward = parcel.readInt(),
            additionalDescription = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<OfferWallViewParcel?> {
            return arrayOfNulls(size)
        }
    }
}
