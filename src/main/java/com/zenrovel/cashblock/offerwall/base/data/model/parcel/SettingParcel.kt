/*
 * Parcelable holding one boolean for showing an inquiry help dialog, carried in the parcel as an
 * int.
 */
package com.zenrovel.cashblock.offerwall.base.data.model.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class SettingParcel(val showInquiryHelpDialog: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingParcel> = Creator()
        const val NAME: String = "parcel:ofw-setting"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the boolean as 1 or 0; createFromParcel treats any nonzero int as true, so 1
        // reads back as true and 0 as false.
        out.writeInt(if (this.showInquiryHelpDialog) 1 else 0)
    }

    class Creator : Parcelable.Creator<SettingParcel> {
        override fun createFromParcel(parcel: Parcel): SettingParcel {
            return SettingParcel(showInquiryHelpDialog = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SettingParcel?> {
            return arrayOfNulls(size)
        }
    }
}
