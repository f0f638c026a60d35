package com.callalin.nxplay

import com.callalin.nxplay.entity.NXPNotifyCompleteInfo
import com.callalin.nxplay.entity.NXPPlayLockNotifyCompleteEntity
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * Handles the answer to the lock screen's action-complete notices (/svc/isNotifyCompletePlayLock.nx)
 * that PlayLockAdIdListener sent: each sent notice leaves the NotifyComplete table, a rewarded one
 * (code 1) marks its contract complete, a refused one (2, 3, 4 or other nonzero) marks it -2. Then
 * the charge-complete broadcast and the point balance refresh. An error keeps the notices for the
 * next send.
 */
class PlayLockAdIdNotifyListener(
    private val adIdListener: PlayLockAdIdListener
) : NXRetrofitAPI.NXAPIListener<NXPPlayLockNotifyCompleteEntity> {
    override fun onComplete(result: NXPPlayLockNotifyCompleteEntity) {
        val mContext = adIdListener.loader.mContext
        val arrSendInfo = adIdListener.arrSendInfo
        for (i in arrSendInfo.indices) {
            val info = arrSendInfo[i] as NXPNotifyCompleteInfo
            NXPRockUtil.deleteNotifyComplete(mContext, info.appID, info.execNo, info.contractNo, info.agencyCode, info.adKey)
            val rewarded = result.isRewardedList
            if (rewarded == null || i >= rewarded.size) continue
            if (rewarded[i] == 1) {
                NXPRockUtil.setAddPackageCompleteADList(info.contractNo, info.appID, mContext)
            } else if (rewarded[i] != 0) {
                NXPRockUtil.setAddPackageCompleteADList(-2, info.appID, mContext)
            }
        }
        NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE")
        NXPRockUtil.setPrefPointBalance(mContext)
    }

    override fun onError(
        errorCode: Int,
        errorMessage: String,
        errorResult: NXPPlayLockNotifyCompleteEntity?,
        exception: Exception?
    ) {
    }
}
