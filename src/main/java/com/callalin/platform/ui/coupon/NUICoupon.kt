/*
 * Redeems a coupon in one of two ways: directly through NXPCoupon, after checking for a valid
 * session, an order id and a pin, or by opening an in-app web page whose URL carries game and
 * character details as query parameters. Both suspending entry points return a Result. Failures
 * are wrapped as NUIError, with codes taken from AuthErrorCode, NUICouponErrorCode or the server's
 * sdkResCode. The web path builds its URL with createWebInfo and suspends until the dialog's close
 * listener fires.
 */
package com.callalin.platform.ui.coupon

import android.app.Activity
import android.content.Context
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.coupon.response.NXPRedeemCouponResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.coupon.NXPCoupon
import com.callalin.platform.games.Games
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.model.toUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class NUICoupon {
    suspend fun redeemCoupon(context: Context, useCouponInfo: NUIRedeemCouponInfo): Result<Unit> {
        // Fails with the invalid-auth code when there is no valid session. This check runs before
        // any parameter check, so a logged-out caller never gets a parameter error.
        NXToySessionManager.getInstance().validSession
            ?: return Result.failure(
                NUIError(
                    AuthErrorCode.InvalidAuth.value,
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_common_need_to_login),
                    "not logged in user."
                )
            )

        // A null or blank order id and a null or blank pin both use the InvalidParameter code and
        // the same localized message, and only the third argument tells them apart.
        if (useCouponInfo.orderId.isNullOrBlank()) {
            return Result.failure(
                NUIError(
                    NUICouponErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_common_invalid_parameter),
                    "invalid order id."
                )
            )
        }
        if (useCouponInfo.pin.isNullOrBlank()) {
            return Result.failure(
                NUIError(
                    NUICouponErrorCode.InvalidParameter.rawValue,
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_common_invalid_parameter),
                    "invalid pin."
                )
            )
        }


        // A response counts as success only when sdkResCode parses to 0. Any other code, such as
        // 67000, becomes an NUIError that carries the server's message and its detail serialized
        // as JSON.
        return NXPCoupon().redeemCoupon(
            useCouponInfo.orderId,
            useCouponInfo.pin,
            useCouponInfo.characterName,
            useCouponInfo.worldName,
            useCouponInfo.characterLevel,
            useCouponInfo.characterClass,
            useCouponInfo.realmId
        ).fold(
            onSuccess = { response: NXPRedeemCouponResponse ->
                if (response.sdkResCode.toInt() == NUICouponErrorCode.Success.rawValue)
                    Result.success(Unit)
                else Result.failure(
                    NUIError(
                        response.sdkResCode.toInt(),
                        response.message,
                        NXPJsonUtil.toJsonString(response.detail).orEmptyJsonString()
                    )
                )
            },
            onFailure = {
                Result.failure((it as NXPError).toUIError())
            }
        )
    }

    private fun createWebInfo(queryParameters: Map<String, String?>): NUIWebInfo {
        // Turns a locale code such as ko_KR into ko-kr for the first path segment.
        val localeCode = NXPDevice.locale.localeCode.replace('_', '-').lowercase()
        // Parameters without a value are left out of the query string
        val urlQueryParams =
            queryParameters.mapNotNull { (key, value) ->
                value?.let { value ->
                    "${URLEncoder.encode(key, "UTF-8")}=${
                        URLEncoder.encode(
                            value,
                            "UTF-8"
                        )
                    }"
                }
            }.joinToString("&")
        // Gives, for example, /ko-kr/in-app?gid=...&gcName=..., with key and value both
        // URL-encoded as UTF-8.
        val query =
            "/$localeCode/in-app?$urlQueryParams"
        // The path is appended directly after the CouponWeb server URL, and no separator is added
        // between them.
        val couponWebURL = "${
            NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.CouponWeb)
        }$query"
        ToyLog.dd("coupon web url: $couponWebURL")
        return NUIWebInfo(couponWebURL).apply {
            hasTitleBar = false
            inSignSSO = true
        }
    }

    suspend fun showCouponRedemptionWeb(
        activity: Activity,
        webRedeemCouponInfo: NUIWebRedeemCouponInfo
    ): Result<Unit> {
        val gid = NXPApplicationConfigManager.getInstance().serviceId
        val game = Games.getInstance()
        // gcId and worldId come from the Games singleton rather than from the passed info.
        // characterLevel is turned into a string, and null entries are dropped in createWebInfo.
        val queryParameters = mapOf(
            "gid" to gid,
            "gcId" to game.characterID,
            "gcName" to webRedeemCouponInfo.characterName,
            "worldId" to game.worldID,
            "worldName" to webRedeemCouponInfo.worldName,
            "regionId" to webRedeemCouponInfo.regionId,
            "regionName" to webRedeemCouponInfo.regionName,
            "realmId" to webRedeemCouponInfo.realmId,
            "gcLevel" to webRedeemCouponInfo.characterLevel?.toString(),
            "gcClass" to webRedeemCouponInfo.characterClass,
        )
        // Resumes only when the dialog closes, and always with success, so the caller learns
        // nothing about whether a coupon was redeemed on the page.
        return suspendCancellableCoroutine { cont ->
            val webInfo = createWebInfo(queryParameters)
            val webDialog = NUIWebDialog.newInstance(activity, webInfo, false)
            // Resumes once the web dialog is closed
            webDialog.setCloseListener { _, _ ->
                cont.resume(Result.success(Unit))
            }
            webDialog.showDialog(activity, "CouponWeb")
        }
    }
}
