/*
 * Shows the stored cash balance above a two-tab pager of charge and usage history, bolds the
 * selected tab and logs a view event for each tab. Broadcasts drive the updates: a balance-update
 * action redraws the balance from preferences, a charge action jumps to the first tab, and a local
 * refresh action fetches user info while none has been loaded. After a successful fetch,
 * updateCashPref stores the figures and sends the balance-update action through NXPUtil. The
 * selected tab index is saved and restored across recreation.
 */
package com.callalin.nxplay.nexoncash.kt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fsn.cauly.Y.n
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.nxplay.NXPFragmentActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPOTPProgressDialog
import com.callalin.nxplay.databinding.ActivityNexoncashHistoryBinding
import com.callalin.nxplay.entity.NXPUserInfoResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity
import com.callalin.nxplay.util.NXPUtil

class NXPNexonCashHistoryActivity : NXPFragmentActivity(), TabLayout.OnTabSelectedListener {

    private val _binding by lazy { ActivityNexoncashHistoryBinding.inflate(layoutInflater) }

    /**
     * Stays null until a user-info fetch succeeds. While it is null, every refresh broadcast
     * starts a fetch, and a failed fetch shows - as the balance.
     */
    private var _lastBalanceInfo: NXPUserInfoResult? = null
    /**
     * Null means no tab is recorded. The charge broadcast also resets it to null, so that
     * reselecting tab 0 runs tabSelection again.
     */
    private var _selectedTabIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)

        // The key is checked first because onSaveInstanceState writes it only when an index
        // exists; without it, tab 0 is used below.
        if (savedInstanceState != null && savedInstanceState.containsKey("tabIdx")) {
            _selectedTabIndex = savedInstanceState.getInt("tabIdx")
        }

        val binding = _binding
        val backLayout = binding.backLayout
        val pager = binding.viewPager

        backLayout.setOnClickListener { finish() }
        binding.titleText.setOnClickListener {
            try {
                val aLog = PlayLog(this)
                aLog.SendA2SClickLog("", "CashHistory_Info", null)
                NXPOTPProgressDialog(this, 1).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.layoutChargeCash.setOnClickListener {
            val intent = Intent(this, NXPNexonCashMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

            val a2s = PlayLog(this)
            a2s.SendA2SClickLog("", "CashChargeList_GoNexonCash", null)
        }

        val tab = binding.layoutTab
        // runCatching silently drops any exception from adding the listener or selecting the
        // restored tab.
        runCatching {
            tab.addOnTabSelectedListener(this)
            tab.selectTab(tab.getTabAt(_selectedTabIndex ?: 0))
        }

        pager.adapter = NXPNexonCashPagerAdapter(this)
        // The mediator creates one tab per pager page and titles pages 0 and 1 through
        // tabConfigurationStrategy.
        TabLayoutMediator(tab, pager, tabConfigurationStrategy).attach()

        setBalanceInfo()

        val filter = IntentFilter().apply {
            addAction("com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE")
            addAction("com.callalin.nxplay.action.finish_balance_update")
        }
        // The receiver is registered as not exported, so other apps cannot deliver these two
        // actions to it.
        ContextCompat.registerReceiver(this, _cashHistoryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // The refresh action arrives only through the in-process LocalBroadcastManager, separately
        // from the receiver above.
        LocalBroadcastManager.getInstance(this).apply {
            val filter2 = IntentFilter().apply {
                addAction("com.callalin.nxplay.ACTION_NEXONCASH_REFRESH")
            }
            registerReceiver(_cashListRefreshReceiver, filter2)
        }
    }

    override fun onDestroy() {
        // If the first unregisterReceiver throws, the rest of the block is skipped, including the
        // local unregister. super.onDestroy runs either way.
        runCatching {
            unregisterReceiver(_cashHistoryReceiver)
            LocalBroadcastManager.getInstance(this).apply {
                runCatching {
                    unregisterReceiver(_cashListRefreshReceiver)
                }
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        _selectedTabIndex?.let { outState.putInt("tabIdx", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.position
        tabSelection(tab)
    }

    /**
     * Reselecting restyles and logs only when the index was cleared, as happens when the charge
     * broadcast selects tab 0 while it is already current.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.position
        if (_selectedTabIndex == null) {
            tabSelection(tab)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.position
    }

    /**
     * Positions other than 0 and 1 keep the tab's default text.
     */
    private val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        var title: String? = null
        when(position) {
            0 -> title = getString(R.string.nx_cash_recharge)
            1 -> title = getString(R.string.nx_cash_usage)
        }
        title?.let { tab.text = it }
    }

    /**
     * 최신 잔액 설정.
     */
    private fun setBalanceInfo() {
        // A negative stored balance, such as the -1 written after a failed fetch, is shown as 0.
        // Any other value is passed through n.getCommaValue.
        val balanceStr = if (mPref.getNexonCashBalance() < 0) "0" else
            n.getCommaValue(mPref.getNexonCashBalance())

        val template = getString(R.string.display_currency, balanceStr)

        _binding.totalCash.text = template
    }

    /**
     * For a non-null result, each field is stored; text fields are stored only when non-empty, so
     * earlier values are kept over blank ones. The balance-update action is then sent. For a null
     * result, the numbers are reset to -1 and the message to empty. The balance shows - only if no
     * fetch has succeeded in this activity, and a later setBalanceInfo would show 0.
     */
    private fun updateCashPref(result: NXPUserInfoResult?) {
        val pref = mPref
        if (result != null) {
            _lastBalanceInfo = result
            pref.setNexonCashBalance(result.nexonCashAllAmount)
            pref.setNexonInventoryCount(result.randomBoxCount)
            pref.setPlayLockPointBalance(result.playPoint)
            pref.setInviteFriendCount(result.recommendFriendCount)
            if (!TextUtils.isEmpty(result.nexonNickname)) {
                mPref.setNexonComNickName(result.nexonNickname)
            }
            if (!TextUtils.isEmpty(result.nexonSN)) {
                mPref.setNexonSN(result.nexonSN)
            }
            if (!TextUtils.isEmpty(result.loginID)) {
                mPref.setNexonComID(result.loginID)
            }
            if (!TextUtils.isEmpty(result.userMessage)) {
                mPref.setUserMessage(result.userMessage)
            }
            NXPUtil.sendNXPBroadCast(applicationContext, "com.callalin.nxplay.action.finish_balance_update")
            return
        }

        // 잔액 정보를 받지 못한 경우 저장값 초기화
        pref.setNexonCashBalance(-1L)
        pref.setNexonInventoryCount(-1L)
        pref.setNexonInventoryCount(-1L)
        pref.setPlayLockPointBalance(-1)
        pref.setInviteFriendCount(-1L)
        pref.setUserMessage("")
        if (_lastBalanceInfo == null) {
            _binding.totalCash.text = "-"
        }
    }

    /**
     * Styles the tabs by walking the TabLayout's view tree: its first child holds one group per
     * tab. Every TextView in the group at the selected index gets weight 700, and all others get
     * 400. A null tab clears the index, so no tab is bold. Any failure during the walk is
     * swallowed.
     */
    private fun tabSelection(tab: TabLayout.Tab?) {
        _selectedTabIndex = tab?.position

        val viewGroup = _binding.layoutTab
        runCatching {
            var group: ViewGroup?
            var tabLayout = viewGroup.getChildAt(0) as? ViewGroup
            tabLayout?.also {
                for (index in 0 until it.childCount) {
                    group = it.getChildAt(index) as? ViewGroup
                    group?.also {
                        for (index2 in 0 until it.childCount) {
                            val textTab = it.getChildAt(index2) as? TextView
                            val weight = if (index == _selectedTabIndex) 700 else 400
                            textTab?.let { updateTypeface(it, weight) }
                        }
                    }
                }
            }
        }

        // Only positions 0 and 1 send a view log; a null tab or any other position returns without
        // logging.
        when (tab?.position) {
            0 -> {
                val a2s = PlayLog(this)
                a2s.SendA2SViewLog("CashChargeList", null, null)
            }

            1 -> {
                val a2s = PlayLog(this)
                a2s.SendA2SViewLog("CashUsageList", null, null)
            }

            else -> {
                return
            }
        }
    }

    /**
     * 넥슨캐시 잔액 업데이트
     */
    private val _cashHistoryReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.callalin.nxplay.action.finish_balance_update" -> setBalanceInfo()
                "com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE" -> {
                    // The index is cleared before selecting tab 0, so that onTabReselected
                    // restyles and logs it if tab 0 is already selected.
                    _selectedTabIndex = null
                    val tabItem = _binding.layoutTab.getTabAt(0)
                    tabItem?.select()
                }
            }
        }
    }

    /**
     * 넥슨캐시 새로고침
     */
    private val _cashListRefreshReceiver = object : BroadcastReceiver() {

        // A fetch happens only while no user info has been loaded and a login ID is stored. Once a
        // fetch succeeds, later refresh broadcasts do nothing.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (_lastBalanceInfo == null) {
                val sUserID = mPref.getNexonComID()
                if (sUserID.isEmpty()) {
                    return
                }

                // With null data the request body is an empty JSON object, encrypted with the UDID
                // key. Both outcomes end in updateCashPref.
                val retrofit = NXRetrofitAPI(this@NXPNexonCashHistoryActivity, NXPUserInfoResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                retrofit.request("/main/userinfo.nx", null, object : NXRetrofitAPI.NXAPIListener<NXPUserInfoResult> {
                    override fun onComplete(result: NXPUserInfoResult) {
                        updateCashPref(result)
                    }

                    override fun onError(errorCode: Int, errorText: String, resultInstance: NXPUserInfoResult?, exception: Exception) {
                        updateCashPref(null)
                    }
                })
            }
        }
    }
}
