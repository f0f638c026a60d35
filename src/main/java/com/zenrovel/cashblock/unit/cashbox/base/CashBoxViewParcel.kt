/*
 * Parcelable holder for a box id and an event id, with the event id defaulting to zero.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
data class CashBoxViewParcel(
    val boxId: String,
    val eventId: Long = 0L
) : Parcelable {
    @Keep
    companion object {
        const val NAME = "parcel:cash-box-view"
    }
}
