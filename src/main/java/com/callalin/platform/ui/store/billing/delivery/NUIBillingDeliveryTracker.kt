/*
 * Polls the stamp status endpoint for one stamp id and keeps the caller of start suspended until
 * delivery settles. start registers for process lifecycle events, stores the continuation and
 * launches a polling handler; the tracker serves as both fetcher and receiver, so each poll runs
 * fetch and hands the result to onReceiveEvent. Verified and DeliveryFailed let polling continue.
 * Finished, any other status, a failed fetch or a move to the background all end in
 * dispatchResult, which stops polling, unregisters from the lifecycle and resumes the caller.
 */
package com.callalin.platform.ui.store.billing.delivery

import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core.android.NXPProcessLifecycleObserver
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampStatusResponse
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("UNCHECKED_CAST")
internal class NUIBillingDeliveryTracker(private val stampId: String) :
    NUIPollingRequestFetcher<NXPStampStatusResponse>,
    NUIPollingReceiver<NXPStampStatusResponse>,
    NXPProcessLifecycleObserver {

    /**
     * Returns the final status and an error, which is null only when the status is Finished. The
     * continuation is saved so that polling and lifecycle callbacks can resume the caller later.
     */
    suspend fun start(): Pair<NXPStampStatus, NUIStoreError?> = suspendCoroutine { continuation ->
        NUIStoreLog.dd("[stamp delivery] start tracking...")

        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(this)

        trackerContinuation = continuation

        pollingHandler = NUIPollingHandler(
            requestFetcher = this,
            receiver = this,
            2L,
            processPriority = android.os.Process.THREAD_PRIORITY_DEFAULT
        ).apply {
            start(2000L)
        }
    }

    override suspend fun fetch(): Result<NXPStampStatusResponse> {
        val statusParam = NXPStampApi.Sdk(
            NXPStampApi.SdkApi.StampStatus(NUIStore.ticket, stampId)
        )

        val statusResult = NXPStampApiService().stampStatus(statusParam)
        if (statusResult.isSuccess) {
            NUIStoreLog.dd("[stamp/status - success] responseObject:" + statusResult.getOrThrow())

            return Result.success(statusResult.getOrThrow())
        }

        // A failed status call is treated as an NXPError so that its JSON can be logged.
        val err = statusResult.exceptionOrNull() as NXPError
        NUIStoreLog.e(
            Store.DELIVERY,
            "[stamp/status - fail]",
            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to err.toJsonString().toString())
        )

        // Wrapping the failure means a failed fetch carries a NUIStoreError, which is the type
        // onReceiveEvent casts to on failure.
        return Result.failure(NUIStoreErrors.stampError(err))
    }

    override fun onReceiveEvent(result: Result<NXPStampStatusResponse>) {
        if (result.isSuccess) {
            val txStatus = NXPStampStatus.convertIntToStatus(result.getOrThrow().txStatus)

            // For example, a response whose txStatus converts to Verified only logs and returns,
            // so the next poll runs. Finished resolves with no error.
            when (txStatus) {
                NXPStampStatus.Verified, NXPStampStatus.DeliveryFailed -> {
                    NUIStoreLog.dd("[stamp delivery] continue...")
                }

                NXPStampStatus.Finished -> {
                    NUIStoreLog.dd("[stamp delivery] finished...")
                    dispatchResult(txStatus, null)
                }

                else -> {
                    // Any status outside the three handled above ends tracking and reports its raw
                    // value in an invalid delivery status error.
                    dispatchResult(
                        txStatus,
                        NUIStoreErrors.innerInvalidDeliveryStatusError(txStatus.rawValue)
                    )
                }
            }
        } else {
            dispatchResult(
                NXPStampStatus.Unknown,
                result.exceptionOrNull() as NUIStoreError
            )
        }
    }

    /**
     * Going to the background ends tracking early with Unknown status and a force-stop error, not
     * waiting for delivery to finish.
     */
    override fun onPause() {
        NUIStoreLog.dd("[stamp delivery] onPause...")

        dispatchResult(
            NXPStampStatus.Unknown,
            NUIStoreErrors.innerCheckDeliveryForceStopError("Did enter background.")
        )
    }

    override fun onResume() {
        NUIStoreLog.dd("[stamp delivery] onResume...")
    }

    private var trackerContinuation: Continuation<Pair<NXPStampStatus, NUIStoreError?>>? = null
    private var pollingHandler: NUIPollingHandler<NXPStampStatusResponse>? = null

    /**
     * Clearing the stored continuation before resuming means any later call finds null and does
     * nothing. This matters because a continuation may be resumed only once.
     */
    private fun dispatchResult(status: NXPStampStatus, error: NUIStoreError?) {
        stop()

        NUIStoreLog.dd("[stamp delivery] dispatch result...")
        val trackerContinuation = this.trackerContinuation
        this.trackerContinuation = null
        trackerContinuation?.resume(Pair(status, error))
    }

    /**
     * Stopping twice is harmless because the handler reference is cleared after the first stop.
     */
    private fun stop() {
        NUIStoreLog.dd("[stamp delivery] stop tracking...")

        NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(this)

        pollingHandler?.stop()
        pollingHandler = null
    }
}
