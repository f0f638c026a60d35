/*
 * Reports a completed stamp to the stamp service. finish rejects an empty token, then sends a
 * server Finish request built from the store ticket and the token. It maps the reply to a
 * Result<Unit>, and logs any service failure before wrapping it as a store stamp error.
 */
package com.callalin.platform.ui.store.billing

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog

internal class NUIBillingServerlessHandler {

    //MARK: - Finish
    suspend fun finish(stampToken: String): Result<Unit> {
        // An empty token fails at once, before any network request is made.
        if (stampToken.isEmpty()) return Result.failure(NUIStoreErrors.billingParameterInvalidError("StampToken is empty."))

        val finishParam = NXPStampApi.Server(
            NXPStampApi.ServerApi.Finish(NUIStore.ticket, stampToken)
        )

        val stampResult = NXPStampApiService().finish(finishParam)
        val error = stampResult.exceptionOrNull()
        if (error == null) {
            NUIStoreLog.dd("[finish - success]")
            return Result.success(Unit)
        }

        // The failure is treated as an NXPError so that its JSON form can go into the log entry.
        error as NXPError
        NUIStoreLog.e(
            Store.BILLING,
            "[finish - fail]",
            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to error.toJsonString().toString())
        )

        return Result.failure(NUIStoreErrors.stampError(error))
    }
}
