package com.zenrovel.adcash

/**
 * The banner sizes a BannerAdLoader can ask for; DYNAMIC fits the ad to its parent.
 */
enum class BannerAdSize {
    W320XH50,
    W320XH100,
    W300XH250,
    W320XH480,
    DYNAMIC,
}
