/*
 * Turns the subscriptions reported by the current store vendor into mutable restore transactions,
 * then filters or updates them. createTransactions queries the vendor and builds one transaction
 * per purchase. A purchase goes to VendorPurchased when its restore token matches the stamp-id
 * pattern and it has no promotion type; otherwise it goes to RecoverInitialized.
 * deliveryCompletion keeps paid transactions for the restoring user, and
 * skipSubscriptionLinkWhenActivated uses the stamp API's subscription list to mark matching
 * transactions Purchased. All three methods read the NUIRestoreParams given at construction.
 */
package com.callalin.platform.ui.store.billing.restore

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreLog.StoreFeatureKey
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIPromotionVendor
import com.callalin.platform.ui.store.vendor.common.NUISubscriptionVendor

internal class NUISubscriptionRestoreHelper(
    private val params: NUIRestoreParams
) {
    /**
     * The pattern takes NUIStore.marketType once, when the companion is initialized, so a token
     * ending in a different market type falls to the recovery branch.
     */
    companion object {
        // Restore token holding a stamp id: "s" + 13 digits, 32 alphanumerics and the market type
        val regex = Regex("^s[0-9]{13}:[0-9a-zA-Z]{32}:${NUIStore.marketType}$")
    }

    internal suspend fun createTransactions(): List<NUIStoreMutableTransaction> {
        val vendor = NUIVendorHolder.get.vendor
        // A vendor without subscription support, or a failed query (getOrNull gives null), yields
        // an empty list instead of an error.
        if (vendor !is NUISubscriptionVendor) return emptyList()
        val purchases = vendor.querySubscriptions().getOrNull() ?: return emptyList()

        // The log is written only when the vendor returned purchases; an empty list still maps to
        // an empty result.
        if (purchases.isNotEmpty()) {
            NUIStoreLog.i(
                Store.RESTORE,
                "callback querySubscriptions.",
                mapOf(StoreFeatureKey.StoreVendorPurchase to "$purchases")
            )
        }

        // Each purchase becomes exactly one transaction, in the vendor's order.
        return purchases.map { purchase ->
            val restoreToken = purchase.restoreToken
            // For a vendor that is not a promotion vendor, the safe cast gives null, so only the
            // token test decides the branch.
            if ((vendor as? NUIPromotionVendor)?.getPromotionType(purchase) == null &&
                restoreToken.isNotEmpty() && restoreToken.matches(regex)
            ) {
                // The matched token is stored as the stampId as it is, and the user comes from the
                // restore params.
                NUIStoreMutableTransaction(NUIStoreTransactionStatus.VendorPurchased).apply {
                    userId = params.userId
                    stampId = restoreToken
                    vendorPurchase = purchase
                    vendorCountryCode = NUIVendorHolder.get.vendor.countryCode
                    NUIStoreLog.i(
                        Store.RESTORE,
                        "in createTransaction, Vendor Restore(subscriptionId).",
                        mapOf(StoreFeatureKey.StoreTransaction to "$this")
                    )
                }
            } else {
                // No userId or stampId is set here; the transaction carries the restore params so
                // recovery can proceed later.
                NUIStoreMutableTransaction(NUIStoreTransactionStatus.RecoverInitialized).apply {
                    restoreParams = params
                    vendorPurchase = purchase
                    vendorCountryCode = NUIVendorHolder.get.vendor.countryCode
                    NUIStoreLog.i(
                        Store.RESTORE,
                        "in createTransaction, Vendor Restore(unknown).",
                        mapOf(StoreFeatureKey.StoreTransaction to "$this")
                    )
                }
            }
        }
    }

    /**
     * A transaction is kept only when it is PaymentCompleted and its userId equals the restoring
     * user's id.
     */
    internal fun deliveryCompletion(transactions: List<NUIStoreMutableTransaction>) = transactions.filter {
        it.status == NUIStoreTransactionStatus.PaymentCompleted && it.userId == params.userId
    }

    internal suspend fun skipSubscriptionLinkWhenActivated(transactions: List<NUIStoreMutableTransaction>) {
        // An empty list skips the network call entirely.
        if (transactions.isEmpty()) return
        NXPStampApiService().subscriptions(NXPStampApi.Sdk(NXPStampApi.SdkApi.Subscriptions(NUIStore.ticket, params.userId)))
            .onSuccess {
                NUIStoreLog.dd("[get subscriptions - success] response:$it")
                it.subscriptions.forEach { subscription ->
                    val subscriptionKey = subscription.subscriptionKey
                    // Matching is by suffix: originalId "abc" matches a key ending in
                    // "<packageName>:abc", and transactions with a null or empty originalId never
                    // match.
                    val transaction = transactions.firstOrNull { transaction ->
                        transaction.originalId.isNullOrEmpty().not() && subscriptionKey.endsWith("${NUIStore.packageName}:${transaction.originalId}")
                    } ?: return
                    // The server's userId replaces whatever the transaction held, and it may
                    // differ from the restore params.
                    transaction.userId = subscription.userId
                    transaction.status = NUIStoreTransactionStatus.Purchased
                    transaction.servicePayload = subscription.servicePayload
                    NUIStoreLog.i(
                        Store.RESTORE,
                        "in skipSubscriptionLinkWhenActivatedWithUserId, update vendor subscription.",
                        mapOf(StoreFeatureKey.StoreTransaction to "$transaction")
                    )
                }
            }.onFailure { throwable ->
                (throwable as NXPError).let {
                    // On failure the error is only logged, and the transactions keep their
                    // previous state.
                    NUIStoreLog.e(Store.RESTORE, "[subscriptions - fail]", mapOf(StoreFeatureKey.StoreError to it.toJsonString().toString()))
                }
            }
    }
}
