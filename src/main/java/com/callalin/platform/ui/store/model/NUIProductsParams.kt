/*
 * Holds the product ids for a product query, built through Builder, which always sets the system
 * type to Universal.
 */
package com.callalin.platform.ui.store.model

data class NUIProductsParams internal constructor(
    val productIds: List<String>,
    var systemType: NUIStoreSystemType
) {

    /**
     * Builds a "NUIProductsParams(productIds=..., systemType=...)" string by reading each property
     * through reflection.
     */
    override fun toString(): String {
        return listOf(NUIProductsParams::productIds, NUIProductsParams::systemType)
            .map { prop -> Pair(prop.name, prop.get(this)) }
            .joinToString(separator = ", ", prefix = "${NUIProductsParams::class.simpleName}(", postfix = ")",
                transform = { p -> "${p.first}=${p.second}" }
            )
    }

    class Builder(
        private val productIds: List<String>
    ) {
        fun build() = NUIProductsParams(productIds, NUIStoreSystemType.Universal)
    }
}
