/*
 * Parcels a landing type with an optional string value, writing the enum name first and the value
 * second, and reading them back in that same order.
 */
package com.zenrovel.cashblock.basement.app

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType

internal data class BlockLandingParcel(
    val blockLandingType: BlockLandingType,
    val blockLandingValue: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blockLandingType.name)
        // Written second, so createFromParcel must read it second; a null value is written as null
        // and read back as null.
        out.writeString(blockLandingValue)
    }

    companion object {
        const val NAME = "parcel:landing"

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<BlockLandingParcel> {
        override fun createFromParcel(parcel: Parcel): BlockLandingParcel = BlockLandingParcel(
            blockLandingType = BlockLandingType.valueOf(parcel.readString()!!),
            blockLandingValue = parcel.readString(),
        )

        override fun newArray(size: Int): Array<BlockLandingParcel?> = arrayOfNulls(size)
    }

}
