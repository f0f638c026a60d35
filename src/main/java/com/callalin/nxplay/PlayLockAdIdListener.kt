/*
 * Takes the advertising-ID result for a play-lock loader, gives the loader a fresh NXPPrefCtl and
 * posts the ID, plus any pending action-complete records, to the notify-complete endpoint. The
 * reply goes to a PlayLockAdIdNotifyListener built around this object.
 */
package com.callalin.nxplay

import com.callalin.nxplay.entity.NXPPlayLockNotifyCompleteEntity
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.AdvertisingIDLoader.AdvertisingIDLoadingListener
import com.callalin.nxplay.util.NXPPrefCtl

class PlayLockAdIdListener(
    val loader: NXPModel.PlayLockImpressionLoader,
    val arrSendInfo:ArrayList<Any>
): AdvertisingIDLoadingListener {
    override fun onAdIDComplete(adId: String?, isLAT: Boolean, errorAdiD: Boolean) {
        val mContext = loader.mContext
        // The ID is sent only when isLAT is false and errorAdiD is true. Any other pair of flags
        // sends an empty string.
        val adID = if(!isLAT && errorAdiD) adId  else ""
        loader.pref = NXPPrefCtl(mContext)
        val nxAPI = NXRetrofitAPI(
            mContext,
            NXPPlayLockNotifyCompleteEntity::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        )
        val `object` = HashMap<String, Any?>()

        `object`["adID"] = adID

        // When nothing is pending, the list key is left out of the request entirely.
        if (arrSendInfo.size > 0) {
            `object`["notifyActionCompleteList"] = arrSendInfo
        }

        nxAPI.request(
            "/svc/isNotifyCompletePlayLock.nx",
            `object`,
            PlayLockAdIdNotifyListener(this)
        )
    }
}
