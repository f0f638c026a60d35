/*
 * Hosts the coupon inventory screen, switching the flFragmentLayout container between the
 * available-coupon and expired-coupon fragments. The listeners on b and c each create their
 * fragment on first use, replace the container's contents with it, and restyle both views so the
 * chosen one is bold. onViewCreated ends by clicking b, so the available list is what shows first.
 * Both child fragments are kept in fields, so switching back and forth reuses the same instances.
 */
package com.callalin.nxplay.inventory.coupon

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.fsn.cauly.Y.`i$a`
import com.callalin.nxplay.NXPFragment
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPLv2TextView

class NXPInventoryCouponFragment() : NXPFragment() {

    private var mFragmentAvailable: NXPInventoryCouponAvailableFragment? = null

    private var mFragmentExpire: NXPInventoryCouponExpireFragment? = null

    // holds the root view, tvAvailable (b) and tvNotAvailable (c)
    private var mBinding: `i$a`? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_inventory_coupon, container, false)
        // id of the view reported when a required child is missing
        var missingId = R.id.flFragmentLayout
        // flFragmentLayout and llSubMenu are only checked for presence and are not kept; only the
        // two text views go into the binding.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.flFragmentLayout) != null) {
            missingId = R.id.llSubMenu
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSubMenu) != null) {
                missingId = R.id.tvAvailable
                val tvAvailable = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvAvailable)
                if (tvAvailable != null) {
                    missingId = R.id.tvNotAvailable
                    val tvNotAvailable = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.tvNotAvailable)
                    if (tvNotAvailable != null) {
                        val root = view as ConstraintLayout
                        mBinding = `i$a`(root, 10, tvAvailable, tvNotAvailable)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared when the view goes away, so the ?. accesses in the click listeners do nothing
        // instead of touching a destroyed view.
        mBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mBinding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.run {
            (b as NXPLv2TextView).setOnClickListener {
                val ft = childFragmentManager.beginTransaction()
                // Created only on first selection and then reused. replace still drops the other
                // fragment's view, so the expired fragment reloads page 1 each time it is shown
                // again.
                if (mFragmentAvailable == null) {
                    mFragmentAvailable = NXPInventoryCouponAvailableFragment()
                }
                // commitAllowingStateLoss lets the switch go through even after the state has been
                // saved, at the risk that this switch is not restored.
                ft.replace(R.id.flFragmentLayout, mFragmentAvailable!!).commitAllowingStateLoss()
                (mBinding?.b as NXPLv2TextView?)?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                (mBinding?.b as NXPLv2TextView?)?.setTextColor(Color.parseColor("#FF333333"))
                (mBinding?.c as NXPLv2TextView?)?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                (mBinding?.c as NXPLv2TextView?)?.setTextColor(Color.parseColor("#FF747A86"))
            }
            (c as NXPLv2TextView).setOnClickListener {
                val ft = childFragmentManager.beginTransaction()
                if (mFragmentExpire == null) {
                    mFragmentExpire = NXPInventoryCouponExpireFragment()
                }
                ft.replace(R.id.flFragmentLayout, mFragmentExpire!!).commitAllowingStateLoss()
                (mBinding?.b as NXPLv2TextView?)?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                (mBinding?.b as NXPLv2TextView?)?.setTextColor(Color.parseColor("#FF747A86"))
                (mBinding?.c as NXPLv2TextView?)?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                (mBinding?.c as NXPLv2TextView?)?.setTextColor(Color.parseColor("#FF333333"))
            }
        }
        (mBinding?.b as NXPLv2TextView?)?.callOnClick()
    }

}
