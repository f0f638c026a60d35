/*
 * Shows the user's play point balance and the amount about to expire, above a two-tab pager of
 * history pages. onCreate sets up the pager, tab labels, click logging and info dialogs, then
 * calls getCurrentPoint, which hands the balance request to CurrentPointCallback. displayPlayPoint
 * fills the header from a balance result, or shows an error state when the result is null. Tab
 * label styling always goes through the companion refreshTabTextView, both when tabs are built and
 * when the selection changes. The broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.callalin.nxplay.pointhistory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.nxplay.NXPFragmentActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPPlayPointInfoDialog
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.databinding.ActivityPlaypointHistoryLayoutBinding
import com.callalin.nxplay.entity.NXPPointBalanceResult
import com.callalin.nxplay.inventory.NXPInventoryPagerAdapter
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil

/*
 * 플레이포인트 히스토리 페이지
 * */
class NXPPlayPointHistoryActivity : NXPFragmentActivity() {


    /**
     * Lazy, so inflation waits for first use; setContentView in onCreate is that first use, after
     * layoutInflater is available.
     */
    val mBinding: ActivityPlaypointHistoryLayoutBinding by lazy {
        ActivityPlaypointHistoryLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate before it is set on the ViewPager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPagerAdapter: NXPInventoryPagerAdapter

    /**
     * A single lazy instance means the object registered in onCreate is the same one unregistered
     * in onDestroy.
     */
    private val mBroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)

