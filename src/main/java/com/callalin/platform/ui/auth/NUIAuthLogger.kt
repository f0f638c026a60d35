package com.callalin.platform.ui.auth

import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.platform.ui.store.NUIStoreLog

/**
 * Logs a failed call as an error of the given category, with the failure under its feature key
 * (the store's failed enter and country check).
 */
object NUIAuthLogger {
    fun log(
        key: NUIStoreLog.StoreFeatureKey,
        value: String,
        logger: NUIStoreLog.Companion,
        category: NXPLogCategory,
        message: String
    ) {
        logger.e(category, message, mapOf(key to value))
    }
}
