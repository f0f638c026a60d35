package com.zenvitec.buzzad.benefit.pop.bi

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import java.util.UUID

/**
 * One pop session for BI: the id that ties a pop's show, click and close events together (a new
 * random one unless the entry point's id is given).
 */
class PopEventSession @JvmOverloads constructor(
    val popSessionId: ParcelUuid = ParcelUuid(UUID.randomUUID()),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(popSessionId, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopEventSession> = object : Parcelable.Creator<PopEventSession> {
            override fun createFromParcel(parcel: Parcel): PopEventSession =
                PopEventSession(parcel.readParcelable<ParcelUuid>(PopEventSession::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PopEventSession?> = arrayOfNulls(size)
        }
    }
}
