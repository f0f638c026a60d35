package com.callalin.platform.ui.store.vendor.samsung

import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo

/** A Galaxy Store payment's purchase: its receipt (Samsung's JSON), consumed by its purchase id. */
internal data class NUISamsungStorePurchase(val purchaseVo: PurchaseVo) : NUIVendorPurchase {
    override val productId: String
        get() = purchaseVo.itemId.orEmpty()
    override val productType: NUIProductType
        get() = NUIProductType.Consumable
    override val quantity: Int
        get() = 1
    override val purchaseData: String
        get() = purchaseVo.jsonString.orEmpty()
    override val vendorToken: String
        get() = purchaseVo.purchaseId.orEmpty()
}

/** A consumable the user owns and has not consumed yet (a restore's purchase). */
internal data class NUISamsungStoreOwnedPurchase(val iapOwnedProductVo: OwnedProductVo) : NUIVendorPurchase {
    override val productId: String
        get() = iapOwnedProductVo.itemId.orEmpty()
    override val productType: NUIProductType
        get() = NUIProductType.Consumable
    override val quantity: Int
        get() = 1
    override val purchaseData: String
        get() = iapOwnedProductVo.purchaseId.orEmpty()
    override val vendorToken: String
        get() = iapOwnedProductVo.purchaseId.orEmpty()
}
