/*
 * Handles the game-init (v3) API response for the main activity. On success it replaces the cached
 * my-game and game-event rows with the response's lists, passes the result to the game tab, then
 * closes the loading dialog. On failure it closes the dialog first and reports the error. It then
 * switches the game tab to its error layout with a default event pager.
 */
package com.callalin.nxplay.main

import android.content.ContentValues
import android.view.View
import android.widget.Toast
import com.callalin.nxplay.NXPSettings.GameEventForCache
import com.callalin.nxplay.NXPSettings.MyGameForCache
import com.callalin.nxplay.entity.NXPGameInitDataV3Info
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI

class NXPMainActivityGameInitListener(private val activity: NXPMainActivity, val isRefresh: Boolean) :NXRetrofitAPI.NXAPIListener<NXPAPIResult>{
    override fun onComplete(result: NXPAPIResult?) {
        // A non-null result of another type throws ClassCastException here. A null result skips
        // the cache rewrite but still reaches the game tab and the dialog dismissal.
        result as NXPGameInitDataV3Info?

        val activity = activity

        if (result != null) {
            try {
                // Both tables are cleared before any insert, so the cache holds only this
                // response; a null or empty list leaves its table empty. If an insert throws, the
                // catch keeps the partly filled cache and carries on.
                activity.getContentResolver().delete(MyGameForCache.CONTENT_URI, null, null)
                activity.getContentResolver().delete(GameEventForCache.CONTENT_URI, null, null)
                if (result.getMyGameList() != null && result.getMyGameList().size > 0) {
                    for (info in result.getMyGameList()) {
                        val values = ContentValues()
                        values.put("playID", info.getPlayID())
                        values.put("gameName", info.getGameName())
                        values.put("imageUrl", info.getImageUrl())
                        values.put("landingUrl", info.getLandingUrl())
                        // The Boolean is stored as the integer 1 or 0.
                        values.put("officialFriend", if (info.getOfficialFriend()) 1 else 0)
                        activity.getContentResolver().insert(MyGameForCache.CONTENT_URI, values)
                    }
                }
                if (result.getGameEventList() != null && result.getGameEventList().size > 0) {
                    for (info in result.getGameEventList()) {
                        val values = ContentValues()
                        values.put("type", info.getType())
                        values.put("adBannerNo", info.getAdBannerNo())
                        values.put("listBannerUrl", info.getListBannerUrl())
                        values.put("pageUrl", info.getPageUrl())
                        activity.getContentResolver().insert(GameEventForCache.CONTENT_URI, values)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val gameTab = activity.mGameTabFragment
        if (gameTab != null) {
            gameTab.setInitV3Data(result, false)
        }

        // The dialog is dismissed whether or not the result was null.
        activity.dismissLoadingDialog()
    }

    override fun onError(code: Int, message: String?, result: NXPAPIResult?, error: Exception?) {
        val activity = activity

        activity.dismissLoadingDialog()

        // A refresh always gets an alert; otherwise codes 1424 and 1430 show the user nothing, and
        // any other code gets a toast.
        if(isRefresh){
            activity.showErrorAlertMessage(code, message, "", false)
        }else if (code != 1424 && code != 1430) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        // 서버로부터 gameinit(v3)이 에러가 났을때 예외처리.
        val gameTab = activity.mGameTabFragment
        if (gameTab != null) {
            gameTab.myGameLayout.setVisibility(View.GONE)
            gameTab.myGameEmptyLayout.setVisibility(View.GONE)
            gameTab.myGameErrorLayout.setVisibility(View.VISIBLE)
            val defaultLsit = NXPGameTabFragment.makeDefaultGameEventList()
            gameTab.mGameEventPagerAdapter = NXPGameEventPagerAdapter(gameTab.mActivity, defaultLsit, true)
            gameTab.mViewPagerGameEvent.setAdapter(gameTab.mGameEventPagerAdapter)
            // The total is set from the same default list, so it matches the adapter's page count.
            gameTab.mGameEventTotalCount = defaultLsit.size
        }
    }
}
