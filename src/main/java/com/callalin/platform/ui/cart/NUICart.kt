/*
 * Wraps cart operations as suspend functions that return Result values, turning any SDK failure
 * into an NUIError that carries the SDK's code, text and detail. Each method first requires a
 * valid session and then checks its inputs. A failed check returns a failure with a localized
 * message before any SDK object is created. initCart must fetch the "incart" SDK key and pass it
 * to NXPCart before it asks for a cart id. showCart builds a commerce web URL from the delegate's
 * cart id and the game identifiers, opens it in a web dialog with a JavaScript bridge, and stays
 * suspended until the dialog closes.
 */
package com.callalin.platform.ui.cart

import android.app.Activity
import android.content.Context
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.cart.NXPCart
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.incart.response.NXPGetCartProductCountResponse
import com.callalin.core_ktx.core.networking.rpcs.incart.response.NXPInitCartResponse
import com.callalin.platform.games.Games
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.security.NUISecurity
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Holds no fields, and each method creates its own NXPCart, so no state carries over between calls
 * on one instance.
 */
class NUICart {

    /**
     * 장바구니 상품 담기
     */
    suspend fun addCartItem(
        context: Context,
        cartId: String,
        items: List<NUICartItem>
    ): Result<Unit> {
        // The session check runs first, so a logged-out user gets the login error even when cartId
        // or items are also invalid.
        if (NXToySessionManager.getInstance().validSession == null) {
            return Result.failure(
                NUIError(
                    AuthErrorCode.InvalidAuth.value,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_need_to_login),
                    "not logged in user."
                )
            )
        }

