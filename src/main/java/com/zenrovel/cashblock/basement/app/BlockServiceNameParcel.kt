/*
 * Carries a BlockServiceType in a Parcel as its enum name, with the same layout and read rules as
 * BlockEventBusParcel but its own NAME constant.
 */
package com.zenrovel.cashblock.basement.app

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

internal data class BlockServiceNameParcel(
    val blockServiceType: BlockServiceType,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blockServiceType.name)
    }

    @Keep
    companion object {
        const val NAME = "parcel:service-type"

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<BlockServiceNameParcel> {
        override fun createFromParcel(parcel: Parcel): BlockServiceNameParcel = BlockServiceNameParcel(
            blockServiceType = BlockServiceType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<BlockServiceNameParcel?> = arrayOfNulls(size)
    }

}
