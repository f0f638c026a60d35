/*
 * Carries a block service type, a header style and a URL across an Android Parcel. The two enums
 * travel as their names and the URL as a string, and the nested Creator, exposed as CREATOR, reads
 * them back in the same order.
 */
package com.zenrovel.cashblock.product.component.support.base.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView

data class TermsParcel(
    val blockServiceType: BlockServiceType,
    val headerType: XHeaderView.HeaderType = XHeaderView.HeaderType.POPUP,
    val url: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The three writes must stay in the order that createFromParcel reads them. The enums are
        // rebuilt with valueOf, so a constant renamed between write and read would throw there.
        out.writeString(this.blockServiceType.name)
        out.writeString(this.headerType.name)
        out.writeString(this.url)
    }

    @Keep
    companion object {
        const val NAME = "parcel:terms"

        @JvmField
        val CREATOR: Parcelable.Creator<TermsParcel> = Creator()
    }

    class Creator : Parcelable.Creator<TermsParcel> {
        /**
         * The non-null assertions hold because writeToParcel writes only non-null strings, so url
         * comes back as "" rather than null.
         */
        override fun createFromParcel(parcel: Parcel) = TermsParcel(
            blockServiceType = BlockServiceType.valueOf(parcel.readString()!!),
            headerType = XHeaderView.HeaderType.valueOf(parcel.readString()!!),
            url = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<TermsParcel?>(size)
    }
}
