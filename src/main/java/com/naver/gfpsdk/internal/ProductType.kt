package com.naver.gfpsdk.internal

/**
 * The product an adapter serves beside its creative type: the plain one of the creative type, or
 * a rewarded ad.
 */
enum class ProductType {
    DEFAULT, REWARDED
}
