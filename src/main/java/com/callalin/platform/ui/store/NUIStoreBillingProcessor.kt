package com.callalin.platform.ui.store

import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide registry of listeners told before and after an order's state runs, as the legacy
 * store's Processor; each listener gets the transaction as handed out at that moment.
 */
object NUIStoreBillingProcessor {
    interface ProcessingListener {
        fun willProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction)

        fun didProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction)
    }

    private val listeners = CopyOnWriteArrayList<ProcessingListener>()

    /** A listener already registered is not added a second time. */
    fun addTransactionListener(listener: ProcessingListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeTransactionListener(listener: ProcessingListener) {
        listeners.remove(listener)
    }

    fun willProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction) {
        listeners.forEach { it.willProcess(status, transaction) }
    }

    fun didProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction) {
        listeners.forEach { it.didProcess(status, transaction) }
    }
}
