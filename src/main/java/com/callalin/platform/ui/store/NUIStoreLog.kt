/*
 * Wraps ToyLog so that store log calls carry vendor context. The v and dd methods pass the message
 * straight through. The d, i and e methods send any caller-supplied feature map through
 * extensionFeature, which adds the vendor name and internal info read from NUIVendorHolder at call
 * time and turns the keys into their raw strings.
 */
package com.callalin.platform.ui.store

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

class NUIStoreLog {
    enum class StoreFeatureKey(val rawValue: String) {
        StoreError("storeError"),
        StoreTransaction("storeTransaction"),
        StoreVendorName("storeVendorName"),
        StoreVendorInternalInfo("storeVendorInternalInfo"),
        StoreVendorTransaction("storeVendorTransaction"),
        StoreVendorPurchase("storeVendorPurchase"),
        StoreVendorProduct("storeVendorProduct");

        /**
         * Returning rawValue makes logs and templates show "storeError" rather than the entry name
         * StoreError.
         */
        override fun toString(): String {
            return rawValue
        }
    }

    companion object {

        fun v(message: String) {
            ToyLog.v(message)
        }

        fun dd(message: String) {
            ToyLog.dd(message)
        }

        fun d(targetStore: NXPLogCategory, logMessage: String, withMap: Map<StoreFeatureKey, String>? = null) {
            ToyLog.d(targetStore, logMessage, extensionFeature(withMap))
        }

        fun i(targetStore: NXPLogCategory, logMessage: String, withMap: Map<StoreFeatureKey, String>? = null) {
            ToyLog.i(targetStore, logMessage, extensionFeature(withMap))
        }

        fun e(targetStore: NXPLogCategory, logMessage: String, withMap: Map<StoreFeatureKey, String>? = null) {
            ToyLog.e(targetStore, logMessage, extensionFeature(withMap))
        }

        /** An order's failure: the error log with one feature (the transaction or the error). */
        fun logStoreEvent(key: StoreFeatureKey, value: String, model: NXPLogCategory, message: String) {
            e(model, message, mapOf(key to value))
        }

        private fun extensionFeature(additionalFeature: Map<StoreFeatureKey, String>?): Map<String, String?> {
            val name = NUIVendorHolder.name
            val internalInfo = NUIVendorHolder.internalInfo

            var extensionFeature = mapOf(
                StoreFeatureKey.StoreVendorName to name,
                StoreFeatureKey.StoreVendorInternalInfo to internalInfo
            )
            additionalFeature?.let {
                if (it.isNotEmpty()) {
                    // The vendor entries sit on the right of +, so they replace any
                    // StoreVendorName or StoreVendorInternalInfo the caller passed. A null or
                    // empty map leaves only the two vendor entries.
                    extensionFeature = it + extensionFeature
                }
            }

            // Keys become their raw strings, for example StoreError becomes "storeError", so
            // ToyLog gets a String-keyed map with nullable values.
            return extensionFeature.map { it.key.rawValue to it.value }.toMap()
        }
    }
}
