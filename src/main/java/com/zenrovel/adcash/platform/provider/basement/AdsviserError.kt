package com.zenrovel.adcash.platform.provider.basement

/**
 * An error reported by an ad provider. isBlock marks a blocked request, which ends a waterfall.
 */
data class AdsviserError(
    val code: Int,
    val message: String,
    val isAdsviserError: Boolean,
    val errorSource: String,
    val networkName: String,
    val isBlock: Boolean = false,
) {
    val isBlocked: Boolean
        get() = isBlock
}
