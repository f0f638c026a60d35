/*
 * Completes logout after the server call. On success it dismisses the loading dialog, then clears
 * the current user and opens NXAccountActivity or calls logout, depending on hasToyAccountList for
 * the stored GUID. It then cancels notifications, stops services, resets auth preferences, and
 * sends finish requests. On error it dismisses the dialog and may show an alert.
 */
package com.callalin.nxplay.main

import android.content.Intent
import com.fsn.cauly.Y.w
import com.callalin.nxplay.ar.QrDecodeCallback
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.join.NXAccountActivity
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil

/**
 * toyErrorCode is read only in onError, where it decides whether the alert is shown.
 */
class ToyLogoutListener(private val activity: NXPMainActivity?, private val toyErrorCode: Int) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val nxpapiVoid = res as NXPAPIVoid?

        activity?.let {
            it.dismissLoadingDialog()
            val inAppAccountInfoList = it.mNpAccount!!.getInAppAccountInfoList()
            if (w.hasToyAccountList(it.mPref!!.getGUID(), inAppAccountInfoList)) {
                it.mNpAccount!!.clearCurrentUser()
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("hasBackButton", false)
                intent.setClass(it, NXAccountActivity::class.java)
                it.startActivity(intent)
            } else {
                it.mNpAccount!!.logout(QrDecodeCallback(it, 13))
            }

            NXPUtil.notificationCancelAll()
            it.mDialogManager.stopAllService(it)

            it.mPref!!.setInitNexonComAuth()
            NXPUtil.actionFinishActivity(it, "NXAccountActivity")
            NXPUtil.sendNXPBroadCast(it, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY")
        }
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val nxpapiVoid = res as NXPAPIVoid?

        activity?.let {
            it.dismissLoadingDialog()
            // Code 5001 always reaches the alert. Any other code that isAuthCrashError accepts
            // returns silently; for example, 5001 shows the alert even when it counts as an auth
            // crash.
            if (toyErrorCode != 5001 &&
                    it.mNpAccount!!.isAuthCrashError(toyErrorCode)) {
                return
            }
            it.mPref!!.getPlayLockOn()
            it.showErrorAlertMessage(state, msg, null, false)
        }
    }
}
