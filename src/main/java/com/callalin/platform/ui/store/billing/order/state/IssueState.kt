/*
 * Asks the stamp service to issue the transaction's first product, as a purchase or as a restore
 * depending on the issue type. process builds one Issue request from the store-wide values in
 * NUIStore, the transaction and its first product, then sends it. On success it copies the
 * returned stampId and encryptedUserId onto the transaction, where DeliveryCheckState later reads
 * the stampId. Any failure is thrown out of process, including an empty product list or an empty
 * stampId in the reply.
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

/**
 * 아이템 [issueType]에 대해서 구매 또는 복원을 위해 스탬프에 요청
 *
 * @property transaction 처리되는 트랜잭션
 * @property issueType 발행 유형
 */
internal class IssueState(
    override val transaction: NUIStoreMutableTransaction,
    private val issueType: NXPStampIssueType
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Issued

    /**
     * A restore issue gets a Recover prefix on the inherited name so it can be told apart from a
     * purchase issue; any other type keeps the inherited name.
     */
    override val stateName: String = when (issueType) {
        NXPStampIssueType.Restore -> "Recover${super.stateName}"
        else -> super.stateName
    }

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to issue at stamp. issueType:$issueType")
        // Only the first product is sent; any further products in the list are not part of this
        // request.
        val product = transaction.products.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in IssueState, transaction.products is empty."
        )

        val issue = NXPStampApi.SdkApi.Issue(
            ticket = NUIStore.ticket,
            clientId = NUIStore.clientId,
            packageName = NUIStore.packageName,
            userId = transaction.userId,
            userType = "toy",
            marketType = NUIStore.marketType,
            productId = product.productId,
            issueType = issueType.rawValue,
            productName = product.name,
            price = product.price,
            productMeta = product.meta,
            gameMeta = transaction.csMeta,
            servicePayload = transaction.servicePayload,
            stampPayload = transaction.stampPayload,
            presentFlag = transaction.presentFlag,
            presentMeta = transaction.presentMeta,
            inflowPath = transaction.inflowPath,
            quantity = product.quantity,
            cartId = transaction.cartId
        )
        val resultParam = NXPStampApi.Sdk(issue)

        val result = NXPStampApiService().issue(resultParam)
        result.onSuccess {
            NUIStoreLog.dd("[issue - success] response:$it")
            // A success without a stampId counts as invalid because the delivery check needs it.
            // The throw leaves process at once and is not caught by the onFailure branch below.
            if (it.stampId.isEmpty()) {
                throw NUIStoreErrors.serverResponseInvalidError()
            }
            transaction.stampId = it.stampId
            transaction.encryptedUserId = it.encryptedUserId
        }.onFailure {
            val error = it as NXPError
            NUIStoreLog.e(
                Store.BILLING,
                "[issue - fail]",
                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to error.toJsonString().toString())
            )
            throw NUIStoreErrors.stampError(error)
        }
    }
}
