/*
 * Carries a BlockServiceType through an Android Parcel by writing only the enum constant's name
 * and rebuilding the constant with valueOf when read back.
 */
package com.zenrovel.cashblock.basement.app

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

internal data class BlockEventBusParcel(
    val blockServiceType: BlockServiceType,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blockServiceType.name)
    }

    companion object {
        const val NAME = "parcel:eventbus"

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<BlockEventBusParcel> {
        /**
         * Reading throws if the parcel holds null (the !! check) or a name that no longer matches
         * any BlockServiceType constant (valueOf throws IllegalArgumentException).
         */
        override fun createFromParcel(parcel: Parcel): BlockEventBusParcel = BlockEventBusParcel(
            blockServiceType = BlockServiceType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<BlockEventBusParcel?> = arrayOfNulls(size)
    }

}
