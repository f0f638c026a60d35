package kr.co.callalin.npaccount.coupon

import android.app.Activity
import android.content.Context
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.coupon.NUICoupon
import com.callalin.platform.ui.coupon.NUIRedeemCouponInfo
import com.callalin.platform.ui.coupon.NUIWebRedeemCouponInfo
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.toy.listener.NPListener

/**
 * NPAccount's coupon calls over NUICoupon: the outcome reaches the game's listener on the main
 * thread. A missing info (the game's JSON did not parse) is sent as an empty one, so NUICoupon's
 * own checks answer it.
 */
object NPCoupon {
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun redeemCoupon(context: Context, couponInfo: NPRedeemCouponInfo?, listener: NPListener?) {
        val info = NUIRedeemCouponInfo(
            couponInfo?.orderId,
            couponInfo?.pin,
            couponInfo?.characterName,
            couponInfo?.worldName,
            couponInfo?.characterLevel,
            couponInfo?.characterClass,
            couponInfo?.realmId
        )
        mainScope.launch {
            val result = NUICoupon().redeemCoupon(context, info)
            val toyResult = NXToyResult()
            (result.exceptionOrNull() as? NUIError)?.let {
                toyResult.errorCode = it.code
                toyResult.errorText = it.message
                toyResult.errorDetail = it.detail.orEmpty()
            }
            listener?.onResult(toyResult)
        }
    }

    @JvmStatic
    fun showCouponRedemptionWeb(activity: Activity, couponInfo: NPWebRedeemCouponInfo?, listener: NPCloseListener?) {
        val info = NUIWebRedeemCouponInfo(
            couponInfo?.characterName,
            couponInfo?.worldName,
            couponInfo?.characterLevel,
            couponInfo?.characterClass,
            couponInfo?.realmId,
            couponInfo?.regionId,
            couponInfo?.regionName
        )
        mainScope.launch {
            NUICoupon().showCouponRedemptionWeb(activity, info)
            listener?.onClose(NXToyCloseResult())
        }
    }
}
