/*
 * Runs a purchase through NUIStore, turns its transactions into a BillingPayment result with
 * makeBillingResult, and passes that result to the callback once.
 */
package kr.co.callalin.npaccount.store

import android.app.Activity

import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.model.NUIPurchaseParams

import kr.co.callalin.npaccount.auth.result.NXToyBillingResult

internal suspend fun requestPaymentBilling(
    activity: Activity,
    params: NUIPurchaseParams,
    callback: (NXToyBillingResult) -> Unit
) {
    val (purchasedList, error) = NUIStore.store.purchase(
        activity = activity,
        params = params
    )

    // A null purchase list becomes an empty transaction list, so a result exists even when the
    // purchase failed.
    val billingResult = NPStoreAndroidImpl.makeBillingResult(
        purchasedList?.transactions.orEmpty(),
        NXToyRequestTag.BillingPayment
    )

    // An error overlays its code and description on the result and keeps the transactions built
    // above.
    error?.let {
        with(billingResult) {
            errorCode = it.code
            errorText = it.errorDescription
            errorDetail = it.toString()
        }
    }
    
    // With delivery version 2, the callback never receives transactions, even on success.
    if (NUIStore.deliveryVersion == 2) {
        billingResult.result.billingTransactions = emptyList()
    }

    ToyLog.d(Store.SDK, "billingRequestPayment with PaymentInfo result:$billingResult")
    callback(billingResult)
}
