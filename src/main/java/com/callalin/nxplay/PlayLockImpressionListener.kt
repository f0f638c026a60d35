/*
 * Handles the reply to a regular play-lock impression request whose page-view count, time and
 * token were captured when the listener was built. On success it clears any stored
 * impression-error record, saves the loader's current set-table info and wipes the external ad
 * list. It then refreshes points for reward type 1 and calls resetVersion. On error it always
 * clears the current ad, detaches the loader and broadcasts a basic refresh. For most codes it
 * then saves an impression-error record through the loader and decrements the set-table impression
 * count. Logout, upgrade, maintenance and message codes open NXPExternalLinkActivity with their
 * own pushType values.
 */
package com.callalin.nxplay

import android.content.Intent
import android.text.TextUtils
import com.callalin.nxplay.entity.NXPImpressionInfo
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * requestPVCount, requestTime and token are used only when building the impression-error record
 * after a failure.
 */
class PlayLockImpressionListener(
    private val loader: NXPModel.PlayLockImpressionLoader,
    private val requestPVCount: Int,
    private val requestTime: String,
    private val token: String,
): NXRetrofitAPI.NXAPIListener<NXPImpressionInfo> {
    override fun onComplete(result: NXPImpressionInfo) {
        result.apply {
            val mContext = loader.mContext
            NXPRockUtil.setImpressionErrorADInfo(mContext, null)

            // The loader's current set-table info is persisted only after the server reports
            // success.
            NXPRockUtil.setSetTableList(mContext, loader.curSetTableInfo)

            //소재 그룹에 광고 데이터 삭제
            NXPRockUtil.deleteExternalADList(mContext)

            // Here the reward type comes from the loader, not from a stored error record.
            if (loader.rewardType == 1) NXPRockUtil.setPrefPointBalance(mContext)

            loader.resetVersion(returnValue)
        }
    }

    override fun onError(
        errorCode: Int,
        errorMessage: String,
        errorResult: NXPImpressionInfo?,
        exception: Exception?
    ) {
        val mContext = loader.mContext
        // Unlike the other listeners, these three steps run for every code, so even a 2400 logout
        // still broadcasts a basic refresh.
        NXPRockUtil.setCurADInfo(mContext, null)
        loader.model.mPlayLockImpressionLoader = null
        NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH")

        // Any code outside 2400, 5001, -22, -30 and -50 is treated as retryable. That includes
        // 1424, 1430 and unknown codes, and a record is saved from the loader's current request
        // state plus this request's count, time and token. The remaining arguments are fixed
        // values.
        if (errorCode != 2400 &&
            errorCode != 5001 &&
            errorCode != -22 &&
            errorCode != -30 &&
            errorCode != -50) {
            //광고 Impression 전송 에러 항목에 저장
            loader.setImpressionErrorADInfo(100,
                loader.requestKey, loader.setVersion, loader.metaVersion, loader.adVersion, loader.execNo,
                requestPVCount, loader.rewardType, loader.unlockAction, loader.impressionAction,
                0, -1, requestTime, token, "")

            // Lowers the impression count on the current set-table info by one for each such
            // failure, for example 5 becomes 4.
            --loader.curSetTableInfo.impressionCount
        }

        // Logout path. It clears notifications, broadcasts a logout and resets the stored auth,
        // stops the lock service if play lock is on, then opens the landing with pushType 10000.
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
        }

        if (errorCode == -22 || errorCode == -30) {
            //Landing if error -22 or -30
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10003)
            intent.putExtra("appLandingType", 1)
            intent.putExtra("errmsg", errorMessage)
            intent.putExtra("errorCode", errorCode)
            mContext.startActivity(intent)
        }

        // 1424 and 1430 differ only in pushType (10001 vs 10004). Both pass the error result's
        // versionMessage, or an empty string, and a store install link.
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

        // 5001 opens the landing with pushType 10002 and only the code, with no message.
        if (errorCode == 5001) {
            val intent = Intent(mContext, NXPExternalLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushType", 10002)

            intent.putExtra("appLandingType", 1)
            intent.putExtra("errorCode", errorCode)
            mContext.startActivity(intent)
        }

        if (errorCode == -50) {
            // An empty server message is replaced by the bundled -50 string resource.
            val error_message = if (errorMessage.isNotEmpty()) errorMessage else mContext.getString(R.string
                .server_message_error_minus50)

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
