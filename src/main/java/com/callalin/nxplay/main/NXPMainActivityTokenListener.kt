/*
 * Saves the push token in preferences only after the server accepts it; on error nothing is
 * stored, so the saved token keeps its previous value.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPMainActivityTokenListener(
    private val activity: NXPMainActivity,
    private val token: String
) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(result: NXPAPIResult?) {
        result as NXPAPIVoid?
        activity.mPref.setFirebasePushToken(token)
    }

    override fun onError(errorCode: Int, message: String?, result: NXPAPIResult?, exception: Exception?) {
        result as NXPAPIVoid?
    }
}
