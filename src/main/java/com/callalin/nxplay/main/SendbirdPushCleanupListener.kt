/*
 * After the server call succeeds, it sets a flag in preferences saying that the push key was
 * deleted, under a key tied to the current account, and then passes the alarm entry with false to
 * mPref.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.platform.ui.auth.`NUIAuth$$ExternalSyntheticOutline0`

class SendbirdPushCleanupListener(private val activity: NXPMainActivity?) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val nxpapiVoid = res as NXPAPIVoid?
        activity?.apply {
            val nexonSN = mPref.getNexonSN()
            // The key ends with the account value read from mPref, so a flag set for one account
            // does not mark another.
            mPref.getEditor().putBoolean("isDeleteSendbirdPushKey_" + nexonSN, true).commit()
            `NUIAuth$$ExternalSyntheticOutline0`.m(mPref, "alarmSBFriendMessagePush", false)
        }
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val nxpapiVoid = res as NXPAPIVoid?
    }
}
