/*
 * Holds the in-progress state of one store transaction, filled piecewise through write-only
 * setters that copy fields from purchase params, restore params, a vendor product and a vendor
 * purchase. Every assignment to status is recorded in a history list that starts with the initial
 * status name. Both vendor setters update the first product entry when one exists, so products
 * added from purchaseParams are overwritten rather than duplicated. get() builds an
 * NUIStoreTransaction snapshot whose status is collapsed to a final outcome.
 */
package com.callalin.platform.ui.store.model

import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.extensions.observable
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.common.NUIVendorSubscription
import org.json.JSONObject
import kotlin.properties.Delegates

/**
 * Only _status is a constructor property, so the generated equals, hashCode and copy look at the
 * initial status alone, ignoring every body field.
 */
internal data class NUIStoreMutableTransaction(
    private val _status: NUIStoreTransactionStatus,
) {
    /**
     * Both present fields are set only by the purchaseParams setter.
     */
    internal var presentFlag: String? = null
    internal var presentMeta: String? = null

    /**
     * Stays true unless purchaseParams supplies another value.
     */
    internal var quantityDialogFlag: Boolean = true
    internal var inflowPath: String? = null
    internal var cartId: String? = null

    /**
     * transaction
     */
    internal var stampId: String = ""
    internal var stampToken: String = ""
    internal var userId = ""
    /**
     * Defaults to an empty JSON object passed through base64EncodeStr; purchase or restore params
     * replace it.
     */
    internal var servicePayload = JSONObject().base64EncodeStr()
    internal var csMeta = JSONObject().base64EncodeStr()
    internal var encryptedUserId: String? = null

    internal var error: NUIStoreError? = null

    // Every status change is appended to the status history.
    internal var status: NUIStoreTransactionStatus by Delegates.observable(_status) { _: NUIStoreTransactionStatus ->
        _statusHistories.add(status.name)
    }

    /**
     * The purchaseParams setter appends to this list instead of replacing it, so setting params
     * twice accumulates products.
     */
    internal var products = mutableListOf<NUIPurchaseProduct>()
    /**
     * Vendor setters overwrite this with the vendor product type's transactionType.
     */
    internal var type = NUIBillingTransactionType.Purchase

    private fun setPurchaseProduct(products: List<NUIPurchaseProduct>) {
        this.products.addAll(products)
    }

    fun addPurchaseProduct(product: NUIPurchaseProduct) {
        this.products.add(product)
    }

    /**
     * vendor
     */
    internal var purchaseData: String = JSONObject().base64EncodeStr()

    internal var originalId: String? = null
    internal var vendorToken: String = ""
    internal var vendorCountryCode: String = ""

    /**
     * A null inflowPath is not "eve", so a Purchase with no inflow path still needs a delivery
     * check.
     */
    internal val needToCheckDelivery: Boolean
        get() = type == NUIBillingTransactionType.Purchase && inflowPath != "eve"

    internal var deliveryStatus: NXPStampStatus = NXPStampStatus.Unknown

    /**
     * Only non-null fields become JSON keys, and the price is stored as a string: micros 1990000
     * with a null currency gives {"price":"1990000"}.
     */
    data class StampPayload(
        var priceAmountMicros: Long? = null,
        var currencyCode: String? = null,
    ) {
        private val toJson: JSONObject
            get() {
                val json = JSONObject()
                this.priceAmountMicros?.let { json.put("price", it.toString()) }
                this.currencyCode?.let { json.put("currency", it) }
                return json
            }

        val base64EncodeStr: String get() = toJson.base64EncodeStr()
    }
    /**
     * Filled only by the vendorProduct setter.
     */
    private val _stampPayload = StampPayload()

    private val _statusHistories: MutableList<String> = mutableListOf(_status.name)

    /**
     * Status goes through toFinalStatus, so an unfinished stage such as Issued appears as Failed
     * in the snapshot.
     */
    fun get(): NUIStoreTransaction {
        return NUIStoreTransaction(
            status = status.toFinalStatus(),
            products = products,
            type = type,
            stampId = stampId,
            stampToken = stampToken,
            servicePayload = servicePayload,
            error = error,
        )
    }

    /**
     * trimMargin strips everything up to each | marker; stampPayload prints the data-class form,
     * not the encoded string.
     */
    override fun toString(): String {
        return """${NUIStoreMutableTransaction::class.simpleName} {
        |    error : $error,
        |    stampId : $stampId,
        |    stampToken : $stampToken,
        |    status : ${status.name},
        |    products : $products,
        |    transactionType : $type,
        |    quantityDialogFlag : $quantityDialogFlag,
        |    userId : $userId,
        |    purchaseData : $purchaseData,
        |    originalId : $originalId,
        |    vendorToken : $vendorToken,
        |    stampPayload : $_stampPayload,
        |    statusHistories : $_statusHistories
        |}""".trimMargin()
    }

    /**
     * Re-encoded on every read, so it reflects the latest vendorProduct values.
     */
    internal val stampPayload: String
        get() = _stampPayload.base64EncodeStr

    internal val statusHistories: List<String>
        get() = _statusHistories

    /**
     * Write-only: any read throws Error.
     */
    internal var purchaseParams: NUIPurchaseParams
        get() = throw Error("You cannot read from this object.")
        set(newValue) {
            setPurchaseProduct(newValue.products)
            userId = newValue.userId
            csMeta = newValue.csMeta
            servicePayload = newValue.servicePayload
            presentFlag = newValue.presentFlag
            presentMeta = newValue.presentMeta
            quantityDialogFlag = newValue.quantityDialogFlag
            inflowPath = newValue.inflowPath
            cartId = newValue.cartId
        }

    /**
     * Leaves products, type and vendor data untouched.
     */
    internal var restoreParams: NUIRestoreParams
        get() = throw Error("You cannot read from this object.")
        set(newValue) {
            userId = newValue.userId
            csMeta = newValue.csMeta
            servicePayload = newValue.servicePayload
        }

    internal var vendorProduct: NUIVendorProduct
        get() = throw Error("You cannot read from this object.")
        set(newValue) {
            type = newValue.type.transactionType
            // Only the first product is updated; any later entries keep their values.
            products.firstOrNull()?.let {
                it.productId = newValue.id
                it.productType = newValue.type
            } ?: run {
                addPurchaseProduct(NUIPurchaseProduct(productId = newValue.id, productType = newValue.type))
            }
            // Null price or currency from the vendor clears the previously stored value.
            _stampPayload.priceAmountMicros = newValue.priceAmountMicros
            _stampPayload.currencyCode = newValue.priceCurrencyCode
        }

    internal var vendorPurchase: NUIVendorPurchase
        get() = throw Error("You cannot read from this object.")
        set(newValue) {
            type = newValue.productType.transactionType
            products.firstOrNull()?.let {
                it.productId = newValue.productId
                it.quantity = newValue.quantity
                it.productType = newValue.productType
            } ?: kotlin.run {
                addPurchaseProduct(NUIPurchaseProduct(productId = newValue.productId, quantity = newValue.quantity, productType = newValue.productType))
            }
            purchaseData = newValue.purchaseData
            vendorToken = newValue.vendorToken
            // originalId changes only for subscriptions; otherwise the earlier value stays.
            when (newValue) {
                is NUIVendorSubscription -> originalId = newValue.originalId
                else -> {}
            }
        }
}
