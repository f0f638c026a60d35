/*
 * Enumerates fixed banner sizes named by width and height, plus a dynamic one.
 */
package com.zenrovel.adcash.platform.provider.basement.bannerad

enum class AdsviserBannerUnitSize {
    W320XH50,
    W320XH100,
    W300XH250,
    W320XH480,
    DYNAMIC,
}
