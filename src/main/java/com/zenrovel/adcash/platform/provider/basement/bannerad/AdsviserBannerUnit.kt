/*
 * Enumerates banner ad kinds, including house and native-host variants.
 */
package com.zenrovel.adcash.platform.provider.basement.bannerad

enum class AdsviserBannerUnit {
    BANNER, NATIVE, HOUSE, NATIVE_HOST
}
