package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/** The product of a shopping ad: its price, the price after discount, and where to check it. */
data class Product(
    @SerializedName("price")
    val price: Float = 0f,
    @SerializedName("discounted_price")
    val discountedPrice: Float? = null,
    @SerializedName("price_check_url")
    val priceCheckUrl: String? = null,
)
