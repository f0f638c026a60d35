package com.callalin.nxplay.inventory.playbox

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.databinding.FragmentInventoryBoxBinding

/**
 * The inventory's play box page: its sub-menu (available, expired, opened) swaps the matching list
 * into flFragmentLayout, as the coupon page does for its two lists.
 */
class NXPInventoryBoxFragment : NXPFragment() {

    private var mBinding: FragmentInventoryBoxBinding? = null
    private val mPages = arrayOfNulls<Fragment>(3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInventoryBoxBinding.inflate(inflater, container, false)
        mBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mBinding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding ?: return
        val tabs = arrayOf(binding.tvAvailable, binding.tvExpire, binding.tvHistory)
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { show(index, tabs) }
        }
        show(0, tabs)
    }

    private fun show(index: Int, tabs: Array<NXPLv2TextView>) {
        val page = mPages[index] ?: when (index) {
            0 -> NXPInventoryBoxAvailableFragment()
            1 -> NXPInventoryBoxExpireFragment()
            else -> NXPInventoryBoxHistoryFragment()
        }.also { mPages[index] = it }
        childFragmentManager.beginTransaction().replace(R.id.flFragmentLayout, page).commitAllowingStateLoss()
        tabs.forEachIndexed { i, tab ->
            tab.setTypeface(Typeface.DEFAULT, if (i == index) Typeface.BOLD else Typeface.NORMAL)
            tab.setTextColor(Color.parseColor(if (i == index) "#FF333333" else "#FF747A86"))
        }
    }
}
