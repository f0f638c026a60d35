package com.callalin.platform.ui.store

import android.app.Activity
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.store.billing.NUIBillingHandler
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.ui.NUILoadingProgressBar
import kotlinx.coroutines.CoroutineScope

/**
 * The purchase job the store's serial job manager runs: the signed-in user, the store's
 * initialization (stamp enter, then the vendor), then the payment order of the store system,
 * under the loading progress bar. A failed purchase is sent to the NX log.
 */
internal fun purchaseJob(
    activity: Activity,
    client: NUIStoreClientImpl,
    params: NUIPurchaseParams
): suspend (CoroutineScope) -> Pair<NUIPurchasedList?, NUIStoreError?> = purchase@{
    val session = NXToySessionManager.getInstance().validSession
        ?: return@purchase failure(client, NUIOrder.RequestAPIType.Purchase, NUIStoreLocalizedErrors(activity).invalidUser("not logged in user."))

    client.initialize(activity.applicationContext).onFailure {
        return@purchase failure(client, NUIOrder.RequestAPIType.Purchase, it as NUIStoreError)
    }

    val purchaseParams = params.copy(userId = session.userId, systemType = client.getSystemType())
    NUIStoreLog.dd("purchase params:$purchaseParams")

    val loadingProgressBar = NUILoadingProgressBar().apply { show(activity) }
    val transaction = NUIBillingHandler().purchase(activity, purchaseParams, client)
    loadingProgressBar.hide()

    transaction.error?.let { client.sendNXLogForResult(NUIOrder.RequestAPIType.Purchase.rawValue, it) }
    Pair(NUIPurchasedList(listOf(transaction)), transaction.error)
}

/**
 * The restore job: the signed-in user and the store's initialization as for a purchase, then the
 * restore of the store system (under the progress bar when the params ask for it). The list holds
 * the transactions whose payment completed.
 */
internal fun restoreJob(
    activity: Activity,
    client: NUIStoreClientImpl,
    params: NUIRestoreParams?
): suspend (CoroutineScope) -> Pair<NUIPurchasedList?, NUIStoreError?> = restore@{
    val session = NXToySessionManager.getInstance().validSession
        ?: return@restore failure(client, NUIOrder.RequestAPIType.Restore, NUIStoreLocalizedErrors(activity).invalidUser("not logged in user."))

    client.initialize(activity.applicationContext).onFailure {
        return@restore failure(client, NUIOrder.RequestAPIType.Restore, it as NUIStoreError)
    }

    val restoreParams = (params ?: NUIRestoreParams.Builder().build())
        .copy(userId = session.userId, systemType = client.getSystemType())
    NUIStoreLog.dd("restore params:$restoreParams")

    val loadingProgressBar = if (restoreParams.showProgressIndicator) NUILoadingProgressBar().apply { show(activity) } else null
    val transactions = NUIBillingHandler().restore(restoreParams)
    loadingProgressBar?.hide()

    Pair(NUIPurchasedList(transactions), null)
}

private fun failure(
    client: NUIStoreClientImpl,
    requestAPIType: NUIOrder.RequestAPIType,
    error: NUIStoreError
): Pair<NUIPurchasedList?, NUIStoreError?> {
    client.sendNXLogForResult(requestAPIType.rawValue, error)
    return Pair(null, error)
}
