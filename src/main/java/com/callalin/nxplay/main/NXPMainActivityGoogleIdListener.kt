/*
 * Records in preferences whether sending the Google ID succeeded, setting the flag true on
 * completion and false on any error.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPMainActivityGoogleIdListener(val activity: NXPMainActivity) : NXRetrofitAPI.NXAPIListener<NXPAPIResult>{
    override fun onComplete(result: NXPAPIResult?) {
        activity.mPref.setIsSuccessSendGoogleID(true)
    }

    override fun onError(code: Int, message: String?, result: NXPAPIResult?, error: java.lang.Exception?) {
        activity.mPref.setIsSuccessSendGoogleID(false)
    }
}
