/*
 * Links a store subscription purchase to its stamp subscription record and writes the server's
 * userId and subscription id back onto the transaction. process checks stampId and purchaseData in
 * the same way a one-time purchase does and sends a SubscriptionLink request with the store
 * ticket. It logs any failure and throws it as a stamp error. The status it reports is Purchased.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class SubscriptionLinkState(override val transaction: NUIStoreMutableTransaction): NUIOrderState {
    override val status: NUIStoreTransactionStatus
        get() = NUIStoreTransactionStatus.Purchased

    override suspend fun process(){
        NUIStoreLog.dd("[Billing] Attempt to subscription link at stamp.")
        val stampId = transaction.stampId
        val purchaseData = transaction.purchaseData

        // Both values are required. An empty one ends process with a parameter error, and the log
        // reuses the purchase-failed message.
        if(stampId.isEmpty() || purchaseData.isEmpty()) {
            val errorMsg = "Parameter is invalid. stampId:$stampId, purchaseData:$purchaseData"
            NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreTransaction, transaction.toString(), model = Store.BILLING, message = "[purchase - failed] $errorMsg")
            throw NUIStoreErrors.billingParameterInvalidError(errorMsg)
        }

        val stampApi = NXPStampApi.SdkApi.SubscriptionLink(NUIStore.ticket, stampId, purchaseData)
        val requestApi = NXPStampApi.Sdk(stampApi)
        val service = NXPStampApiService()

        service.subscriptionLink(requestApi)
            .onSuccess { response ->
                NUIStoreLog.dd("[subscription link - success] response:$response")

                // Both fields must be non-empty before either one is written, so this call never
                // updates only one of them.
                if(response.userId.isEmpty() || response.subscriptionId.isEmpty()) {
                    throw NUIStoreErrors.serverResponseInvalidError()
                }
                // These values overwrite the transaction's existing userId and stampId with the
                // ones the server returned.
                transaction.userId = response.userId
                transaction.stampId = response.subscriptionId
            }
            .onFailure {
                val e = it as NXPError
                NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreError, e.toJsonString(), model = Store.BILLING, message = "[subscription link - fail]")
                throw NUIStoreErrors.stampError(e)
            }
    }
}
