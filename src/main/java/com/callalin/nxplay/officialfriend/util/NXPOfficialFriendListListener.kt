package com.callalin.nxplay.officialfriend.util

import android.content.Context
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.entity.NXPOfficialFriendListResult
import com.callalin.nxplay.network.NXRetrofitAPI

/**
 * Stores the official friend list from "/svc/nxpfriend/list.nx" under listVersion (the server's own
 * version when listVersion is negative) and hands the friends in use to listener.
 */
class NXPOfficialFriendListListener(
    private val listener: NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<in MutableList<NXPOfficialFriendInfo>?>?,
    private val context: Context,
    private val listVersion: Int
) : NXRetrofitAPI.NXAPIListener<NXPOfficialFriendListResult> {

    override fun onComplete(result: NXPOfficialFriendListResult) {
        val friendList = result.friendList
        val version = if (listVersion < 0) result.friendListVersion else listVersion
        NXPOfficialFriendUtil.initOfficialFriendList(context, version, friendList)
        val inUse = ArrayList<NXPOfficialFriendInfo>()
        friendList?.forEach {
            if (NXPOfficialFriendUtil.checkConfigValue(it.config, 10)) {
                NXPOfficialFriendUtil.processFriendInfoSetJsonInfo(it)
                inUse.add(it)
            }
        }
        listener?.onComplete(if (inUse.isEmpty()) null else inUse)
    }

    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPOfficialFriendListResult?, exception: Exception) {
        listener?.onError(errorCode, errorText, exception)
    }
}
