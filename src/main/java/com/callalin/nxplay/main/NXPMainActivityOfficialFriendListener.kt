/*
 * Completes adding a fixed official friend. On success it sets bit 0 of the friend's config and
 * saves that config with the add date from the first result entry. It then broadcasts an
 * official-friend init, clears the preference asking for this friend to be added, and leaves a
 * formatted toast text and a show flag on the activity. Errors are ignored.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo
import com.callalin.nxplay.entity.NXPAddFriendsResult
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil
import com.callalin.nxplay.util.NXPUtil

class NXPMainActivityOfficialFriendListener(
    private val activity: NXPMainActivity,
    private val info: NXPOfficialFriendInfo
) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(result: NXPAPIResult?) {
        result as NXPAddFriendsResult
        val mosIntoOfficialFriendInfo = info
        // Bit position 0 is set to true in the friend's existing config value.
        val setConfig = NXPOfficialFriendUtil.setConfigBitPosition(
            mosIntoOfficialFriendInfo.config, 0, true
        )
        // Only the first entry of addFriendsResult is read. Its raw date is stored, and the same
        // date is formatted as yyyy.MM.dd at GMT zero for the toast.
        val addFriendDate = (result.addFriendsResult[0] as NXPAPIAddFriendInfo).addDate
        NXPOfficialFriendUtil.updateOfficialFriendConfig(
            activity,
            "9da46914ab1df9bc0c8e2d6dbe895228",
            setConfig,
            addFriendDate
        )
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.INIT")
        activity.mPref.editor.putBoolean("needToAddNexonPlayTeam", false).commit()
        activity.nexonplayTeamToastText = String.format(
            activity.getString(R.string.official_friend_add_complete),
            NXPUtil.getDateTimeToFormatGMTZero(
                (result.addFriendsResult[0] as NXPAPIAddFriendInfo).addDate,
                "yyyy.MM.dd"
            ),
            info.nickName
        )
        activity.isShowNexonplayTeamToast = true
    }

    override fun onError(
        errorCode: Int,
        message: String?,
        result: NXPAPIResult?,
        exception: Exception?
    ) {
        result as NXPAddFriendsResult?
    }
}
