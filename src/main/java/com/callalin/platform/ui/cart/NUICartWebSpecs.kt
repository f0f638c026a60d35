package com.callalin.platform.ui.cart

/** The cart page's payment request (base64 JSON): the products to buy with their meta, and the page's callback. */
data class RequestPaymentSpec(
    val params: RequestPaymentParamSpec,
    val callback: String,
)

data class RequestPaymentParamSpec(
    val paymentInfo: PaymentInfoSpec,
)

data class PaymentInfoSpec(
    val products: List<Map<String, String>>,
    val meta: Map<String, Any>?,
    val servicePayload: Map<String, Any>?,
)

/** The cart page's product request: the store products to describe, and the page's callback. */
data class RequestProductsSpec(
    val params: RequestProductsParamSpec,
    val callback: String,
)

data class RequestProductsParamSpec(
    val productIds: List<String>,
)
