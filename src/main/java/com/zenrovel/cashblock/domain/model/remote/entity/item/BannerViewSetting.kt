package com.zenrovel.cashblock.domain.model.remote.entity.item

/**
 * The remote config's banners of one block's sub screens: whether a slot shows an ad, and the ad
 * placement (apid) it asks for.
 */
class BannerViewSetting(val subViewBottomBanner: Banner) {
    class Banner(val isAvailable: Boolean, val apid: String)
}
