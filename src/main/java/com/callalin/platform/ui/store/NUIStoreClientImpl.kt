/*
 * Coordinates a store session for Android: it registers the client with the stamp server through
 * an enter call, initializes the current billing vendor, and then hands product, purchase and
 * restore work to the billing handlers. Most suspend operations run their work inside submit on
 * one shared job manager, so initialization, purchase, restore and observer setup all go through
 * the same instance. Stamp setup must succeed before vendor setup is tried, and it sets
 * storeInitialized and deliveryVersion. Out-of-app purchases reported by the processor set
 * needRestore, and the registered observer is told about them. dispose detaches the processor
 * callback and clears storeInitialized, so the next initialize calls enter again.
 */
package com.callalin.platform.ui.store

import android.app.Activity
import android.content.Context
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.concurrent.NXPSerialJobManager
import com.callalin.core_ktx.service.NXPService
import com.callalin.core_ktx.store.NXPStorePreference
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.auth.NUIAuthLogger
import com.callalin.platform.ui.store.billing.NUIBillingHandler
import com.callalin.platform.ui.store.billing.NUIBillingServerlessHandler
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreItem
import com.callalin.platform.ui.store.model.NUIStoreSystemType
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.ui.NUILoadingProgressBar
import com.callalin.platform.ui.store.ui.NUIStoreMultiQuantityPaymentCautionDialog
import com.callalin.platform.ui.store.ui.NUIStoreMultiQuantitySelectionDialog
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIReviewVendor
import com.callalin.platform.ui.store.vendor.common.NUISubscriptionVendor
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import kotlinx.coroutines.suspendCancellableCoroutine

class NUIStoreClientImpl : NUIStoreClientInterface, NUIStoreServerlessInterface, NUIStoreTestSupportClientInterface, NUIStoreViewDelegate, Disposable {
    /**
     * A single instance for the whole client, so every submitted block below goes through the same
     * manager.
     */
    private val serialJobManager = NXPSerialJobManager()
    /**
     * Set true only after a successful stamp enter and cleared by dispose; stampInitialize returns
     * early while it is true.
     */
    override var storeInitialized: Boolean = false
    /**
     * Set only by the out-of-app callback and never reset in this class, so once true every later
     * dispatch reaches the observer.
     */
    private var needRestore: Boolean = false
    /**
     * Stays 0 until enter succeeds, then becomes 2 when the response reports delivery v2,
     * otherwise 1.
     */
    override var deliveryVersion: Int = 0
    private var outOfAppPurchasesObserver: (() -> Unit)? = null

    init {
        // An out-of-app purchase marks the store as needing a restore and notifies the observer once.
        NUIStoreOutOfAppPurchasesProcessor.setCallback {
            // If no observer is registered yet, the event still takes effect:
            // setOutOfAppPurchasesObserver dispatches again after vendor setup, because the flag
            // stays true.
            if (needRestore.not()) {
                needRestore = true
                dispatchOutOfAppPurchasesEvent()
            }
        }
    }

    /**
     * Read from the holder on every access rather than cached, so it follows whichever vendor the
     * holder currently returns.
     */
    override val marketType: String
        get() = NUIVendorHolder.get.vendor.marketType

    override val vendorType: NUIVendorType
        get() = NUIVendorHolder.get.type

    /**
     * Asks the vendor itself each time; vendorInitialize uses this to skip repeated setup.
     */
    override val vendorInitialized: Boolean
        get() = NUIVendorHolder.get.vendor.isReadyVendor()

    /**
     * Runs outside the job manager and needs no store initialization. It checks the session first,
     * so a logged-out user gets invalidUser even when itemCode is blank. A blank code such as "  "
     * fails before any network call.
     */
    override suspend fun checkPurchasableItem(context: Context, itemCode: String): Result<NUIStoreItem> {
        val session = NXToySessionManager.getInstance().validSession
            ?: return Result.failure(NUIStoreLocalizedErrors(context).invalidUser("not logged in user."))

        if (itemCode.isBlank()) {
            return Result.failure(NUIStoreLocalizedErrors(context).parameterInvalid("invalid itemCode."))
        }

        val sdkApi = NXPStampApi.Sdk(
            NXPStampApi.SdkApi.CheckCountry(
                NUIStore.ticket,
                NUIStore.clientId,
                session.userId,
                itemCode
            )
        )

        return NXPStampApiService()
            .checkCountry(sdkApi)
            .fold(
                onSuccess = {
                    NUIStoreLog.dd("[check/country - success] responseObject:$it")
                    Result.success(NUIStoreItem(itemCode, it.isPurchasable))
                },
                onFailure = {
                    val error = it as NXPError
                    NUIAuthLogger.log(
                        NUIStoreLog.StoreFeatureKey.StoreError, error.toJsonString().toString(),
                        NUIStoreLog, Store.STAMP, "[check/country - fail]"
                    )
                    Result.failure(NUIStoreErrors.stampError(error))
                }
            )
    }

