package com.zenrovel.cashblock.domain.connect.product

/**
 * The products the platform can link, each by its Connector's class name (products are separate
 * modules, so the platform finds them by name only).
 */
enum class ProductConnectorType(val className: String) {
    ROULETTE("com.zenrovel.cashblock.roulette.Connector"),
    OFFERWALL("com.zenrovel.cashblock.offerwall.Connector");
}
