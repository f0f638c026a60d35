/*
 * When the friend-info request completes, it broadcasts the talk-count update action through
 * NXPUtil without reading the returned data. On error, nothing is broadcast.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.entity.NXPFriendMyInfoResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil

class TalkCountUpdateListener(private val activity: NXPMainActivity?) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val result = res as NXPFriendMyInfoResult?
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE")
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val result = res as NXPFriendMyInfoResult?
    }
}
