/*
 * Turns the Samsung IAP SDK's listener-based calls into suspend functions that return Result.
 * startServiceConnection must run first, because it stores the IapHelper instance and sets its
 * operation mode. Every other public call checks isReady and fails with notInitializedError until
 * then. Each suspend method passes a listener to the SDK and suspends in a cancellable coroutine
 * until that listener fires. The listener resumes with a failure converted from the ErrorVo when
 * errorCode is nonzero, or else with a checked or filtered success value.
 */
package com.callalin.platform.ui.store.vendor.samsung.client

import android.content.Context
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.samsung.android.sdk.iap.lib.constants.HelperDefine
import com.samsung.android.sdk.iap.lib.helper.IapHelper
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo
import com.samsung.android.sdk.iap.lib.vo.ProductVo
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SamsungStoreIAPHelper {
    /**
     * Assigned only in startServiceConnection. isReady reads its initialization state, so early
     * calls return a failure instead of throwing UninitializedPropertyAccessException.
     */
    private lateinit var iapHelper: IapHelper
    /**
     * Passed to getOwnedList as the product type to list, and also inserted into the log messages
     * of the product-details call.
     */
    private val productType = "item"

    // 삼성 결제 모드 설정
    private val IAP_MODE = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION

    /**
     * Created once per helper and returned as the failure by every suspend call made before
     * startServiceConnection.
     */
    private val notInitializedError =
        NUIStoreErrors.vendorNotInitializedError("IAPHelper is not ready. Try startServiceConnection().")

    init {
        NUIStoreLog.dd("Create SamsungStore IAP Helper.")
    }

    /**
     * Always returns success. Calling it again replaces the stored helper with the instance
     * getInstance returns for the new context and sets the production mode again.
     */
    fun startServiceConnection(context: Context): Result<Unit> {
        val helper = IapHelper.getInstance(context)
        iapHelper = helper
        helper.setOperationMode(IAP_MODE)
        return Result.success(Unit)
    }

    /**
     * Only logs. The stored helper is kept, so isReady still returns true afterward.
     */
    fun destroy() {
        NUIStoreLog.dd("Destroying the IAP Client.")
    }


    /**
     * 삼성이 가진 ongoing 소모성 아이템 정보를 확인함.
     */
    suspend fun queryPurchases(): Result<List<OwnedProductVo>> {
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        // Each listener branch resumes the continuation once and then returns, because resuming a
        // CancellableContinuation a second time throws.
        return suspendCancellableCoroutine { cont ->
            // 인증/소비/소모되지 않은 상품정보 요청 콜백
            iapHelper.getOwnedList(productType, object : OnGetOwnedListListener {
                override fun onGetOwnedProducts(_errorVo: ErrorVo, _ownedList: ArrayList<OwnedProductVo>) {
                    // Only errorCode 0 counts as success. Any other code goes through
                    // SamsungStoreErrorConverter.
                    if (_errorVo.errorCode != 0) {
                        NUIStoreLog.e(
                            Store.VENDOR,
                            "Querying purchases($productType) got an error.",
                            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to _errorVo.dump())
                        )
                        cont.resume(Result.failure(SamsungStoreErrorConverter.convertCode(_errorVo)))
                        return
                    } else {
                        NUIStoreLog.dd("Querying purchases successful.")

                        // 현재 구매 유지중인 아이템 중 소모성 아이템만 남김
                        val consumables = _ownedList.mapNotNull { handlePurchase(it) }
                        cont.resume(Result.success(consumables))
                    }
                }
            })
        }
    }

    /**
     * Logs every owned product it receives. It returns the product only when isConsumable compares
     * equal to true; any other value excludes it.
     */
    private fun handlePurchase(purchase: OwnedProductVo): OwnedProductVo? {
        NUIStoreLog.d(
            Store.VENDOR,
            "Got a verified.",
            mapOf(NUIStoreLog.StoreFeatureKey.StoreVendorTransaction to purchase.toString())
        )

        if (purchase.isConsumable == true) {
            return purchase
        }
        return null
    }

    /**
     * 아이템 소모 요청
     * @param purchaseId : 구매 ID
     */
    suspend fun consume(purchaseId: String): Result<Unit> {
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        return suspendCancellableCoroutine { cont ->
            iapHelper.consumePurchasedItems(purchaseId, object : OnConsumePurchasedItemsListener {
                // Only the error code and whether the list is empty are checked; the ConsumeVo
                // entries themselves are not inspected.
                override fun onConsumePurchasedItems(_errorVo: ErrorVo, _consumeList: ArrayList<ConsumeVo>) {
                    // 오류 발생 시 종료
                    if (_errorVo.errorCode != 0) {
                        NUIStoreLog.e(
                            Store.VENDOR,
                            "Consume async got an error.",
                            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to _errorVo.dump())
                        )
                        cont.resume(Result.failure(SamsungStoreErrorConverter.convertCode(_errorVo)))
                        return
                    }
                    // 만약 소비/소모할 아이템이 없다면 return
                    else if (_consumeList.isEmpty()) {
                        NUIStoreLog.e(Store.VENDOR, "In consume, purchase object not exist. Already consumed.")
                        cont.resume(Result.failure(NUIStoreErrors.vendorItemNotOwnedError("_consumeList is null or empty")))
                        return
                    }

                    NUIStoreLog.dd("Consume async successful.")
                    cont.resume(Result.success(Unit))
                }

            })
        }
    }

    /**
     * productIds is a single string handed unchanged to the SDK and later searched as text to
     * filter the response.
     */
    suspend fun getProductsDetailsAsync(productIds: String): Result<List<ProductVo>> {
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        return suspendCancellableCoroutine { cont ->
            // 구매 가능한 아이템에 대한 정보(가격, 타입, 아이템이름 등)를 요청하는 콜백
            iapHelper.getProductsDetails(productIds, object : OnGetProductsDetailsListener {
                override fun onGetProducts(_errorVo: ErrorVo, _productList: ArrayList<ProductVo>) {
                    if (_errorVo.errorCode != 0) {
                        NUIStoreLog.e(
                            Store.VENDOR,
                            "Get ProductDetails Response($productType) - Got an error",
                            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to _errorVo.dump())
                        )
                        cont.resume(Result.failure(SamsungStoreErrorConverter.convertCode(_errorVo)))
                        return
                    } else {
                        // 가능한 아이템에 대한 정보 출력
                        NUIStoreLog.dd("Response from Get ProductDetails($productType). productList: ${_productList.map { "ProductVo(${it.dump()})" }}")

                        // 요청한 상품 ID 문자열에 포함된 상품만 반환
                        val list = _productList.filter { productIds.contains(it.itemId) }
                        cont.resume(Result.success(list))
                    }
                }
            })
        }
    }

    /**
     *  구매 플로우를 진행시킴.
     * @param productId
     * @param obfuscatedAccountId
     * @param obfuscatedProfileId
     */
    suspend fun startPaymentFlow(
        productId: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    ): Result<PurchaseVo> {
        // Same readiness guard as the other calls, so no payment UI is started before the helper
        // exists.
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        return suspendCancellableCoroutine { cont ->
            iapHelper.startPayment(
                productId,
                obfuscatedAccountId,
                obfuscatedProfileId,
                object : OnPaymentListener {
                override fun onPayment(_errorVo: ErrorVo, _purchaseVo: PurchaseVo?) {
                    // Any nonzero code fails the call, including the user-cancel code.
                    if (_errorVo.errorCode != 0) {
                        // 1: 사용자가 결제를 취소함
                        if (_errorVo.errorCode == 1) {
                            NUIStoreLog.v("Start Payment Response - User canceled the purchase.")
                        } else {
                            NUIStoreLog.e(
                                Store.VENDOR,
                                "Start Payment Response - Got an error.",
                                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to _errorVo.dump())
                            )
                        }
                        cont.resume(Result.failure(SamsungStoreErrorConverter.convertCode(_errorVo)))
                        return
                    } else {
                        // 구매 상품정보
                        NUIStoreLog.d(
                            Store.VENDOR,
                            "Response from Get Start Payment.",
                            mapOf(NUIStoreLog.StoreFeatureKey.StoreVendorTransaction to (_purchaseVo?.dump() ?: "null"))
                        )
                        // A zero error code with a null purchase is reported as a user-cancel
                        // error, not as success, so callers never receive a null PurchaseVo.
                        if (_purchaseVo == null) {
                            cont.resume(Result.failure(NUIStoreErrors.vendorPurchaseUserCancelError("_purchaseVo is null.")))
                            return
                        }

                        NUIStoreLog.v("Start Payment Response - Successful purchase.")
                        cont.resume(Result.success(_purchaseVo))
                    }
                }
            })
        }
    }

    /**
     * Reports only whether startServiceConnection has stored a helper; it does not check the SDK's
     * own connection or state.
     */
    fun isReady() = ::iapHelper.isInitialized

}
