package com.naver.gfpsdk.provider

/**
 * The ad providers (networks) the SDK mediates.
 */
enum class ProviderType {
    NDA, NDA_VIDEO, DFP, FAN, IN_MOBI, UNITY, APPLOVIN, VUNGLE, CHARTBOOST, IRON_SOURCE, APS
}

/**
 * Options an app sets for one provider.
 */
interface GfpProviderOptions {
    val providerType: ProviderType
}

/**
 * Marks a provider adapter with the creative type, product type and render types it serves.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Provider(
    val creativeType: com.naver.gfpsdk.internal.CreativeType,
    val renderType: Array<com.naver.gfpsdk.internal.RenderType>,
    val productType: com.naver.gfpsdk.internal.ProductType = com.naver.gfpsdk.internal.ProductType.BANNER
)
