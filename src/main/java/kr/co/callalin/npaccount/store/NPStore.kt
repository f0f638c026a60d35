package kr.co.callalin.npaccount.store

import android.app.Activity
import android.content.Context
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import kr.co.callalin.npaccount.auth.result.NXToyBillingResult
import kr.co.callalin.npaccount.auth.result.NXToyRequestProductsResult

/** The account SDK's store for a game: products, payment and a serverless game's finish. */
class NPStore {
    private val impl = NPStoreAndroidImpl()

    fun requestProduct(context: Context, productIds: List<String>, callback: (NXToyRequestProductsResult) -> Unit) =
        impl.requestProduct(context, productIds, callback)

    fun requestPayment(activity: Activity, params: NUIPurchaseParams, callback: (NXToyBillingResult) -> Unit) =
        impl.requestPayment(activity, params, callback)

    fun finish(stampToken: String, callback: (NXToyBillingResult) -> Unit) =
        impl.finish(stampToken, callback)
}
