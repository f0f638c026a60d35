/*
 * Checks with the stamp service that the transaction's purchase was delivered, as an order state
 * whose status is Finished. process first throws any injected forceError. It then requires the
 * stampId that IssueState stores on a successful issue, runs a delivery tracker for that id and
 * records the returned stamp status on the transaction. Only a Finished status lets process return
 * normally; Refund and every other status end in a thrown error.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.delivery.NUIBillingDeliveryTracker
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class DeliveryCheckState(
    override val transaction: NUIStoreMutableTransaction,
    val forceError: NUIStoreError? = null
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Finished

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check delivery status at stamp.")

        // A non-null forceError is thrown before validation or any tracker call, so no delivery
        // status is written in that case.
        forceError?.let {
            throw it
        }
        val orderId = transaction.stampId
        if (orderId.isEmpty()) {
            NUIStoreLog.e(
                Store.BILLING,
                "[delivery check - failed] Parameter is invalid. stampId:${orderId}",
                mapOf(NUIStoreLog.StoreFeatureKey.StoreTransaction to transaction.toString())
            )
            throw NUIStoreErrors.billingParameterInvalidError("Parameter is invalid. stampId:${orderId}")
        }

        val tracker = NUIBillingDeliveryTracker(orderId)
        val result = tracker.start()
        val (stampStatus, error) = result
        // The status is stored before it is judged, so a Refund or failed check still leaves its
        // status on the transaction.
        transaction.deliveryStatus = stampStatus

        when (stampStatus) {
            NXPStampStatus.Refund -> {
                NUIStoreLog.dd("refunded transaction.")
                throw NUIStoreErrors.unknownError("Refunded transaction. stampStatus:$stampStatus")
            }

            NXPStampStatus.Finished -> {
                NUIStoreLog.dd("finished transaction.")
            }

            else -> {
                NUIStoreLog.dd("failed transaction.")
                // The tracker's own error is preferred; only when it returned none does a generic
                // unknown error carry the status text.
                error?.let {
                    throw it
                } ?: throw NUIStoreErrors.unknownError("Unable to check error. stampStatus:$stampStatus")
            }
        }
    }
}
