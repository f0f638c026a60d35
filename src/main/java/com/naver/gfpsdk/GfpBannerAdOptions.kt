package com.naver.gfpsdk

/**
 * How a banner's view is sized in its container.
 */
enum class BannerViewLayoutType {
    FIXED, FLUID_WIDTH, FLUID
}

/**
 * What the app hosting the ad passes on to the ad's markup.
 */
data class HostParam(val params: Map<String, String> = emptyMap())

/**
 * A banner's size in dp.
 */
data class GfpBannerAdSize(val width: Int, val height: Int)

/**
 * Options of a banner ad request.
 */
data class GfpBannerAdOptions @JvmOverloads constructor(
    val bannerViewLayoutType: BannerViewLayoutType = BannerViewLayoutType.FIXED,
    val hostParam: HostParam? = null
) {
    class Builder {
        private var bannerViewLayoutType = BannerViewLayoutType.FIXED
        private var hostParam: HostParam? = null

        fun setBannerViewLayoutType(type: BannerViewLayoutType) = apply { bannerViewLayoutType = type }
        fun setHostParam(hostParam: HostParam?) = apply { this.hostParam = hostParam }
        fun build() = GfpBannerAdOptions(bannerViewLayoutType, hostParam)
    }
}
