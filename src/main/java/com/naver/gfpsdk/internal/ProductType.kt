package com.naver.gfpsdk.internal

/**
 * The product an ad request or adapter serves: a banner-placed ad (the unified requests of banner,
 * native and native simple ads report this one) or a rewarded ad.
 */
enum class ProductType {
    BANNER, REWARDED
}
