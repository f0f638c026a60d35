/*
 * Finishes a stamp token through the serverless store and hands the callback one
 * NXToyBillingResult tagged BillingFinish. Success yields a single Finished transaction for the
 * token, and failure copies the store error's code, description and failure reason. The callback
 * runs once, after the suspend finish call returns.
 */
package kr.co.callalin.npaccount.store

import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreServerlessInterface

import kr.co.callalin.npaccount.auth.result.NXToyBillingResult
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction

internal suspend fun NPStoreAndroidImpl.finishStamp(
    serverlessStore: NUIStoreServerlessInterface,
    stampToken: String,
    callback: (NXToyBillingResult) -> Unit
) {
    val result = serverlessStore.finish(stampToken)
    val nxResult: NXToyBillingResult = result.fold(
        onSuccess = {
            NXToyBillingResult().apply {
                requestTag = NXToyRequestTag.BillingFinish.value

                // Exactly one transaction is reported, and it echoes the input token rather than
                // any value returned by the store.
                this.result.billingTransactions = listOf(
                    NXToyBillingTransaction().apply {
                        this.stampToken = stampToken
                        state = NXToyBillingTransaction.State.Finished
                    }
                )
            }
        },
        onFailure = {
            val error = it as NUIStoreError
            NXToyBillingResult(
                error.code,
                error.errorDescription,
                error.failureReason,
                NXToyRequestTag.BillingFinish.value
            )
        }
)
    callback(nxResult)
}
