/*
 * Maps each selected page index to its side effect. Pages 0, 1 and 4 send a view log, and page 0
 * also refreshes the game tab's friend feed. Page 3 asks the server about the account's ATL
 * version, and page 2 and the scroll callbacks do nothing.
 */
package com.callalin.nxplay.main

import androidx.viewpager.widget.ViewPager
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.network.NXRetrofitAPI

class PageChangeListener(private val activity: NXPMainActivity?) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
    override fun onPageSelected(i: Int) {
        when (i) {
            0 -> {
                activity?.mGameTabFragment?.requestFriendFeedListData()
                PlayLog(activity).SendA2SViewLog("MainGame", null, null)
            }
            1 -> PlayLog(activity).SendA2SViewLog("SocialFList", null, null)
            3 -> {
                // Unlike the null-safe calls on the other pages, page 3 needs a non-null activity
                // because the !! throws otherwise.
                val atlVersion = activity!!.mPref.getMemberATLVersion()

                // ATL 버전 체크...
                if (atlVersion == 1) {
                    // The check is sent only when the stored version is 1, and AtlCheckListener
                    // handles the reply. An exception while building or sending the request is
                    // only printed.
                    try {
                        val api = NXRetrofitAPI(activity, NXPNXAccountEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                        api.request("/svc/checkNexonComAccount.nx", null, AtlCheckListener(activity))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            4 -> PlayLog(activity).SendA2SViewLog("MainMenu", null, null)
        }
    }

    override fun onPageScrollStateChanged(i: Int) {}
}
