/*
 * Submits a completed store purchase to the stamp server and records the returned stamp token on
 * the shared transaction. process first requires non-empty stampId and purchaseData, then builds a
 * Purchase request from the store ticket and the delivery type's raw value and sends it through a
 * new NXPStampApiService. On success the token is written to transaction.stampToken. On failure
 * the error is logged, five specific stamp error codes also call handleForceConsume with the
 * vendor token, and a stamp error is thrown in every failure case.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampDeliveryType
import com.callalin.core_ktx.store.NXPStampErrorCodeConstants
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIForceConsumeState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class PurchaseState(override val transaction: NUIStoreMutableTransaction, private val deliveryType: NXPStampDeliveryType): NUIOrderState, NUIForceConsumeState {
    override val status: NUIStoreTransactionStatus
        get() = NUIStoreTransactionStatus.Purchased

    override suspend fun process(){
        NUIStoreLog.dd("[Billing] Attempt to purchase at stamp.")
        val stampId = transaction.stampId
        val purchaseData = transaction.purchaseData

        // If either value is empty, process stops before any network request. The message carries
        // both values, so the log shows which one was blank.
        if(stampId.isEmpty() || purchaseData.isEmpty()) {
            val errorMsg = "Parameter is invalid. stampId:$stampId, purchaseData:$purchaseData"
            NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreTransaction, transaction.toString(), model = Store.BILLING, message = "[purchase - failed] $errorMsg")
            throw NUIStoreErrors.billingParameterInvalidError(errorMsg)
        }

        val stampApi = NXPStampApi.SdkApi.Purchase(NUIStore.ticket, stampId, purchaseData, deliveryType.rawValue)
        val requestApi = NXPStampApi.Sdk(stampApi)
        val service = NXPStampApiService()

        service.purchase(requestApi)
            .onSuccess { response ->
                NUIStoreLog.dd("[purchase - success] response:$response")

                // A successful reply with an empty token still counts as an invalid server
                // response, so this path only ever assigns a non-empty stampToken.
                if(response.stampToken.isEmpty()) {
                    throw NUIStoreErrors.serverResponseInvalidError()
                }
                transaction.stampToken = response.stampToken
            }
            .onFailure {
                // The failure is read as an NXPError so that its errorCode and JSON form can be
                // logged and checked.
                val e = it as NXPError
                NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreError, e.toJsonString(), model = Store.BILLING, message = "[purchase - fail]")
                // For example, a code equal to PurchaseCanceled's raw value logs, runs
                // handleForceConsume and then still reaches the throw below. Any other code goes
                // straight to the throw.
                val errorCode = e.errorCode
                // AlreadyConsumedReceipt 뿐만 아니라 여러 케이스 발생시에도 consume 을 시도 함
                if (errorCode == NXPStampErrorCodeConstants.AlreadyConsumedReceipt.rawValue ||
                    errorCode == NXPStampErrorCodeConstants.PurchaseCanceled.rawValue ||
                    errorCode == NXPStampErrorCodeConstants.InvalidTransactionFlow.rawValue ||
                    errorCode == NXPStampErrorCodeConstants.ExceedLimitPurchase.rawValue ||
                    errorCode == NXPStampErrorCodeConstants.RefundCompleted.rawValue) {
                    NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreTransaction, transaction.toString(), model = Store.BILLING, message = "Receipt is invalid. force consume.")
                    handleForceConsume(transaction.vendorToken)
                }
                throw NUIStoreErrors.stampError(e)
            }
    }
}
