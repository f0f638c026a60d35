/*
 * Routes the user once the prime init response arrives. If the shop was requested and is
 * available, it fetches ATL info; when that reply shows version 0 or 2, it migrates and opens the
 * shop product list with the init data. Otherwise the membership fields choose the apply screen,
 * the lounge or a not-a-member dialog. An error from either request is shown as an alert on the
 * held activity.
 */
package com.callalin.nxplay.main

import android.content.Context
import android.content.Intent
import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.entity.NXPPrimeInitResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.prime.NXPPrimeApplyActivity
import com.callalin.nxplay.prime.NXPPrimeInfoManager
import com.callalin.nxplay.prime.NXPPrimeLoungeActivity
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity
import com.callalin.nxplay.util.NXPUtil

/**
 * When isGoToPrimeShop is false, or the shop is unavailable, the membership branch runs instead of
 * the shop path.
 */
class PrimeInitListener(private val activity: NXPMainActivity?, private val isGoToPrimeShop: Boolean) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val result = res as NXPPrimeInitResult

        if (isGoToPrimeShop && result.mIsPrimeShopAvailable) {
            // 프라임 샵 활성화 상태인 경우 ATL 정보를 요청한다.
            activity?.let {
                NXPPrimeInfoManager.getInstance()
                it.mDialogManager.getLoadingDialog(it)
                NXPPrimeInfoManager.getATLInfo(it, object : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
                    override fun onComplete(res: NXPAPIResult?) {
                        val nxpCrmResult = res as NXPNXAccountEntity
                        // Only ATL versions 2 and 0 lead to the product list. Any other version
                        // leaves the user on the current screen with no message.
                        if (nxpCrmResult.nexonComATLVersion == 2 || nxpCrmResult.nexonComATLVersion == 0) {
                            val ctx: Context = it
                            NXPUtil.migrateToAtl2(activity, null, null)

                            // ATL 정보까지 받으면 ProductList 로 이동한다.
                            val intent = Intent(ctx, NXPPrimeShopProductListActivity::class.java)
                            intent.putExtra("key_extra_prime_init_data", result)
                            // With CLEAR_TOP, if the product list activity is already in the task,
                            // the activities above it are closed and this intent goes to it.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            ctx.startActivity(intent)
                        }
                    }

                    override fun onError(stateCode: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
                        val nxpCrmResult = res as NXPNXAccountEntity?
                        it.showErrorAlertMessage(stateCode, msg, "", false)
                    }
                })
            }

        } else {
            // The order of these checks matters. For example, a member with welcome status 0 and
            // grade live goes to the apply screen, while status 1 with grade live opens the
            // lounge.
            if (result.mIsPrimeMember && result.mWelcomeApplyStatus == 0) {
                val intent = Intent(activity, NXPPrimeApplyActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity?.startActivity(intent)
            } else if (result.mIsPrimeMember && "live" == result.mPrimeInfoGrade) {
                val intent = Intent(activity, NXPPrimeLoungeActivity::class.java)
                intent.putExtra("prime_info_data", result)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity?.startActivity(intent)
            } else {
                NXPUtil.showDialogNotPrimeUser(activity, false)
            }
        }
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val result = res as NXPPrimeInitResult?
        activity?.apply {
            showErrorAlertMessage(state, msg, null, false)
        }
    }
}
