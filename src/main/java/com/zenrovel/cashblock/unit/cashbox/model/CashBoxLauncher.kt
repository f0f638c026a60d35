/*
 * Wraps one box id in a CashBoxViewParcel and opens CashBoxActivity from the owner activity,
 * passing the optional BlockServiceType along. The two launch overloads differ only in the eventId
 * put into the parcel.
 */
package com.zenrovel.cashblock.unit.cashbox.model

import android.app.Activity

import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxEventBus
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxViewParcel
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxClose
import com.zenrovel.cashblock.unit.cashbox.view.CashBoxActivity

class CashBoxLauncher(
    private val ownerActivity: Activity,
    private val blockServiceType: BlockServiceType? = null,
    private val boxId: String
) {
    fun launch(listener: ICashBoxClose) {
        val intentParcel = CashBoxViewParcel(
            boxId = boxId,
            eventId = CashBoxEventBus.registerCallback(listener)
        )
        CashBoxActivity.open(ownerActivity, intentParcel, blockServiceType)
    }

    fun launch() {
        // eventId 0 matches the parcel default, so no listener is registered on this path.
        val parcel = CashBoxViewParcel(boxId = boxId, eventId = 0)
        CashBoxActivity.open(ownerActivity, parcel, blockServiceType)
    }
}
