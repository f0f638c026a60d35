/*
 * Maps three terminal transaction outcomes to fixed integer rawValue codes.
 */
package com.callalin.platform.ui.store.model

enum class NUIStoreTransactionFinalStatus(val rawValue: Int) {
    PaymentCompleted(35),
    Finished(50),
    Failed(99),
}
