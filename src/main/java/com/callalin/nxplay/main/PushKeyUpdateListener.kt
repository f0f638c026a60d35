package com.callalin.nxplay.main

import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * The answer of "/svc/editProfileInfo.nx" that hands the server a new push key. PushTokenListener
 * stores the key when it sends it; if the server did not take it, the stored key is cleared so
 * that the next start sends it again.
 */
class PushKeyUpdateListener(private val activity: NXPMainActivity?, private val pushKey: String?) :
    NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {

    override fun onComplete(result: NXPAPIVoid) {
    }

    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPAPIVoid?, exception: Exception) {
        activity?.let {
            if (pushKey == it.mPref.getPref().getString("PushToken", null)) {
                it.mPref.setFirebasePushToken(null)
            }
        }
    }
}
