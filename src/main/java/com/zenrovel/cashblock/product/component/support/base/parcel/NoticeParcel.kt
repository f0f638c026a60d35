/*
 * Parcels the service type, header type and an optional notice id for a notice screen. Both enums
 * are written by name and restored with valueOf, and each must be non-null on read. The id is
 * written as a nullable string, so a null id comes back as null.
 */
package com.zenrovel.cashblock.product.component.support.base.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView

data class NoticeParcel(
    val blockServiceType: BlockServiceType,
    val headerType: XHeaderView.HeaderType,
    val noticeId: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(this.blockServiceType.name)
        out.writeString(this.headerType.name)
        // This must stay third to match the read order in createFromParcel.
        out.writeString(this.noticeId)
    }

    class Creator : Parcelable.Creator<NoticeParcel> {
        override fun createFromParcel(parcel: Parcel): NoticeParcel {
            return NoticeParcel(
                blockServiceType = BlockServiceType.valueOf(checkNotNull(parcel.readString())),
                headerType = XHeaderView.HeaderType.valueOf(checkNotNull(parcel.readString())),
                noticeId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<NoticeParcel?> = arrayOfNulls(size)
    }

    @Keep
    companion object {
        internal const val NAME = "parcel:notice"
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeParcel> = Creator()
    }
}