    /**
     * Does nothing for vendors without test support. It only initializes the vendor, not the stamp
     * session, before clearing.
     */
    override suspend fun clearTransactions(context: Context) {
        val testSupportVendor = NUIVendorHolder.get.vendor as? NUITestSupportVendor ?: return
        serialJobManager.submit {
            vendorInitialize(context).onSuccess {
                testSupportVendor.clearTransactions()
            }
        }
    }

    /**
     * needRestore and deliveryVersion are left as they are; only the callback, the init flag and
     * the observer are cleared.
     */
    override fun dispose() {
        NUIStoreOutOfAppPurchasesProcessor.removeCallback()
        storeInitialized = false
        outOfAppPurchasesObserver = null
    }

    /**
     * Calls the serverless handler directly, without the job manager or any initialization.
     */
    override suspend fun finish(stampToken: String) = NUIBillingServerlessHandler().finish(stampToken)

    /**
     * Performs the full initialize, stamp and then vendor, inside the submitted block. Any failure
     * is cast to NUIStoreError and returned as the result.
     */
    override suspend fun getProducts(context: Context, params: NUIProductsParams): Result<List<NUIProduct>> {
        return serialJobManager.submit {
            initialize(context).onFailure {
                return@submit Result.failure(it as NUIStoreError)
            }

            val billingHandler = NUIBillingHandler()
            // Shadows the caller's params, so whatever systemType the caller passed is replaced by
            // the one from the authentication environment.
            val params = params.copy(
                systemType = getSystemType(),
            )
            billingHandler.getProducts(params)
        }
    }

    /**
     * Silently does nothing when the current vendor does not support subscriptions; the same holds
     * for the next method.
     */
    override fun openPaymentMethodsManagement(activity: Activity) {
        val subscriptionVendor = NUIVendorHolder.get.vendor as? NUISubscriptionVendor ?: return
        subscriptionVendor.openPaymentMethodsManagement(activity)
    }

    override fun openSubscriptionManagement(activity: Activity, productId: String?) {
        val subscriptionVendor = NUIVendorHolder.get.vendor as? NUISubscriptionVendor ?: return
        subscriptionVendor.openSubscriptionManagement(activity, productId)
    }

    override suspend fun purchase(activity: Activity, params: NUIPurchaseParams): Pair<NUIPurchasedList?, NUIStoreError?> {
        return serialJobManager.submit {
            // purchaseJob returns a function, which is invoked here with the submit block's
            // receiver, so the purchase runs inside the shared manager.
            purchaseJob(activity, this@NUIStoreClientImpl, params)(this)
        }
    }

    override fun requestStoreReview(activity: Activity) {
        val reviewVendor = NUIVendorHolder.get.vendor as? NUIReviewVendor ?: return
        reviewVendor.requestStoreReview(activity)
    }

    /**
     * params may be null and is passed through unchanged to restoreJob, which is run the same way
     * as in purchase.
     */
    override suspend fun restore(activity: Activity, params: NUIRestoreParams?): Pair<NUIPurchasedList?, NUIStoreError?> {
        return serialJobManager.submit {
            restoreJob(activity, this@NUIStoreClientImpl, params)(this)
        }
    }

    override suspend fun setOutOfAppPurchasesObserver(context: Context, observer: () -> Unit) {
        serialJobManager.submit {
            // The observer is stored before vendor setup, so a callback that fires during setup
            // already finds it. A purchase seen earlier is then dispatched right after setup
            // succeeds.
            outOfAppPurchasesObserver = observer
            vendorInitialize(context).onSuccess {
                dispatchOutOfAppPurchasesEvent()
            }
        }
    }

    override suspend fun showMultiQuantityPaymentCautionDialog(activity: Activity, maxQuantity: Int): Result<Int> {
        // The confirm button resumes with a fixed quantity of 1, and cancel resumes with a
        // userCanceled failure. The dialog is shown through the activity's framework
        // fragmentManager.
        return suspendCancellableCoroutine { continuation ->
            val dialogFragment = NUIStoreMultiQuantityPaymentCautionDialog.newInstance(activity).apply {
                setPurchaseButtonCallback {
                    continuation.resume(Result.success(1), null)
                }
                setCancelButtonCallback {
                    continuation.resume(
                        Result.failure(NUIStoreErrors.userCanceled()), null
                    )
                }
            }
            dialogFragment.show(activity.fragmentManager, "NXPStoreMultiQuantityPaymentCautionDialog")
        }
    }

