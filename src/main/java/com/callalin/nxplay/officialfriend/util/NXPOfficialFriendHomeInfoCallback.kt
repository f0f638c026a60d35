/*
 * Handles the reply to a request for one official friend's home info, linking the network layer, a
 * local cache and the home activity. On success, the returned NXPOfficialFriendInfo is written
 * into the cached friend-list row whose playID equals the playID given at construction. It is then
 * passed through NXPOfficialFriendUtil.processFriendInfoSetJsonInfo and handed to the listener's
 * onComplete. On failure, the activity reached through the listener has its refresh and loading UI
 * cleared and shows an error alert.
 */
package com.callalin.nxplay.officialfriend.util

import android.content.ContentValues
import android.view.View
import com.ironsource.adqualitysdk.sdk.ads.u1d67
import com.callalin.nxplay.NXPSettings
import com.callalin.nxplay.entity.NXPOfficialFriendInfo
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity

public class NXPOfficialFriendHomeInfoCallback(val listener: u1d67, val ctx: NXPOfficialFriendHomeActivity, val playID: String?) :
        NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onError(http_code: Int, http_message: String?, result: NXPAPIResult?, ex: Exception) {
            val officialFriendInfo: NXPOfficialFriendInfo? = result as NXPOfficialFriendInfo?
            listener?.let {
                    (it.ﾒ as NXPOfficialFriendHomeActivity).apply {
                            this.apply {
                                    if (it.ﾇ) {
                                            clearAnimationValue();
                                            mSwipeRefreshLayout.isRefreshing = false
                                            mSwipeRefreshOverlay.visibility = View.GONE
                                    } else {
                                            dismissLoadingDialog()
                                    }

                                    // The refresh overlay is hidden in both branches, and the
                                    // alert gets a null third argument and true as its last one.
                                    mRefreshOverlay.visibility = View.GONE
                                    showErrorAlertMessage(http_code, http_message, null, true)
                            }
                    }
            }
    }

    override fun onComplete(result: NXPAPIResult?) {
            val officialFriendInfo: NXPOfficialFriendInfo? = result as NXPOfficialFriendInfo?
            ctx?.let {
                    listener?.apply {
                            // Stays null only when result is null, and the listener is then
                            // completed with null; a non-null result of another type fails at the
                            // cast above instead.
                            var response: NXPOfficialFriendInfo? = null
                            officialFriendInfo?.let {

                                    // Both the version and versionFromServer columns are filled
                                    // from versionFromServer, and the homeBGColor column takes
                                    // homeBgColor.
                                    it.apply {
                                            //여기서 저장 시작
                                            var contentValues: ContentValues = ContentValues().apply {
                                                    put("playID", it.playID)
                                                    put("version", it.versionFromServer)
                                                    put("versionFromServer", it.versionFromServer)
                                                    put("bulletVersionFromServer", it.bulletVersionFromServer)
                                                    put("nickName", it.nickName)
                                                    put("profileImageURL", it.profileImageURL)
                                                    put("bgImageURL", it.bgImageURL)
                                                    put("description", it.description)
                                                    put("friendCount", it.friendCount)
                                                    put("config", it.config)
                                                    put("addDate", it.addDate)
                                                    put("homeMenuBGColor", it.homeMenuBGColor)
                                                    put("homeTextColor", it.homeTextColor)
                                                    put("homeBGColor", it.homeBgColor)
                                                    put("menuListJsonString", it.menuListJsonString)
                                                    put("boardListJsonString", it.boardListJsonString)
                                                    put("statusMessage", it.statusMsg)
                                            }

                                            // The row is chosen by the playID given to this
                                            // callback, while every written value, including the
                                            // playID column, comes from the reply.
                                            ctx.contentResolver.update(
                                                    NXPSettings.OfficialFriendListForCache.CONTENT_URI,
                                                    contentValues,
                                                    "playID=?",
                                                    arrayOf(this@NXPOfficialFriendHomeInfoCallback.playID)
                                            )

                                            // This runs only after the fields were copied into the
                                            // ContentValues, so nothing it sets on the object
                                            // reaches the cache update above.
                                            NXPOfficialFriendUtil.processFriendInfoSetJsonInfo(this)
                                            response = this
                                    }
                            }

                            //callback으로 리턴
                            listener.onComplete(response)
                    }
            }

            // Runs after every onComplete, including when result was null and the listener
            // received null.
            NXPOfficialFriendUtil.getNXPFriendNonVersionData(ctx)
    }
}
