/*
 * Does the same steps as CashBoxLauncher: it wraps the box id in a parcel and opens
 * CashBoxActivity with the optional BlockServiceType. The listener overload registers the callback
 * first and stores the returned id as eventId.
 */
package com.zenrovel.cashblock.unit.cashbox.model

import android.app.Activity

import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxEventBus
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxViewParcel
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxClose
import com.zenrovel.cashblock.unit.cashbox.view.CashBoxActivity

class CashBoxLoneLauncher(
    private val ownerActivity: Activity,
    private val blockServiceType: BlockServiceType? = null,
    private val boxId: String
) {
    fun launch(listener: ICashBoxClose) {
        val parcel = CashBoxViewParcel(
            boxId = boxId,
            eventId = CashBoxEventBus.registerCallback(listener)
        )
        CashBoxActivity.open(ownerActivity, parcel, blockServiceType)
    }

    fun launch() {
        // An explicit 0 is the same as the parcel default and means no callback was registered.
        val parcel = CashBoxViewParcel(boxId = boxId, eventId = 0)
        CashBoxActivity.open(ownerActivity, parcel, blockServiceType)
    }
}
