package com.callalin.platform.ui.cart

import android.app.Activity
import android.content.Context
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * What the cart page asks of the store: the cart's id, the products' list (code, text, detail,
 * products) and a purchase of the cart's products (code, text, detail).
 */
interface NUIStoreDelegate {
    fun getCartId(): String

    fun getProducts(context: Context, productIds: List<String>, callback: Function4<Int?, String, String, Any?, Unit>)

    fun purchase(activity: Activity, products: List<Map<String, String>>, csMeta: String, servicePayload: String, callback: Function3<Int?, String, String, Unit>)
}
