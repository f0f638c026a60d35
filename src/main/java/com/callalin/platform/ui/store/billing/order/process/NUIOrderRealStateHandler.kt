/*
 * Runs order states one at a time against a shared mutable transaction, writing the transaction's
 * status back after each step. Around every step it writes debug logs, sends a structured JSON log
 * event and notifies the billing processor before and after. Each handler instance is tagged with
 * a serial number from a counter held in the companion object, so log lines from the same order
 * can be grouped. Failure states go through exactly the same path as normal ones.
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.store.NUIStoreBillingProcessor
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

internal class NUIOrderRealStateHandler(
    override var transaction: NUIStoreMutableTransaction,
    val requestAPIType: String
) : NUIOrderStateHandler {

    /**
     * Taken once at construction. The first handler gets 1111 and the next 1112, and every
     * instance advances the shared counter.
     */
    private val loggerSerialNumber: UInt = Companion.generateSerialNumber()

    /**
     * Null fields are logged as "N/A" rather than left out of the JSON.
     */
    private fun String?.getOrNA(): String {
        return this ?: "N/A"
    }

    /**
     * Flattens each product into a map of log fields, combines them with the transaction fields,
     * serializes the result to JSON and sends it under the TOY_Billing_Order tag.
     */
    private fun sendNXLog(processState: String) {
        val products = transaction.products.map {
            mapOf(
                "product_id" to it.productId,
                "quantity" to it.quantity,
                "product_name" to it.name.getOrNA(),
                "price" to it.price.getOrNA(),
                "discount_flag" to it.discountFlag.getOrNA(),
                "product_meta" to it.meta.getOrNA(),
                "product_type" to it.productType.rawValue,
                "available_quantity" to it.availableQuantity.toString(),
                "multi_quantity_enabled" to it.multiQuantityEnabled.toString(),
                "restricted" to it.restricted.toString()
            )
        }

        // When there is no error, the error fields become 0 or empty strings. The underlying
        // error's text is base64-encoded before logging.
        val nxLogData = mapOf(
            "request_sdk_api" to requestAPIType,
            "serial_order_number" to loggerSerialNumber.toString(10),
            "product_array" to products,
            "process_state" to processState,
            "transaction_type" to transaction.type.toString(),
            "transaction_status_label" to transaction.status.name,
            "transaction_status_timeline" to transaction.statusHistories,
            "stamp_id" to transaction.stampId,
            "purchase_data" to transaction.purchaseData,
            "stamp_payload" to transaction.stampPayload,
            "game_meta" to transaction.csMeta,
            "service_payload" to transaction.servicePayload,
            "present_flag" to transaction.presentFlag.getOrNA(),
            "present_meta" to transaction.presentMeta.getOrNA(),
            "inflow_path" to transaction.inflowPath.getOrNA(),
            "cart_id" to transaction.cartId.getOrNA(),
            "vendor_country_code" to transaction.vendorCountryCode,
            "error_code" to (transaction.error?.code ?: 0),
            "error_message" to (transaction.error?.errorDescription ?: ""),
            "failure_reason" to (transaction.error?.failureReason ?: ""),
            "underlying_error" to (transaction.error?.underlyingError?.toString()?.base64EncodeStr() ?: "")
        )

        val log = NXPJsonUtil.toJsonString(nxLogData)

        NXPNXLog.sendNXLog("TOY_Billing_Order", log)
    }

    /**
     * willProcess gets the state's status read before the step runs, and didProcess gets it read
     * afterwards. If state.process() throws, the transaction status is not updated and neither the
     * DID log nor didProcess happens.
     */
    override suspend fun process(state: NUIOrderState) {
        NUIStoreLog.dd("[Billing#$loggerSerialNumber] ${state.stateName} will process.")
        NUIStoreLog.dd("transaction:$transaction")
        sendNXLog("WILL_${state.stateName}")
        NUIStoreBillingProcessor.willProcess(state.status, transaction.get())
        state.process()
        // The state's resulting status is copied onto the transaction, so the next state in the
        // list sees it.
        transaction.status = state.status
        NUIStoreLog.dd("[Billing#$loggerSerialNumber] ${state.stateName} did process.")
        sendNXLog("DID_${state.stateName}")
        NUIStoreBillingProcessor.didProcess(state.status, transaction.get())
    }

    /**
     * Failure states use the same logging, notifications and status write-back as normal states.
     */
    override suspend fun processFail(state: NUIOrderState) {
        process(state)
    }

    private companion object {
        /**
         * Shared by all handler instances and starts at 1111.
         */
        var globalSerialNumberCounter: UInt = 1111u

        // Returns the current counter value, then advances it.
        fun generateSerialNumber(): UInt {
            return globalSerialNumberCounter++
        }
    }
}
