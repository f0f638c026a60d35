package com.callalin.platform.ui.store.billing

import android.app.Activity
import com.callalin.platform.ui.store.NUIProduct
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.system.NUIBillingGamaniaSystem
import com.callalin.platform.ui.store.billing.system.NUIBillingSystem
import com.callalin.platform.ui.store.billing.system.NUIBillingUniversalSystem
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreSystemType
import com.callalin.platform.ui.store.model.NUIStoreTransaction

/** Hands a store call to the system its params name: Gamania's market check over the universal one. */
internal class NUIBillingHandler {
    private fun system(systemType: NUIStoreSystemType): NUIBillingSystem = when (systemType) {
        NUIStoreSystemType.Gamania -> NUIBillingGamaniaSystem(NUIBillingUniversalSystem())
        else -> NUIBillingUniversalSystem()
    }

    suspend fun getProducts(params: NUIProductsParams): Result<List<NUIProduct>> =
        system(params.systemType).getProducts(params.productIds)

    suspend fun purchase(activity: Activity, params: NUIPurchaseParams, viewDelegate: NUIStoreViewDelegate): NUIStoreTransaction =
        system(params.systemType).purchase(activity, params, viewDelegate)

    suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction> =
        system(params.systemType).restore(params)
}
