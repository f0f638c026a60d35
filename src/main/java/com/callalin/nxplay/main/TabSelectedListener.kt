/*
 * Scrolls a tab's content back to the top when the user reselects it. Position 0 scrolls the game
 * feed list and position 4 the menu scroll view, while other tabs and plain selection do nothing.
 */
package com.callalin.nxplay.main

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val activity: NXPMainActivity?) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabSelected(tab: TabLayout.Tab) {
    }
    override fun onTabReselected(tab: TabLayout.Tab) {
        // 게임목록을 선택한 경우 최상단으로 스크롤 한다.
        if (tab.position == 0) {
            if (activity?.mGameTabFragment != null) {
                // Smoothly scrolls to item 0 with a top offset of 0 over 100 ms, then returns so
                // the position 4 check is skipped.
                activity.let { it.mGameTabFragment!!.mListMyFeed.smoothScrollToPositionFromTop(0, 0, 100) }
                return
            }
        }

        // 더보기를 누른경우 최상단으로 스크롤 한다.
        if (tab.position == 4) {
            if (activity?.mMenuTabFragment != null) {
                activity.let { it.mMenuTabFragment!!.binding?.menuScrollView?.scrollTo(0, 0) }
            }
        }
    }
}
