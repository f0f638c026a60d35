/*
 * Asks the stamp server to issue a subscription for the transaction's first product, then stores
 * the returned subscription id and encrypted user id on the transaction. The issue type is Normal
 * unless the caller passes another; it is sent as its raw value and also sets the state name. The
 * request combines store-wide values from NUIStore with per-transaction fields such as userId,
 * csMeta and the two payloads. Any failure is logged and rethrown as a stamp error.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampIssueType
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class SubscriptionIssueState(
    override val transaction: NUIStoreMutableTransaction,
    private val issueType: NXPStampIssueType = NXPStampIssueType.Normal
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus
        get() = NUIStoreTransactionStatus.Issued

    override val stateName: String
    init {
        // stateName is fixed once, at construction. For example, if the inherited name were X, a
        // Restore issue reports RecoverX, while every other issue type keeps X.
        stateName = if (issueType == NXPStampIssueType.Restore) "Recover${super.stateName}" else super.stateName
    }

    override suspend fun process(){
        NUIStoreLog.dd("[Billing] Attempt to subscription issue at stamp. issueType:$issueType")

        // Only the first product is sent. An empty product list fails with a parameter error
        // before any request is built.
        val product = transaction.products.firstOrNull() ?: run {
            throw NUIStoreErrors.billingParameterInvalidError("in SubscriptionIssueState, transaction.products is empty.")
        }

        val stampApi = NXPStampApi.SdkApi.SubscriptionIssue(
            ticket = NUIStore.ticket,
            clientId = NUIStore.clientId,
            packageName = NUIStore.packageName,
            userId = transaction.userId,
            "toy",
            marketType = NUIStore.marketType,
            productId = product.productId,
            issueType = issueType.rawValue,
            gameMeta = transaction.csMeta,
            servicePayload = transaction.servicePayload,
            stampPayload = transaction.stampPayload
        )

        val requestApi = NXPStampApi.Sdk(stampApi)
        val service = NXPStampApiService()

        service.subscriptionIssue(requestApi)
            .onSuccess { response ->
                NUIStoreLog.dd("[subscription issue - success] response:$response")

                // The subscription id becomes transaction.stampId, which PurchaseState and
                // SubscriptionLinkState reject when empty, so an empty id is refused here as an
                // invalid response.
                if(response.subscriptionId.isEmpty()) {
                    throw NUIStoreErrors.serverResponseInvalidError()
                }
                transaction.stampId = response.subscriptionId
                // encryptedUserId is copied without an emptiness check, unlike the subscription
                // id.
                transaction.encryptedUserId = response.encryptedUserId
            }
            .onFailure {
                val e = it as NXPError
                NUIStoreLog.logStoreEvent(NUIStoreLog.StoreFeatureKey.StoreError, e.toJsonString(), model = Store.BILLING, message = "[subscription issue - fail]")
                throw NUIStoreErrors.stampError(e)
            }
    }
}
