/*
 * Hosts a tabbed inventory screen: a ViewPager2 backed by NXPInventoryPagerAdapter, linked to a
 * TabLayout whose custom title views are built by createTabItem. Each tab keeps its
 * TabItemInventoryMainBinding in tab.tag. TabSelectedListener reads that tag to restyle titles,
 * and refreshBoxCount and refreshCouponCount read it to show badge counts on the first two tabs.
 * onCreate must run first: before the mediator attaches, no tag is set, so badge updates are
 * skipped but the combined total is still saved.
 */
package com.callalin.nxplay.inventory

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.nxplay.NXPFragmentActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.ActivityInventoryBinding
import com.callalin.nxplay.databinding.TabItemInventoryMainBinding

class NXPInventoryActivity : NXPFragmentActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPagerAdapter: NXPInventoryPagerAdapter

    /**
     * Lazy, so layoutInflater is only used once the activity exists.
     */
    private val mBinding by lazy { ActivityInventoryBinding.inflate(layoutInflater) }

    private var mInitCurrentTabIndex = 0

    /**
     * Both counts are kept because each refresh saves their sum, not just the value it received.
     */
    private var mBoxTotalCount = 0
    private var mCouponTotalCount = 0

    companion object {
        fun startActivity(context: FragmentActivity, currentTabIndex: Int) {
            val intent = Intent(context, NXPInventoryActivity::class.java)
            intent.putExtra("current_tab_index", currentTabIndex)
            // If an instance is already in the task, CLEAR_TOP removes the activities above it,
            // and under the standard launch mode recreates it, so onCreate reads the new tab
            // index.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

        /**
         * Shared by createTabItem and the listener, so the first styling and later changes match:
         * bold dark text when selected, regular grey text otherwise.
         */
        fun refreshTabTextView(textView: NXPLv2TextView, selected: Boolean) {
            if (selected) {
                textView.setCustomFontWeight(700)
                textView.setTextColor(Color.parseColor("#333333"))
            } else {
                textView.setCustomFontWeight(400)
                textView.setTextColor(Color.parseColor("#747A86"))
            }
        }
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tabs whose createTabItem failed have no tag, so they are left alone.
            val binding = tab.tag as? TabItemInventoryMainBinding ?: return
            refreshTabTextView(binding.tvTitle, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val binding = tab.tag as? TabItemInventoryMainBinding ?: return
            refreshTabTextView(binding.tvTitle, false)
        }

        /**
         * Reselecting needs no restyle because the tab is already styled as selected.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

    }

    /**
     * The tag is set last, so if anything throws, the tab keeps its default view and a null tag,
     * and every later tag reader skips it.
     */
    private fun createTabItem(tab: TabLayout.Tab, titleId: Int, selected: Boolean) {
        try {
            val binding = TabItemInventoryMainBinding.inflate(layoutInflater)
            val tabItemView = binding.rootView
            val tabItemTitleView = binding.tvTitle
            tabItemTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            tabItemTitleView.setText(titleId)
            refreshTabTextView(tabItemTitleView, selected)

            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tabItemView.layoutParams = params

            tab.customView = tabItemView
            tab.tag = binding
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)

        // Defaults to the first tab when the extra is missing.
        mInitCurrentTabIndex = intent.getIntExtra("current_tab_index", 0)

        mBinding.apply {
            (icCommonHeader.intBuffer as LinearLayout).isVisible = false
            commonHeaderview.setText(R.string.playlock_main_inventory_menu_text)
        }

        mPagerAdapter = NXPInventoryPagerAdapter(this, 0)
        mBinding.viewPager.apply {
            // Keeps up to two pages on each side of the current page alive.
            offscreenPageLimit = 2

            // Adapter must be set before TabLayoutMediator.attach().
            adapter = mPagerAdapter
        }

        // Runs once per position during attach(); the listener is not added yet, so the selected
        // style is chosen from mInitCurrentTabIndex.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            val tabTitles = resources.obtainTypedArray(R.array.inventory_main_tab_text)
            // If position is past the array, getResourceId returns 0, and setText fails inside the
            // try in createTabItem.
            createTabItem(tab, tabTitles.getResourceId(position, 0), position == mInitCurrentTabIndex)
            tabTitles.recycle()
        }.attach()

        mBinding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
        // Moving from tab 0 to another index fires the listener, which restyles both tabs; false
        // skips the scroll animation.
        mBinding.viewPager.setCurrentItem(mInitCurrentTabIndex, false)
    }

    /**
     * Clamps negatives, so -2 is stored as 0 and the badge is hidden, while 3 shows "3" on tab 0.
     */
    fun refreshBoxCount(boxTotalCount: Int) {
        try {
            mBoxTotalCount = boxTotalCount

            if (mBoxTotalCount < 0) {
                mBoxTotalCount = 0
            }

            val boxTab = mBinding.tabLayout.getTabAt(0)?.tag as? TabItemInventoryMainBinding

            if (boxTab != null) {
                val tvBoxCount: NXPTextView? = boxTab.tvCount

                if (tvBoxCount != null) {
                    if (boxTotalCount <= 0) {
                        tvBoxCount.isVisible = false
                    } else {
                        tvBoxCount.isVisible = true
                        tvBoxCount.text = boxTotalCount.toString()
                    }
                }

            }

            // Saved as a Long: with 2 coupons and 3 boxes, 5 is stored.
            mPref.setNexonInventoryCount(mCouponTotalCount.toLong() + mBoxTotalCount)
        } catch (e: Exception) {

        }
    }

    /**
     * Same as refreshBoxCount, but for the coupon badge on tab 1.
     */
    fun refreshCouponCount(couponTotalCount: Int) {
        try {
            mCouponTotalCount = couponTotalCount

            if (mCouponTotalCount < 0) {
                mCouponTotalCount = 0
            }

            val couponTab = mBinding.tabLayout.getTabAt(1)?.tag as? TabItemInventoryMainBinding

            if (couponTab != null) {
                val tvCouponCount: NXPTextView? = couponTab.tvCount

                if (tvCouponCount != null) {
                    if (couponTotalCount <= 0) {
                        tvCouponCount.isVisible = false
                    } else {
                        tvCouponCount.isVisible = true
                        tvCouponCount.text = couponTotalCount.toString()
                    }
                }
            }

            mPref.setNexonInventoryCount(mCouponTotalCount.toLong() + mBoxTotalCount)
        } catch (e: Exception) {

        }
    }
}
