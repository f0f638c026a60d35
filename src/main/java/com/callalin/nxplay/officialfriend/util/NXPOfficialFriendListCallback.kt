/*
 * Handles the reply to the official friend list request. On success, the whole list and its
 * version go to NXPOfficialFriendUtil.initOfficialFriendList, and only entries whose config passes
 * checkConfigValue with 10 are processed and collected. The listener's onComplete then receives
 * that collection. When the reply, the list or the filtered result is empty, it receives null
 * instead. On error, the fragment reached through the listener's val$fd closes its loading dialog
 * and shows an alert.
 */
package com.callalin.nxplay.officialfriend.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.entity.NXPOfficialFriendListResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.social.NXPOfficialFriendFragment
import org.chromium.net.`UploadDataProviders$2`
import java.util.ArrayList

public class NXPOfficialFriendListCallback(val listener: `UploadDataProviders$2`, activity: FragmentActivity) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    /**
     * Kept as a plain Context taken from the activity, for the util call in onComplete.
     */
    val ctx: Context

    init {
        ctx = activity
    }

    override fun onError(http_code: Int, http_message: String?, result: NXPAPIResult?, ex: Exception) {
            val officialFriendListResult: NXPOfficialFriendListResult? = result as NXPOfficialFriendListResult?
            listener?.apply {
                    (`val$fd` as NXPOfficialFriendFragment).apply {
                            dismissLoadingDialog()
                            showErrorAlertMessage(http_code, http_message, null, false)
                    }
            }
    }

    override fun onComplete(result: NXPAPIResult?) {
        val officialFriendListResult: NXPOfficialFriendListResult? = result as NXPOfficialFriendListResult?
        listener?.let {
            officialFriendListResult?.apply {
                val friendList = this.friendList
                val friendListVersion = this.friendListVersion

                // The unfiltered list is passed here, so entries dropped by the filter below still
                // reach initOfficialFriendList, and a null list is passed as is.
                NXPOfficialFriendUtil.initOfficialFriendList(ctx, friendListVersion, friendList)
                this.friendList?.let {
                    val filteredList: ArrayList<NXPOfficialFriendInfo> = ArrayList()
                    for (i in 0 until it.size) {
                        val friendInfo = it[i]
                        val config = friendInfo.config

                        // Only entries passing this check go through processFriendInfoSetJsonInfo;
                        // the rest are neither processed nor returned.
                        if (NXPOfficialFriendUtil.checkConfigValue(config, 10)) {
                            NXPOfficialFriendUtil.processFriendInfoSetJsonInfo(friendInfo)
                            filteredList.add(friendInfo)
                        }
                    }

                    // An empty filtered list becomes null, so the listener sees the same null for
                    // no reply, no list or no matching entries; for example, three entries that
                    // all fail the check give null.
                    if (filteredList.size > 0) {
                        listener.onComplete(filteredList)
                    } else {
                        listener.onComplete(null)
                    }
                } ?: run { // 친구 목록이 없는 경우
                    listener.onComplete(null)
                }
            } ?: run { // 응답이 없는 경우
                listener.onComplete(null)
            }
        }
    }
}
