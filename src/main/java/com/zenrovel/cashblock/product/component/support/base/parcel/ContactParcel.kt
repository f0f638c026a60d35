/*
 * Carries contact-screen launch data across a Parcel: service type, app and user ids, version
 * details, app info and the allowChannelTalk flag. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. NAME is a key constant, and CREATOR is the static field that Android's Parcelable
 * lookup needs.
 */
package com.zenrovel.cashblock.product.component.support.base.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

data class ContactParcel(
    val blockServiceType: BlockServiceType,
    val blockAppId: String,
    val blockUserId: String,
    val blockVersionCode: Int,
    val blockVersionName: String,
    val appName: String,
    val appVersionName: String,
    val allowChannelTalk: Boolean,
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        // The enum is written by its name, so renaming a BlockServiceType constant breaks reading
        // parcels written with the old name.
        out.writeString(this.blockServiceType.name)
        out.writeString(this.blockAppId)
        out.writeString(this.blockUserId)
        out.writeInt(this.blockVersionCode)
        out.writeString(this.blockVersionName)
        out.writeString(this.appName)
        out.writeString(this.appVersionName)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero Int as true.
        out.writeInt(
            if (this.allowChannelTalk) {
                1
            } else {
                0
            }
        )
    }

    class Creator : Parcelable.Creator<ContactParcel> {
        override fun createFromParcel(parcel: Parcel): ContactParcel {
            // A null string makes checkNotNull throw IllegalStateException, and an unknown enum
            // name makes valueOf throw IllegalArgumentException.
            return ContactParcel(
                blockServiceType = BlockServiceType.valueOf(checkNotNull(parcel.readString())),
                blockAppId = checkNotNull(parcel.readString()),
                blockUserId = checkNotNull(parcel.readString()),
                blockVersionCode = parcel.readInt(),
                blockVersionName = checkNotNull(parcel.readString()),
                appName = checkNotNull(parcel.readString()),
                appVersionName = checkNotNull(parcel.readString()),
                allowChannelTalk = (parcel.readInt() != 0),
            )
        }

        override fun newArray(size: Int): Array<ContactParcel?> = arrayOfNulls(size)
    }

    @Keep
    companion object {
        internal const val NAME = "parcel:contact"
        @JvmField
        val CREATOR: Parcelable.Creator<ContactParcel> = Creator()
    }
}
