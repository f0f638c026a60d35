package com.callalin.nxplay.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.PagerSlidingTabStripBadge

/**
 * The main screen's social tab: page 0 official chats, page 1 official friends, page 2 game friends,
 * opened at "extra_default_tab". mBinding.mSharedPreferences is the pager and
 * mBinding.mmSharedPreferencesEditor the tab strip whose first tab carries the new-chat badge.
 */
class NXPSocialTabFragment : NXPFragment() {

    /** The views of the tab that the main screen and the pages reach. */
    class Binding(val root: View) {
        @JvmField var mSharedPreferences: Any? = null
        @JvmField var mmSharedPreferencesEditor: Any? = null
    }

    @JvmField var mBinding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_social_tab, container, false)
        val pager = root.findViewById<ViewPager>(R.id.socialTabPager)
        val tabs = root.findViewById<PagerSlidingTabStripBadge>(R.id.socialTabStrip)
        val titles = arrayOf(
            getString(R.string.screens_social_chat),
            getString(R.string.screens_social_official_friend),
            getString(R.string.screens_social_game_friend)
        )
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> NXPOfficialChatFragment()
                1 -> NXPOfficialFriendFragment()
                else -> NXPGameFriendFragment()
            }

            override fun getCount(): Int = titles.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        tabs.setViewPager(pager)
        pager.currentItem = arguments?.getInt("extra_default_tab", 0) ?: 0
        mBinding = Binding(root).apply {
            mSharedPreferences = pager
            mmSharedPreferencesEditor = tabs
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
