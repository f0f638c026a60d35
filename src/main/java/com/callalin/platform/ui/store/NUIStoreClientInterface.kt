package com.callalin.platform.ui.store

import android.app.Activity
import android.content.Context
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreItem
import com.callalin.platform.ui.store.model.NUIVendorType

/** Something that holds resources until it is disposed. */
interface Disposable {
    fun dispose()
}

/** The store's calls for a game: state, products, purchase, restore and the vendor's pages. */
interface NUIStoreClientInterface {
    var storeInitialized: Boolean
    var deliveryVersion: Int
    val marketType: String
    val vendorType: NUIVendorType
    val vendorInitialized: Boolean

    suspend fun checkPurchasableItem(context: Context, itemCode: String): Result<NUIStoreItem>

    suspend fun getProducts(context: Context, params: NUIProductsParams): Result<List<NUIProduct>>

    suspend fun purchase(activity: Activity, params: NUIPurchaseParams): Pair<NUIPurchasedList?, NUIStoreError?>

    suspend fun restore(activity: Activity, params: NUIRestoreParams?): Pair<NUIPurchasedList?, NUIStoreError?>

    suspend fun setOutOfAppPurchasesObserver(context: Context, observer: () -> Unit)

    fun openPaymentMethodsManagement(activity: Activity)

    fun openSubscriptionManagement(activity: Activity, productId: String?)

    fun requestStoreReview(activity: Activity)
}

/** The store's call for a game server that delivers items itself (serverless): finish a stamp. */
interface NUIStoreServerlessInterface {
    suspend fun finish(stampToken: String): Result<Unit>
}

/** The vendor's test helpers, reached through the store. */
interface NUIStoreTestSupportClientInterface {
    suspend fun clearTransactions(context: Context)

    suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean
}

/**
 * The store's dialogs an order shows: each answers the chosen quantity, or a user-cancel error
 * when the user closes it.
 */
interface NUIStoreViewDelegate {
    suspend fun showMultiQuantityPaymentCautionDialog(activity: Activity, maxQuantity: Int): Result<Int>

    suspend fun showMultiQuantitySelectionDialog(activity: Activity, maxQuantity: Int): Result<Int>
}
