/*
 * Exposes a JavaScript bridge named Commerce so a page in the web dialog can ask the store
 * delegate for products or a purchase. Each entry point takes a base64 string holding JSON with a
 * callback name and params, and parses it with Gson. The delegate answers through a function
 * object. Its error fields and result become JSON, are base64-encoded, and are passed to the named
 * page callback through evaluateJavascript.
 */
package com.callalin.platform.ui.cart

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.extensions.base64DecodeStr
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface
import org.json.JSONObject
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

class NUICartWebInterface(
    private val activity: Activity,
    private val webDialog: NUIWebDialog,
    private val storeDelegate: NUIStoreDelegate,
): NUIWebJavascriptInterface {
    override val name: String = "Commerce"

    // Builds a "javascript:" URL that calls the page callback with the given argument.
    // The callback name is passed as a string literal and resolved as a property path from window.
    private fun makeJavaScript(callback: String, data: String): String {
        val name = JSONObject.quote(callback)
        val arg = JSONObject.quote(data)
        // The loop walks the dotted path so the function runs with its owner as this: for
        // "app.cart.done" it ends with o = window.app.cart.done and p = window.app.cart. The
        // quoted argument is the base64 payload, so the page must decode it.
        return "javascript:(function(){var n=$name.split('.'),o=window,p=window;" +
            "for(var i=0;i<n.length;i++){p=o;o=o[n[i]];}" +
            "o.call(p,$arg);})()"
    }

    @JavascriptInterface
    fun requestPayment(data: String) {
        ToyLog.dd("requestPayment received data: ${data.base64DecodeStr()}")
        val jsonString = data.base64DecodeStr()
        // If parsing throws, the raw text is logged. A thrown error or a null result is replaced
        // by a spec with no products, null meta and payload, and an empty callback name.
        val spec: RequestPaymentSpec = try {
            NXPJsonUtil.serializeNullsGson.fromJson<RequestPaymentSpec>(jsonString, object : TypeToken<RequestPaymentSpec>() {}.type)
        } catch (e: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$jsonString")
            null
        } ?: RequestPaymentSpec(RequestPaymentParamSpec(PaymentInfoSpec(listOf(), null, null)), "")

        ToyLog.dd("requestPayment json parse result: $spec")

        val products = spec.params.paymentInfo.products
        val callback = spec.callback

        // The meta and servicePayload maps are rebuilt as JSON objects and base64-encoded before
        // they reach the delegate. A missing map becomes an empty JSONObject.
        val meta = JSONObject(spec.params.paymentInfo.meta ?: mapOf<String, Any>()).base64EncodeStr()
        val servicePayload = JSONObject(spec.params.paymentInfo.servicePayload ?: mapOf<String, Any>()).base64EncodeStr()

        storeDelegate.purchase(activity, products, meta, servicePayload, object : Function3<Int?, String, String, Unit> {
          override fun invoke(errorCode: Int?, errorText: String, errorDetail: String) {
            // errorCode.toString() gives the text "null" when the delegate passes no code. The
            // purchase result is always an empty string.
            val callbackData = mapOf(
                "errorCode" to errorCode.toString(),
                "errorText" to errorText,
                "errorDetail" to errorDetail,
                "result" to ""
            )
            // If serialization returns null, the page still receives the base64 of "{}".
            val resultJson = NXPJsonUtil.toJsonString(callbackData) ?: "{}"
            ToyLog.dd("requestPayment callback json string: $resultJson")
            val javascript = makeJavaScript(callback, resultJson.base64EncodeStr())
            webDialog.evaluateJavascript(javascript)
        } })
    }

    @JavascriptInterface
    fun requestProducts(data: String) {
        ToyLog.dd("requestProducts received data: ${data.base64DecodeStr()}")
        val jsonString = data.base64DecodeStr()
        // Parsing works as in requestPayment, and the fallback asks for an empty list of product
        // ids.
        val spec: RequestProductsSpec = try {
            NXPJsonUtil.serializeNullsGson.fromJson<RequestProductsSpec>(jsonString, object : TypeToken<RequestProductsSpec>() {}.type)
        } catch (e: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$jsonString")
            null
        } ?: RequestProductsSpec(RequestProductsParamSpec(listOf()), "")

        ToyLog.dd("requestProducts json parse result: $spec")

        val productIds = spec.params.productIds
        val callback = spec.callback

        storeDelegate.getProducts(activity, productIds, object : Function4<Int?, String, String, Any?, Unit> {
          override fun invoke(errorCode: Int?, errorText: String, errorDetail: String, products: Any?) {
            // The delegate's products value is passed through untyped and appears under
            // result.products in the callback JSON.
            val result = mapOf("products" to products)
            val callbackData = mapOf(
                "errorCode" to errorCode.toString(),
                "errorText" to errorText,
                "errorDetail" to errorDetail,
                "result" to result
            )
            val resultJson = NXPJsonUtil.toJsonString(callbackData) ?: "{}"
            ToyLog.dd("requestProducts callback json string: $resultJson")
            val javascript = makeJavaScript(callback, resultJson.base64EncodeStr())
            webDialog.evaluateJavascript(javascript)
        } })
    }
}
