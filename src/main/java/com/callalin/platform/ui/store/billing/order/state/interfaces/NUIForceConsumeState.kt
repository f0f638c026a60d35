package com.callalin.platform.ui.store.billing.order.state.interfaces

import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

/**
 * A state that may consume the vendor's purchase even though the stamp refused it, so the store
 * does not keep an unconsumed receipt; a failed consume is only logged.
 */
internal interface NUIForceConsumeState {
    suspend fun handleForceConsume(vendorToken: String) {
        NUIVendorHolder.get.vendor.consumePurchase(vendorToken).onFailure {
            NUIStoreLog.dd("[Billing] force consume failed. error:$it")
        }
    }
}
