/*
 * Handles the server reply to a play-lock request made for a stored impression-error record
 * (NXPImpressionErrorADInfo) that returns next-ad data. On success it clears that stored record,
 * may set the next CPM ad limit, refreshes the point balance for reward type 1 and passes
 * returnValue to the loader's resetVersion. On failure it first detaches the loader from its
 * model. It then either logs the user out (code 2400) or clears the current ad and broadcasts a
 * basic refresh. For specific codes it also opens NXPExternalLinkActivity with a code-specific
 * pushType.
 */
package com.callalin.nxplay

import android.content.Intent
import android.text.TextUtils
import com.callalin.nxplay.entity.NXPImpressionAndNextADInfo
import com.callalin.nxplay.entity.NXPImpressionErrorADInfo
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

class PlayLockImpressionAndNextListener(
    private val loader: NXPModel.PlayLockImpressionLoader,
    private val info: NXPImpressionErrorADInfo
): NXRetrofitAPI.NXAPIListener<NXPImpressionAndNextADInfo> {
    override fun onComplete(result: NXPImpressionAndNextADInfo) {
        (result as NXPImpressionAndNextADInfo).apply {
            // When the reply has no EADI, the next CPM ad limit is set from this reply's execNo.
            // When EADI is present, the limit is left alone.
            if(EADI == null) NXPRockUtil.setNextCPMADLimit2(loader.mContext, execNo)

            // Success clears the stored impression-error record that this request was built from.
            NXPRockUtil.setImpressionErrorADInfo(loader.mContext, null)
            // Only reward type 1 refreshes the saved point balance.
            if (info.rewardType == 1) { NXPRockUtil.setPrefPointBalance(loader.mContext) }
            loader.resetVersion(returnValue)
        }
    }

    override fun onError(
        errorCode: Int,
        errorMessage: String,
        errorResult: NXPImpressionAndNextADInfo?,
        exception: Exception?
    ) {
        val mContext = loader.mContext
        // Every error drops the model's reference to this loader before any screen or broadcast
        // happens.
        loader.model.mPlayLockImpressionLoader = null

        // The codes checked by the separate ifs below are all distinct, so at most one landing
        // activity starts per error. For -22/-30 the server message and the code are passed along
        // with pushType 10003.
        if ((errorCode == -22) || (errorCode == -30)) {
            //Landing if error -22 or -30
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10003)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errmsg", errorMessage)
            intent.putExtra("errorCode", errorCode)
            mContext.startActivity(intent)
        }

        // Code 2400 cancels all notifications, broadcasts a logout and resets the stored auth. If
        // play lock is on, it also stops the lock service and broadcasts that lock is off, then
        // opens the landing with pushType 10000. Every other code, including those handled below,
        // takes the else path instead.
        if (errorCode == 2400) {
            NXPUtil.notificationCancelAll()
            NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.toy.LOGOUT_TOY")
            loader.pref.setInitNexonComAuth()

            if (loader.pref.playLockOn) {
                NXPRockUtil.stopPlayLockService(mContext)
                NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE")
            }

            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10000)
            intent.putExtra("appLandingType", 1)
            mContext.startActivity(intent)
        } else {
            // Clears the current ad and asks listeners for a basic refresh.
            NXPRockUtil.setCurADInfo(mContext, null)
            NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH")
        }

        // 1424 and 1430 build the same intent and differ only in pushType (10001 vs 10004). Each
        // passes the error result's versionMessage, or an empty string when there is no result or
        // the message is empty, plus a store install link.
        if (errorCode == 1424) {
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10001)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("errmsg", errorMessage)
            intent.putExtra("versionMessage", if (errorResult != null && !TextUtils.isEmpty(errorResult.versionMessage)) errorResult.versionMessage else "")
            intent.putExtra("installURL", "market://details?id=com.callalin.nxplay")
            mContext.startActivity(intent)
        }

        if (errorCode == 1430) {
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10004)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("errmsg", errorMessage)
            intent.putExtra("versionMessage", if (errorResult != null && !TextUtils.isEmpty(errorResult.versionMessage)) errorResult.versionMessage else "")
            intent.putExtra("installURL", "market://details?id=com.callalin.nxplay")
            mContext.startActivity(intent)
        }

        if (errorCode == 5001) {
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10002)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errorCode", errorCode)
            mContext.startActivity(intent)
        }

        if (errorCode == -50) {
            // An empty server message falls back to the bundled -50 string resource.
            val error_message = if (errorMessage.isNotEmpty()) errorMessage else mContext.getString(R.string.server_message_error_minus50)

            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10005)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("errmsg", error_message)

            mContext.startActivity(intent)
        }
    }
}
