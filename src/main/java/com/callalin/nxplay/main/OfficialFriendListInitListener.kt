package com.callalin.nxplay.main

import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.util.NXPUtil

/**
 * Told when the official friend list from initdata's newer list version is stored. The tabs that
 * show official friends reload on the INIT broadcast, and the main screen goes on as it does when
 * no update is needed (the game tab's data, the team friend check); a failed request leaves the old list.
 */
class OfficialFriendListInitListener(private val activity: NXPMainActivity?) :
    NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<List<*>?> {

    override fun onComplete(result: List<*>?) {
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.INIT")
        activity?.gameInitData(false)
        activity?.checkNexonPlayTeamAndOfficialFriendSync()
    }

    override fun onError(code: Int, message: String?, e: Exception?) {
        e?.printStackTrace()
    }
}
