package com.callalin.nxplay.inventory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.callalin.nxplay.inventory.coupon.NXPInventoryCouponFragment
import com.callalin.nxplay.inventory.playbox.NXPInventoryBoxFragment
import com.callalin.nxplay.pointhistory.NXPAllPointFragment
import com.callalin.nxplay.pointhistory.NXPChargePointFragment
import com.callalin.nxplay.pointhistory.NXPUsePointFragment

/**
 * Pages of the tabbed inventory screens, by type: 0 the inventory (play boxes, coupons), 1 the play
 * point history (all, earned, used).
 */
class NXPInventoryPagerAdapter(activity: FragmentActivity, private val type: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = if (type == 0) 2 else 3

    override fun createFragment(position: Int): Fragment {
        return if (type == 0) {
            when (position) {
                0 -> NXPInventoryBoxFragment()
                else -> NXPInventoryCouponFragment()
            }
        } else {
            when (position) {
                0 -> NXPAllPointFragment()
                1 -> NXPChargePointFragment()
                else -> NXPUsePointFragment()
            }
        }
    }
}
