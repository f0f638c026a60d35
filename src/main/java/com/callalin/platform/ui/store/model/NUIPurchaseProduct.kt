/*
 * Carries one product's purchase details in a mutable data class whose defaults allow empty
 * construction. Its toString walks a fixed list of property references to print name=value pairs,
 * masking meta.
 */
package com.callalin.platform.ui.store.model

data class NUIPurchaseProduct(
    var productId: String = "",
    var quantity: Int = 1,
    var name: String? = null,
    var price: String? = null,
    var discountFlag: String? = null,
    var meta: String? = null,
    var productType: NUIProductType = NUIProductType.Unknown,
    internal var availableQuantity: Int = 0,
    internal var multiQuantityEnabled: Boolean = false,
    internal var restricted: Boolean = false
) {
    // Lists every property as name=value; a set meta value is masked.
    override fun toString(): String = run {
        // Only properties in this list are printed, in this order, so a new constructor property
        // must be added here to appear in the output.
        val properties = listOf(
            NUIPurchaseProduct::productId,
            NUIPurchaseProduct::quantity,
            NUIPurchaseProduct::name,
            NUIPurchaseProduct::price,
            NUIPurchaseProduct::discountFlag,
            NUIPurchaseProduct::meta,
            NUIPurchaseProduct::productType,
            NUIPurchaseProduct::availableQuantity,
            NUIPurchaseProduct::multiQuantityEnabled,
            NUIPurchaseProduct::restricted
        )
        properties.map { property ->
            var value: Any? = property.get(this)
            // References to the same property compare equal, so only meta is matched here; a null
            // meta still prints as null.
            if (value != null && property == NUIPurchaseProduct::meta) {
                value = "hidden"
            }
            Pair(property.name, value)
        }.joinToString(", ", "${NUIPurchaseProduct::class.simpleName}(", ")") { p ->
            "${p.first}=${p.second}"
        }
    }
}
