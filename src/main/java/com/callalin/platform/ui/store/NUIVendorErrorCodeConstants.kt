/*
 * Gives purchase and product failures codes from 100200 to 100214, read through rawValue, with
 * 100207 to 100209 skipped. PurchasePending is separate from the 100315 PurchasePendingTransaction
 * entry.
 */
package com.callalin.platform.ui.store

// vendor ErrorCode를 정의한다.
enum class NUIVendorErrorCodeConstants(val rawValue: Int) {
    PurchaseUserCancel(100200),
    ItemNotConsumed(100201),
    ParameterInvalid(100202),
    Unhandled(100203),
    NotInitialized(100204),
    AnotherInProgress(100205),
    ItemNotOwned(100206),
    EmptyProductIdentifiers(100210),
    UnregisteredProduct(100211),
    CannotMakePayment(100212),
    NotAvailableToPurchase(100213),
    PurchasePending(100214)
}
