/*
 * Sets "PlayLockEnabledIsSendServer" in preferences once the server call succeeds. An error leaves
 * the flag as it was, and commit() writes synchronously.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPMainActivityLockSendListener(private val activity: NXPMainActivity): NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(result: NXPAPIResult?) {
        activity.mPref.editor.putBoolean("PlayLockEnabledIsSendServer", true).commit()
    }

    override fun onError(code: Int, message: String?, result: NXPAPIResult?, error: Exception?) {
    }
}
