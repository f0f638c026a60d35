/*
 * Parcels the service type, header type and URL for a privacy screen. In code, the header defaults
 * to POPUP and the URL to an empty string. Writing and reading follow the same three-field order,
 * and the enums travel by name.
 */
package com.zenrovel.cashblock.product.component.support.base.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView

data class PrivacyParcel(
    val blockServiceType: BlockServiceType,
    val headerType: XHeaderView.HeaderType = XHeaderView.HeaderType.POPUP,
    val url: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(this.blockServiceType.name)
        out.writeString(this.headerType.name)
        out.writeString(this.url)
    }

    class Creator : Parcelable.Creator<PrivacyParcel> {
        override fun createFromParcel(parcel: Parcel): PrivacyParcel {
            return PrivacyParcel(
                blockServiceType = BlockServiceType.valueOf(checkNotNull(parcel.readString())),
                headerType = XHeaderView.HeaderType.valueOf(checkNotNull(parcel.readString())),
                url = checkNotNull(parcel.readString()),
            )
        }

        override fun newArray(size: Int): Array<PrivacyParcel?> = arrayOfNulls(size)
    }

    @Keep
    companion object {
        internal const val NAME = "parcel:privacy"
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyParcel> = Creator()
    }
}
