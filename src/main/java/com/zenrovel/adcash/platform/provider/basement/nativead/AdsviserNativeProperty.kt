package com.zenrovel.adcash.platform.provider.basement.nativead

data class AdsviserNativeProperty(val placementId: String)