        // The receiver is registered only for these three play-lock actions.
        val intentFilter = IntentFilter().apply {
            addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")
            addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE")
            addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")
        }

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(
            this,
            mBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The adapter must exist before it is set on the ViewPager and before TabLayoutMediator
        // attaches, because the mediator builds its tabs from the adapter.
        mPagerAdapter =
            NXPInventoryPagerAdapter(this, 1)

        mBinding.viewPager.apply {
            // Keeps up to two pages on each side of the current one alive, so with two tabs the
            // other page is not destroyed and rebuilt on every switch.
            offscreenPageLimit = 2
            adapter = mPagerAdapter
        }

        // Position 0 gets the available title and selected styling, and any other position gets
        // the expired title; for example, position 1 produces an unselected label in weight 400.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            createTabItem(
                tab, when (position) {
                    0 -> R.string.nxp_transaction_ticket_title_available
                    else -> R.string.nxp_transaction_ticket_title_expired
                }, position == 0
            )
        }.attach()

        mBinding.backLayout.setOnClickListener {
            finish()
        }

        // The title and both expiring-amount layouts log the same click event and open the same
        // info dialog. Exceptions are printed, so a failing log or dialog does not crash the
        // click.
        mBinding.titleText.setOnClickListener {
            try {
                PlayLog(this@NXPPlayPointHistoryActivity).SendA2SClickLog(
                    "PointHistory",
                    "PointHistory_Info",
                    null
                )
                NXPPlayPointInfoDialog(this, 0).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Only one of the two expiring-amount layouts is visible at a time, as set by
        // displayPlayPoint, so each needs its own listener.
        mBinding.extinctionPointLayout1.setOnClickListener {
            try {
                PlayLog(this@NXPPlayPointHistoryActivity).SendA2SClickLog(
                    "PointHistory",
                    "PointHistory_Info",
                    null
                )
                NXPPlayPointInfoDialog(this, 0).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mBinding.extinctionPointLayout2.setOnClickListener {
            try {
                PlayLog(this@NXPPlayPointHistoryActivity).SendA2SClickLog(
                    "PointHistory",
                    "PointHistory_Info",
                    null
                )
                NXPPlayPointInfoDialog(this, 0).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        // Added after the mediator attaches, so the first tab's styling comes from createTabItem's
        // isSelected flag. The cast relies on every custom view being the NXPTextView built in
        // createTabItem. Reselection changes nothing.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.customView?.let {
                    refreshTabTextView(it as NXPTextView, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

                tab?.customView?.let {
                    refreshTabTextView(it as NXPTextView, false)
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })



        // The balance request starts before the screen view event is logged.
        getCurrentPoint()

        PlayLog(this@NXPPlayPointHistoryActivity).SendA2SViewLog(
            "PointHistory",
            null,
            null
        )
    }

    /**
     * Builds a centered 16dip NXPTextView label, styles it for its selection state and installs it
     * as the tab's custom view. If this throws, the tab keeps no custom view, and the selection
     * listener skips it through customView?.
     */
    fun createTabItem(
        tab: TabLayout.Tab,
        stringRes: Int,
        isSelected: Boolean = false,
    ) {
        try {
            val tabItem = NXPTextView(this).apply {
                setText(stringRes)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                refreshTabTextView(this, isSelected)
            }
            tab.customView = tabItem
        } catch (_: Exception) {

        }


    }

    /**
     * Public so the fragment's refresh button can reload the balance. It shows the loading dialog,
     * then posts to the balance endpoint with no parameters and UDID encryption, parsing the reply
     * as NXPPointBalanceResult.
     */
    fun getCurrentPoint() {
        showLoadingDialog()
        NXRetrofitAPI(
            this@NXPPlayPointHistoryActivity,
            NXPPointBalanceResult::class.java,
            NXRetrofitAPI.CRYPTTYPE.UDID
        ).request(
            "/playlock/pointBalance.nx",
            null,
            CurrentPointCallback(this@NXPPlayPointHistoryActivity)
        )
    }

    /**
     * liabilitiesAmount is stored in preferences first, and the total text is read afterwards
     * through NXPRockUtil.getPointBalance. With expiringAmount 1000000, layout 2 is shown; with
     * 999999, layout 1 is shown. A null result puts the error string in both the total and the
     * expiring text, hides the unit and falls back to layout 1.
     */
    fun displayPlayPoint(result: NXPPointBalanceResult?) {
        if (result != null) {
            mPref.setPlayLockPointBalance(result.liabilitiesAmount)
            mBinding.totalPoint.text = NXPRockUtil.getPointBalance(this)
            mBinding.pointUnit.visibility = View.VISIBLE
            // amounts above 999999 are shown in the second layout
            if (result.expiringAmount > 999999) {
                mBinding.extinctionPointLayout1.visibility = View.GONE
                mBinding.extinctionPointLayout2.visibility = View.VISIBLE
                mBinding.extinctionPoint2.text =
                    String.format(getString(R.string.extinction_point), result.expiringAmount)
            } else {
                mBinding.extinctionPointLayout1.visibility = View.VISIBLE
                mBinding.extinctionPointLayout2.visibility = View.GONE
                mBinding.extinctionPoint1.text =
                    String.format(getString(R.string.extinction_point), result.expiringAmount)
            }
        } else {
            mBinding.totalPoint.text = getString(R.string.extinction_point_error)
            mBinding.pointUnit.visibility = View.GONE
            mBinding.extinctionPointLayout1.visibility = View.VISIBLE
            mBinding.extinctionPointLayout2.visibility = View.GONE
            mBinding.extinctionPoint1.text = getString(R.string.extinction_point_error)
        }
    }

    /**
     * Pairs with the registration in onCreate and runs before super.onDestroy.
     */
    override fun onDestroy() {
        unregisterReceiver(mBroadcastReceiver)
        super.onDestroy()

    }

    companion object {
        /**
         * In the companion, so tab labels can be restyled without an activity instance. Selected
         * labels get weight 700 and the first color, and unselected labels get weight 400 and the
         * second.
         */
        fun refreshTabTextView(customView: NXPTextView, isSelected: Boolean) {
            if (isSelected) {
                customView.apply {
                    setCustomFontWeight(700)
                    setTextColor(Color.parseColor("#333333"))
                }
            } else {
                customView.apply {
                    setCustomFontWeight(400)
                    setTextColor(Color.parseColor("#747A86"))
                }
            }
        }

    }


}
