/*
 * Sends the advertising ID with a list of pending play-lock completion records to the server once
 * the ID loader finishes, then applies the server's verdict for each record. onAdIDComplete builds
 * the POST parameters and issues the request. On success, the nested listener deletes each sent
 * record locally and stores rewarded or refused ads in the package completion list. It opens an
 * alert for each refused item, then broadcasts a charge-complete action and refreshes the stored
 * point balance. On failure it only shows a toast.
 */
package com.callalin.nxplay.main

import android.content.Intent
import android.widget.Toast
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPNotifyCompleteInfo
import com.callalin.nxplay.entity.NXPPlayLockNotifyCompleteEntity
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.playrock.ui.NXPAlertDialogActivity
import com.callalin.nxplay.util.AdvertisingIDLoader
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * Every element of arrSendInfo is cast to NXPNotifyCompleteInfo in onComplete, so the list must
 * hold only that type or the cast throws ClassCastException.
 */
class NXPMainActivityAdIdListener(
    private val activity: NXPMainActivity,
    private val arrSendInfo: ArrayList<*>
) : AdvertisingIDLoader.AdvertisingIDLoadingListener {
    override fun onAdIDComplete(adId: String?, limitAdTrackingEnabled: Boolean, isSuccess: Boolean) {
        val varPostParams = HashMap<String, Any?>()
        var varAdId = adId
        // When ad tracking is limited or the lookup failed, an empty string is sent instead of the
        // ID, so the adID key is always present.
        if (limitAdTrackingEnabled || !isSuccess) varAdId = ""
        varPostParams["adID"] = varAdId
        // The record list is attached only when it is non-empty; with no records the request
        // carries just adID, the per-item loop is skipped, and the broadcast and balance refresh
        // still run.
        if (arrSendInfo.size > 0) varPostParams["notifyActionCompleteList"] = arrSendInfo
        // The response is parsed into NXPPlayLockNotifyCompleteEntity, which onComplete casts back
        // from the generic result type; the request uses the UDID crypt type.
        NXRetrofitAPI(
            activity,
            NXPPlayLockNotifyCompleteEntity::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        ).request(
            "/svc/isNotifyCompletePlayLock.nx", varPostParams,
            object : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
                override fun onComplete(result: NXPAPIResult?) {
                    // A null result passes this nullable cast and is then dereferenced with !!
                    // inside the loop.
                    result as NXPPlayLockNotifyCompleteEntity?
                    if (arrSendInfo != null && arrSendInfo!!.size > 0) {
                        // Index i is used for both arrSendInfo and isRewardedList, so the server's
                        // verdicts are read in the same order as the records that were sent.
                        for (i in arrSendInfo!!.indices) {
                            // The local record is deleted before its verdict is read, so it is
                            // removed whatever the verdict turns out to be.
                            NXPRockUtil.deleteNotifyComplete(
                                activity.applicationContext,
                                (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).appID,
                                (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).execNo,
                                (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).contractNo,
                                (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).agencyCode,
                                (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).adKey
                            )
                            // A null or empty reward list skips the reward handling for this
                            // item. Every record is still deleted, and the broadcast and the
                            // balance refresh below still run.
                            if (result!!.isRewardedList == null
                                || result.isRewardedList!!.size < 1
                            ) continue
                            // Verdict 1 stores the record's contractNo and appID, 0 changes
                            // nothing, and any other value counts as refused. For example,
                            // verdicts [1, 2] for two records store the first contract, then store
                            // -2 for the second app and open the alert with the noreward2 message.
                            if (result.isRewardedList!![i] == 1) {
                                NXPRockUtil.setAddPackageCompleteADList(
                                    (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).contractNo,
                                    (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).appID,
                                    activity.applicationContext
                                )
                            } else if (result.isRewardedList!![i] == 0) {
                                // 정상
                            } else {
                                // A refused item is stored with -2 in place of its contract
                                // number.
                                NXPRockUtil.setAddPackageCompleteADList(
                                    -2,
                                    (arrSendInfo!!.get(i) as NXPNotifyCompleteInfo).appID,
                                    activity.applicationContext
                                )

                                // One alert is started per refused item, with
                                // FLAG_ACTIVITY_NEW_TASK. Codes 2, 3 and 4 each choose a message
                                // for the errmsg extra, and any other code starts the alert
                                // without that extra.
                                val intent = Intent()
                                intent.setClass(activity, NXPAlertDialogActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                if (result.isRewardedList!![i] == 2) {
                                    intent.putExtra(
                                        "errmsg",
                                        activity.getString(R.string.playlock_screen_left_impression_noreward2)
                                    )
                                } else if (result.isRewardedList!![i] == 3) {
                                    intent.putExtra(
                                        "errmsg",
                                        activity.getString(R.string.playlock_screen_left_impression_noreward3)
                                    )
                                } else if (result.isRewardedList!![i] == 4) {
                                    intent.putExtra(
                                        "errmsg",
                                        activity.getString(R.string.playlock_screen_left_impression_noreward4)
                                    )
                                }
                                activity.startActivity(intent)
                            }
                        }
                    }

                    // Runs after every successful response, whether or not any record was
                    // processed.
                    NXPUtil.sendNXPBroadCast(
                        activity.applicationContext,
                        "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE"
                    )
                    NXPRockUtil.setPrefPointBalance(activity.applicationContext)
                }

                override fun onError(
                    errorCode: Int,
                    message: String?,
                    result: NXPAPIResult?,
                    exception: Exception?
                ) {
                    result as NXPPlayLockNotifyCompleteEntity?
                    if (errorCode == NXRetrofitAPI.NXPAPI_ERROR) {
                        // NXPAPI_ERROR shows the generic failure string; every other code, -9
                        // included, shows the server's message as given.
                        Toast.makeText(
                            activity,
                            R.string.toastmsg_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (errorCode == -9) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

}
