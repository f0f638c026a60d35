package com.callalin.platform.ui.store.billing.system

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction

/** How a store system (universal, Gamania) lists, sells and restores products. */
internal interface NUIBillingSystem {
    suspend fun getProducts(productIds: List<String>): Result<List<NUIStoreProduct>>

    suspend fun purchase(activity: Activity, params: NUIPurchaseParams, viewDelegate: NUIStoreViewDelegate): NUIStoreTransaction

    suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction>
}
