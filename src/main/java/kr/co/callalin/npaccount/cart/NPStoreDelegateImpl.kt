/*
 * Adapts the UI layer's store delegate calls onto NPStore: product lookups and purchases go to a
 * new NPStore instance, and its typed results are flattened back into the error code, text and
 * detail callbacks the delegate interface expects. Before a purchase, each product map is
 * converted into an NUIPurchaseProduct, and the products are wrapped with the cart ID in
 * NUIPurchaseParams.
 */
package kr.co.callalin.npaccount.cart

import android.app.Activity
import android.content.Context
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.cart.NUIStoreDelegate
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIPurchaseProduct
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import kr.co.callalin.npaccount.auth.result.NXToyBillingResult
import kr.co.callalin.npaccount.auth.result.NXToyRequestProductsResult
import kr.co.callalin.npaccount.store.NPStore

@ExcludeFromDocs
class NPStoreDelegateImpl(private val cartId: String = "") : NUIStoreDelegate {

    /**
     * Empty unless a cart ID was given at construction; purchase also puts this value into the
     * purchase params.
     */
    override fun getCartId(): String {
        return cartId
    }

    override fun getProducts(context: Context, productIds: List<String>, callback: Function4<Int?, String, String, Any?, Unit>) {
        NPStore().requestProduct(context, productIds, getProductsCallback(callback))
    }

    override fun purchase(activity: Activity, products: List<Map<String, String>>, csMeta: String, servicePayload: String, callback: Function3<Int?, String, String, Unit>) {
        val purchaseProducts = products.map { product->
            NUIPurchaseProduct().apply {
                // Missing productId or meta keys become empty strings instead of failing.
                productId = product["productId"] ?: ""
                // A missing quantity becomes 0, but a present non-numeric value makes toInt throw
                // NumberFormatException before any payment request is made.
                quantity = product["quantity"]?.toInt()?:0
                meta = product["meta"] ?: ""
            }
        }
        val purchaseParams = NUIPurchaseParams.Builder(
            purchaseProducts,
            csMeta,
            servicePayload,
            null,
            null,
            false,
            null,
            getCartId()
        ).build()
        NPStore().requestPayment(activity, purchaseParams, purchaseCallback(callback))
    }

    /**
     * The product list from the result is passed as the fourth argument together with the error
     * fields, whatever errorCode reports.
     */
    private fun getProductsCallback(callback: Function4<Int?, String, String, Any?, Unit>): (NXToyRequestProductsResult) -> Unit = { result ->
        callback.invoke(
            result.errorCode,
            result.errorText,
            result.errorDetail,
            result.result.products
        )
    }

    /**
     * Only the error fields are forwarded; nothing else from the billing result reaches the
     * caller.
     */
    private fun purchaseCallback(callback: Function3<Int?, String, String, Unit>): (NXToyBillingResult) -> Unit = { result ->
        callback.invoke(
            result.errorCode,
            result.errorText,
            result.errorDetail,
        )
    }
}
