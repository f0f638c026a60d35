/*
 * Builds the ordered list of order states that drives a store transaction through payment,
 * delivery or restore. Payment flows are chosen by the type of the transaction's first product.
 * Restore flows are chosen first by transaction type, then by how far the transaction's status had
 * already advanced, so steps that are already done are left out. Every state in a list shares the
 * same mutable transaction object, and the list order is the order the steps are meant to run.
 */
package com.callalin.platform.ui.store.billing.order

import android.app.Activity

import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampDeliveryType
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampIssueType
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.order.state.DeliveryCheckState
import com.callalin.platform.ui.store.billing.order.state.IssueState
import com.callalin.platform.ui.store.billing.order.state.ProductInfoCheckState
import com.callalin.platform.ui.store.billing.order.state.PurchaseState
import com.callalin.platform.ui.store.billing.order.state.QuantityCheckState
import com.callalin.platform.ui.store.billing.order.state.SubscriptionIssueState
import com.callalin.platform.ui.store.billing.order.state.SubscriptionLinkState
import com.callalin.platform.ui.store.billing.order.state.VendorCheckState
import com.callalin.platform.ui.store.billing.order.state.VendorConsumeState
import com.callalin.platform.ui.store.billing.order.state.VendorPurchaseState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIBillingTransactionType
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class NUIOrderStateFactory {
    companion object {
        /**
         * Restore chain for non-subscription transactions. A transaction already at
         * VendorPurchased skips the vendor check and stamp issue and resumes at delivery. Any
         * other status gets the full chain: vendor check (with true), issue, delivery, then
         * consume, using the Restore issue and delivery types throughout.
         */
        private fun getPurchaseList(
            transaction: NUIStoreMutableTransaction,
        ): List<NUIOrderState> {
            return when (transaction.status) {
                NUIStoreTransactionStatus.VendorPurchased -> listOf(
                    PurchaseState(transaction, NXPStampDeliveryType.Restore),
                    VendorConsumeState(transaction)
                )

                else -> listOf(
                    VendorCheckState(transaction, true),
                    IssueState(transaction, NXPStampIssueType.Restore),
                    PurchaseState(transaction, NXPStampDeliveryType.Restore),
                    VendorConsumeState(transaction)
                )
            }
        }

        /**
         * Restore chain for subscription transactions, which use subscription issue and link
         * states instead of issue and purchase states.
         */
        private fun getSubscriptionList(
            transaction: NUIStoreMutableTransaction
        ): List<NUIOrderState> {
            return when (transaction.status) {
                // Vendor purchase is already done, so only linking and consuming remain.
                NUIStoreTransactionStatus.VendorPurchased -> listOf(
                    SubscriptionLinkState(transaction),
                    VendorConsumeState(transaction)
                )

                // At Purchased, only consuming remains, so the list has a single step.
                NUIStoreTransactionStatus.Purchased -> listOf(
                    VendorConsumeState(transaction)
                )

                else -> listOf(
                    VendorCheckState(transaction, true),
                    SubscriptionIssueState(transaction, NXPStampIssueType.Restore),
                    SubscriptionLinkState(transaction),
                    VendorConsumeState(transaction)
                )
            }
        }

        /**
         * Delivery is always a single check step; forceError defaults to null and is passed to
         * that state unchanged.
         */
        fun getDeliveryList(
            transaction: NUIStoreMutableTransaction,
            forceError: NUIStoreError? = null): List<NUIOrderState> {
            return listOf(
                DeliveryCheckState(transaction, forceError)
            )
        }

        fun getPaymentList(
            activity: Activity,
            transaction: NUIStoreMutableTransaction,
            viewDelegate: NUIStoreViewDelegate
        ): List<NUIOrderState> {
            // A transaction with no products gets an empty list, so no step runs. Only the first
            // product's type picks the flow: a cart whose first product is AutoRenewable takes the
            // subscription path whatever follows it.
            val purchaseProduct = transaction.products.firstOrNull() ?: return emptyList()
            // Any product type not matched below gets two extra leading steps, a product info
            // check and a quantity check. The quantity check is the only state that receives the
            // view delegate.
            return when (purchaseProduct.productType) {
                // Subscription payment: issue first, then the vendor purchase (which needs the
                // activity), then link and consume. SubscriptionIssueState is built here without
                // an issue type, unlike in the restore chain.
                NUIProductType.AutoRenewable -> listOf(
                    SubscriptionIssueState(transaction),
                    VendorPurchaseState(transaction, activity),
                    SubscriptionLinkState(transaction),
                    VendorConsumeState(transaction)
                )

                // These two types skip the product info and quantity checks but otherwise follow
                // the same issue, vendor purchase, delivery, consume order with Normal types.
                NUIProductType.NonConsumable, NUIProductType.NonRenewable -> listOf(
                    IssueState(transaction, NXPStampIssueType.Normal),
                    VendorPurchaseState(transaction, activity),
                    PurchaseState(transaction, NXPStampDeliveryType.Normal),
                    VendorConsumeState(transaction)
                )

                else -> listOf(
                    ProductInfoCheckState(transaction),
                    QuantityCheckState(transaction, activity, viewDelegate),
                    IssueState(transaction, NXPStampIssueType.Normal),
                    VendorPurchaseState(transaction, activity),
                    PurchaseState(transaction, NXPStampDeliveryType.Normal),
                    VendorConsumeState(transaction)
                )
            }
        }

        /**
         * Entry point for restores. Subscription transactions go to the subscription chain, and
         * every other type goes to the purchase chain.
         */
        fun getRestoreList(
            transaction: NUIStoreMutableTransaction
        ): List<NUIOrderState> {
            return when (transaction.type) {
                NUIBillingTransactionType.Subscription -> getSubscriptionList(transaction)
                else -> getPurchaseList(transaction)
            }
        }
    }
}
