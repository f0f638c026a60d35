/*
 * Holds one banner placement's settings: app identity, banner id, type and size defaults, the host
 * ViewGroup, and three numeric codes.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

import android.graphics.Point
import android.view.ViewGroup

data class MezzoMediaProxyProperty(
    val appName: String,
    val appStoreUrl: String,
    val appPackageName: String,
    val bannerId: String = "main_view_banner",
    val bannerType: String = "0",
    val bannerSize: Point = Point(320, 50),
    val bannerViewGroup: ViewGroup,
    val publisherCode: Int,
    val mediaCode: Int,
    val sectionCode: Int,
)
