/*
 * Lists the promotion kinds a store promotion can be classified as.
 */
package com.callalin.platform.ui.store.vendor.common

enum class PromotionType {
    PlayPoint,
    Promo,
    SimulatePromo,
    Unknown
}
