/*
 * Handles the reply to a play-lock impression request sent for a stored impression-error record.
 * On success it clears the stored record, refreshes the point balance when the record's rewardType
 * is 1, and passes the reply's returnValue to the loader's resetVersion. Error handling matches
 * PlayLockImpressionAndNextListener code for code. The loader is detached from its model first.
 * Code 2400 forces a logout and turns play lock off if it is on. Every other code clears the
 * current ad and broadcasts a basic refresh. The codes -22/-30, 1424, 1430, 5001 and -50 each open
 * NXPExternalLinkActivity with their own pushType and extras. Unlike that listener, the success
 * path never touches the next CPM ad limit.
 */
package com.callalin.nxplay

import android.content.Intent
import android.text.TextUtils
import com.callalin.nxplay.entity.NXPImpressionErrorADInfo
import com.callalin.nxplay.entity.NXPImpressionInfo
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * info is nullable in the constructor, but the success path dereferences it.
 */
class PlayLockImpressionErrorListener(
    private val loader: NXPModel.PlayLockImpressionLoader,
    private val info: NXPImpressionErrorADInfo?
): NXRetrofitAPI.NXAPIListener<NXPImpressionInfo> {
    override fun onComplete(result: NXPImpressionInfo) {
        (result as NXPImpressionInfo).let {
            val mContext = loader.mContext
            NXPRockUtil.setImpressionErrorADInfo(mContext, null)

            // Precondition: info must be non-null whenever a success can arrive, because `!!`
            // throws otherwise. Only reward type 1 refreshes the point balance.
            if (info!!.rewardType == 1) NXPRockUtil.setPrefPointBalance(mContext)

            loader.resetVersion(it.returnValue)
        }
    }

    override fun onError(
        errorCode: Int,
        errorMessage: String,
        errorResult: NXPImpressionInfo?,
        exception: Exception?
    ) {
        val mContext = loader.mContext
        // Detaching happens on every error, so the model no longer holds this loader whatever the
        // code.
        loader.model.mPlayLockImpressionLoader = null

        // These two codes pass the server message and the code to the landing screen with pushType
        // 10003.
        if ((errorCode == -22) ||
            (errorCode == -30)
        ) {
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10003)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errmsg", errorMessage)
            intent.putExtra("errorCode", errorCode)
            mContext.startActivity(intent)
        }

        // Logout path. Notifications are cleared, a logout is broadcast and the stored auth is
        // reset. The play-lock service is stopped only if the pref says lock is on.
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
            // All non-2400 codes reach this, including -22, -30, 1424, 1430, 5001 and -50, so
            // those also lose the current ad before their landing screen opens.
            NXPRockUtil.setCurADInfo(mContext, null)
            NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH")
        }

        // versionMessage falls back to an empty string when the error result is null or its
        // message is empty. For example, a 1424 with no result body sends "" together with the
        // server errmsg.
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
            // Uses the bundled -50 text when the server sent an empty message.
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