        // Only emptiness is checked here, so an id such as " " passes; showCart uses isBlank and
        // would reject it.
        if (cartId.isEmpty()) {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid cart id."
                )
            )
        }

        // An empty list fails here before the SDK is created, so no request is sent.
        if (items.isEmpty()) {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid items."
                )
            )
        }

        val sdk = NXPCart()
        // Items are sent as maps from toMap; on success the SDK's value is dropped and only Unit
        // is returned, while a failure's null errorText or errorDetail becomes an empty string.
        val toyItems = items.map { it.toMap() }
        return sdk.addCartItem(cartId, toyItems)
            .fold(
                onSuccess = {
                    Result.success(Unit)
                },
                onFailure = {
                    val err = it as NXPError
                    Result.failure(NUIError(err.errorCode, err.errorText ?: "", err.errorDetail ?: ""))
                }
            )
    }

    /**
     * 장바구니 상품 카운트 조회
     */
    suspend fun getCartProductCount(
        context: Context,
        cartId: String
    ): Result<Int> {
        // Same order of checks as addCartItem: session first, then cart id, each returning before
        // the SDK is touched.
        if (NXToySessionManager.getInstance().validSession == null) {
            return Result.failure(
                NUIError(
                    AuthErrorCode.InvalidAuth.value,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_need_to_login),
                    "not logged in user."
                )
            )
        }

        if (cartId.isEmpty()) {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid cart id."
                )
            )
        }

        val sdk = NXPCart()
        // The success value is cast to NXPGetCartProductCountResponse and only its count reaches
        // the caller.
        return sdk.getCartProductCount(cartId)
            .fold(
                onSuccess = {
                    val response = it as NXPGetCartProductCountResponse
                    Result.success(response.count)
                },
                onFailure = {
                    val err = it as NXPError
                    Result.failure(NUIError(err.errorCode, err.errorText ?: "", err.errorDetail ?: ""))
                }
            )
    }

    /**
     * nxcommerce 에서 cartId 를 발급 받는다.
     *
     * @param shopId 상점 아이디
     */
    suspend fun initCart(
        context: Context,
        shopId: String
    ): Result<String> {
        if (NXToySessionManager.getInstance().validSession == null) {
            return Result.failure(
                NUIError(
                    AuthErrorCode.InvalidAuth.value,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_need_to_login),
                    "not logged in user."
                )
            )
        }

        // An empty shop id fails before the SDK key is requested, so invalid input costs no key
        // lookup.
        if (shopId.isEmpty()) {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid shop id."
                )
            )
        }

        // The incart API key has to be set before the cart is initialized
        NUISecurity.getSdkKey(context, "incart")
            .let { result ->
                result.onSuccess { sdkKey ->
                    NXPCart.setIncartApiKey(sdkKey)
                }

                // On success the key has already been passed to setIncartApiKey above, and error
                // is null. On failure the method returns here, so initCart is never reached.
                val error = result.exceptionOrNull()
                if (error != null) {
                    val err = error as NXPError
                    return Result.failure(
                        NUIError(
                            err.errorCode,
                            err.errorText ?: "",
                            err.errorDetail ?: ""
                        )
                    )
                }
            }

        // Only the cartId field of NXPInitCartResponse becomes the success value.
        val sdk = NXPCart()
        return sdk.initCart(shopId)
            .fold(
                onSuccess = {
                    val it = it as NXPInitCartResponse
                    Result.success(it.cartId)
                },
                onFailure = {
                    val err = it as NXPError
                    Result.failure(NUIError(err.errorCode, err.errorText ?: "", err.errorDetail ?: ""))
                }
            )
    }

    /**
     * Opens the cart web page in a dialog and suspends until the dialog is closed.
     */
    suspend fun showCart(
        activity: Activity,
        storeDelegate: NUIStoreDelegate
    ): Result<Unit> {
        // Localized messages here use the activity's application context rather than the activity
        // itself.
        if (NXToySessionManager.getInstance().validSession == null) {
            return Result.failure(
                NUIError(
                    AuthErrorCode.InvalidAuth.value,
                    NUILocaleManager.localizedContext(activity.applicationContext)
                        .getString(R.string.npres_common_need_to_login),
                    "not logged in user."
                )
            )
        }

        // isBlank rejects whitespace-only ids as well as empty ones. getCartId is called again
        // when the URL is built, so it is read twice.
        if (storeDelegate.getCartId().isBlank()) {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(activity.applicationContext)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid cart id."
                )
            )
        }

        // gameId is used as returned, while each of the three Games values below ends the call
        // with its own failure detail when it is null. They are checked in the order gsid, gcid,
        // worldId, so only the first missing one is reported.
        val gameId = NXPApplicationConfigManager.getInstance().serviceId
        val games = Games.getInstance()
        val gsid = games.nxcmdServerID ?: run {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(activity.applicationContext)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid gsid."
                )
            )
        }
        val gcid = games.characterID ?: run {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(activity.applicationContext)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid gcid."
                )
            )
        }
        val worldId = games.worldID ?: run {
            return Result.failure(
                NUIError(
                    NUICartErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(activity.applicationContext)
                        .getString(R.string.npres_common_invalid_parameter),
                    "invalid world id."
                )
            )
        }

        // The coroutine is resumed only from the dialog's close listener. Once the checks pass,
        // the result is therefore always success, and it arrives when the dialog closes rather
        // than when it opens.
        return suspendCancellableCoroutine { cont ->
            val path = "/cart?cartId=${storeDelegate.getCartId()}" +
                    "&gid=$gameId" +
                    "&gsid=$gsid" +
                    "&gcid=$gcid" +
                    "&worldId=$worldId" +
                    "&clientType=ingame-mobile"

            val serverUrl = NXPApplicationConfigManager.getInstance()
                .getServerURL(NXPApplicationConfigInterface.ServerType.Commerce)
            // For example, cartId "c1", gid 10, gsid 2, gcid 5 and worldId 7 give serverUrl
            // followed by
            // "/cart?cartId=c1&gid=10&gsid=2&gcid=5&worldId=7&clientType=ingame-mobile".
            val url = "$serverUrl$path"

            // The full URL, including the cart and character identifiers, is written to the debug
            // log.
            ToyLog.dd("showCart url: $url")

            // The web info turns off the title bar and sets inSignSSO before the dialog is built
            // from it.
            val webInfo = NUIWebInfo(url)
            webInfo.hasTitleBar = false
            webInfo.inSignSSO = true

            val webDialog = NUIWebDialog.newInstance(activity, webInfo, false)
            // The bridge receives the activity, the dialog and the store delegate, so page calls
            // can act on all three.
            val webInterface = NUICartWebInterface(activity, webDialog, storeDelegate)
            // Both listener arguments are ignored, and any close ends the wait with
            // Result.success(Unit).
            webDialog.setCloseListener { _, _ ->
                cont.resume(Result.success(Unit))
            }
            // The bridge is added before showDialog, so it is in place when the dialog is shown.
            webDialog.addJavascriptInterface(webInterface)
            webDialog.showDialog(activity, "ShowCart")
        }
    }
}
