package com.callalin.platform.ui.store

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationManager
import com.callalin.platform.store.internal.Utility
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

/**
 * The Kotlin store's entry, as the legacy NexonStore: the one store client of the process and the
 * values every stamp call sends (the session's ticket, the game's client id, the vendor's market
 * type, the app's package name).
 */
class NUIStore {
    companion object {
        private const val TICKET_PREFIX = "ttc.ne1."

        /** Initialization, products, purchase, restore and finish of the store. */
        val store: NUIStoreClientImpl by lazy { NUIStoreClientImpl() }

        /** The store session's ticket: made once a process, as NexonStore makes it on initialize. */
        val ticket: String by lazy { TICKET_PREFIX + Utility.getUUID() }

        val clientId: String
            get() = NXPApplicationConfigManager.getInstance().clientId ?: ""

        val marketType: String
            get() = NUIVendorHolder.get.vendor.marketType

        val packageName: String
            get() = NXPApplicationManager.getInstance().applicationContext?.packageName ?: ""

        /** 2 once the stamp server's enter answered delivery v2, else 1 (0 before enter). */
        val deliveryVersion: Int
            get() = store.deliveryVersion

        val vendorType: NUIVendorType
            get() = NUIVendorHolder.get.type
    }
}