    override suspend fun showMultiQuantitySelectionDialog(activity: Activity, maxQuantity: Int): Result<Int> {
        return suspendCancellableCoroutine { continuation ->
            val dialogFragment = NUIStoreMultiQuantitySelectionDialog.newInstance(activity, maxQuantity).apply {
                this.setPurchaseButtonCallback {
                    // Resumes with the quantity the dialog passes to its purchase callback.
                    continuation.resume(Result.success(it), null)
                }
                this.setCancelButtonCallback {
                    continuation.resume(
                        Result.failure(NUIStoreErrors.userCanceled()), null
                    )
                }
            }
            dialogFragment.show(activity.fragmentManager, "NXPStoreMultiQuantitySelectionDialog")
        }
    }

    /**
     * Returns false when the vendor lacks test support or when vendor setup fails. A progress bar
     * stays on screen while the simulated payment runs.
     */
    override suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean {
        val testSupportVendor = NUIVendorHolder.get.vendor as? NUITestSupportVendor ?: return false
        return serialJobManager.submit {
            if (vendorInitialize(activity.applicationContext).isFailure) return@submit false

            val loadingProgressBar = NUILoadingProgressBar().apply { show(activity) }
            val result = testSupportVendor.simulateOutOfAppPayment(activity, productId, isPromotion)
            loadingProgressBar.hide()
            result
        }
    }

    /**
     * Does nothing until an out-of-app purchase has set needRestore, and does nothing when no
     * observer is registered.
     */
    private fun dispatchOutOfAppPurchasesEvent() {
        if (needRestore) {
            outOfAppPurchasesObserver?.invoke()
        }
    }

    internal fun getSystemType(): NUIStoreSystemType {
        // Only one authentication environment maps to its own system type; every other
        // environment, including future ones, maps to Universal.
        return when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.GAMANIA -> NUIStoreSystemType.Gamania
            else -> NUIStoreSystemType.Universal
        }
    }

    /**
     * The order is required: if stamp enter fails, the vendor is never initialized and the stamp
     * error is returned.
     */
    internal suspend fun initialize(context: Context): Result<Unit> {
        stampInitialize().onFailure {
            return Result.failure(it)
        }
        return vendorInitialize(context)
    }

    /**
     * Null description, reason or underlying error become empty strings. The underlying error's
     * string form is base64-encoded before it is put into the JSON payload.
     */
    fun sendNXLogForResult(requestAPIType: String, error: NUIStoreError) {
        NXPNXLog.sendNXLog(
            "TOY_Billing_Order",
            NXPJsonUtil.toJsonString(
                mapOf(
                    "request_sdk_api" to requestAPIType,
                    "error_code" to error.code,
                    "error_message" to (error.errorDescription ?: ""),
                    "failure_reason" to (error.failureReason ?: ""),
                    "underlying_error" to (error.underlyingError?.toString()?.base64EncodeStr() ?: "")
                )
            )
        )
    }

    private suspend fun stampInitialize(): Result<Unit> {
        // Makes repeated calls cheap: after one successful enter, later calls return success until
        // dispose clears the flag.
        if (storeInitialized) return Result.success(Unit)

        val clientId = NUIStore.clientId
        NUIStoreLog.dd("nexon-store initialize. clientId:${clientId}, type:${NUIStore.marketType}")

        val sdkApi = NXPStampApi.Sdk(
            NXPStampApi.SdkApi.Enter(
                NUIStore.ticket,
                NUIStore.marketType,
                clientId,
                NUIStore.packageName
            )
        )
        return NXPStampApiService()
            .enter(sdkApi)
            .fold(
                onSuccess = { responseObject ->
                    NUIStoreLog.dd("[enter - success] responseObject:$responseObject")

                    responseObject.publicKeyData?.let { NXPStorePreference.setLicenseKeyForOneStore(it) }
                    deliveryVersion = if (responseObject.isDeliveryV2) 2 else 1

                    storeInitialized = true
                    Result.success(Unit)
                },
                onFailure = {
                    val error = it as NXPError
                    NUIAuthLogger.log(
                        NUIStoreLog.StoreFeatureKey.StoreError, error.toJsonString().toString(),
                        NUIStoreLog, Store.STAMP, "[enter - fail]"
                    )
                    Result.failure(NUIStoreErrors.stampError(error))
                }
            )
    }

    /**
     * Returns success at once when the vendor already reports ready. Otherwise it initializes the
     * vendor, logs any failure and returns that failure unchanged.
     */
    private suspend fun vendorInitialize(context: Context): Result<Unit> {
        if (vendorInitialized) return Result.success(Unit)

        NUIStoreLog.dd("nexon-store vendor initialize. type:${NUIVendorHolder.get.vendor.name}")
        NUIVendorHolder.get.vendor.initialize(context).onFailure {
            NUIStoreLog.dd("onFailure : $it")
            return Result.failure(it)
        }
        return Result.success(Unit)
    }
}
