/*
 * Shows the ticket balance above a strip of date tabs covering the last fourteen days, where each
 * tab reveals a history list fragment for that day. onCreate builds one tab and one
 * TicketHistoryListFragment per date, both keyed by the same "yyyy.MM.dd" string, so the tab
 * listener can map a tab position back to its fragment. A fragment is created up front but added
 * to the fragment manager only the first time its tab is selected; after that, tab changes only
 * hide or show it. onCreate also shows or hides the bottom banner from a remote property and
 * clears the balance-updated flag in TicketPreference.
 */
package com.zenrovel.cashblock.roulette.presentation.view.ticket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.domain.support.extension.toHtmlWithAccent
import com.zenrovel.cashblock.domain.support.extension.toLocale
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityTicketHistoryBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseActivity
import com.zenrovel.cashblock.roulette.presentation.viewmodel.ticket.TicketViewModel
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import org.joda.time.DateTime

class TicketHistoryActivity : AppBaseActivity() {

    override val sourceName: String = "TicketHistoryActivity"

    private val vb: AcbRouletteActivityTicketHistoryBinding by lazy {
        AcbRouletteActivityTicketHistoryBinding.inflate(LayoutInflater.from(this))
    }

    private val fragmentList: MutableMap<String, TicketHistoryListFragment> by lazy {
        mutableMapOf()
    }

    /**
     * Ordered Monday first, so that Joda's dayOfWeek (Monday = 1 through Sunday = 7) minus one
     * gives the index.
     */
    private val dayOfWeekName: ArrayList<String> =
        arrayListOf("월", "화", "수", "목", "금", "토", "일")

    private val ticketViewModel: TicketViewModel by lazy {
        TicketViewModel.create(application = application, viewModelStoreOwner = this)
    }

    /**
     * Holds fourteen dates, oldest first: the loop adds 1 to 14 days to a date fourteen days back,
     * so it runs from thirteen days ago up to today (i = 14). Tab positions and fragment keys
     * depend on this order.
     */
    private val datePickers: List<DateTime> by lazy {
        val datePickerItems: ArrayList<DateTime> = arrayListOf()
        val currentDate = DateTime().minusDays(14)
        for (i in 1 until 15) {
            val daySet = currentDate.plusDays(i)
            datePickerItems.add(daySet)
        }
        return@lazy datePickerItems
    }

    private val mainTextColor by lazy {
        ContextCompat.getColor(this, R.color.acb_roulette_color_primary_text_color)
    }

    private val subTextColor by lazy {
        ContextCompat.getColor(this, R.color.acb_roulette_color_secondary_text_color)
    }

    /**
     * Does nothing if no fragment with this tag has been added yet, which is the case for a date
     * that was never selected.
     */
    private fun hideFragment(tag: String) {
        val targetFragment = supportFragmentManager.findFragmentByTag(tag) ?: return
        supportFragmentManager.beginTransaction().also {
            it.hide(targetFragment)
            it.commit()
        }
    }

    /**
     * On the first selection of a date, the fragment is taken from fragmentList and added with
     * that tag; later selections find it by tag and only show it. An unknown key with no added
     * fragment leaves the screen unchanged.
     */
    private fun showFragment(tag: String) {
        val targetFragment = supportFragmentManager.findFragmentByTag(tag)
        when {
            targetFragment != null -> {
                supportFragmentManager.beginTransaction().also {
                    it.show(targetFragment)
                    it.commit()
                }
            }
            else -> {
                val fragment = fragmentList[tag] ?: return
                supportFragmentManager.beginTransaction().also {
                    it.add(vb.fragmentContainer.id, fragment, tag)
                    // Because each added fragment joins the back stack, a plain back press would
                    // pop a fragment; onBackPressed therefore also finishes the activity.
                    it.addToBackStack(null)
                    it.commit()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(
            contentView = vb.root,
            screenName = "block:roulette:ticket:history:list",
            props = mapOf("serviceName" to BlockServiceType.ROULETTE.value)
        )
        vb.headerView.apply {
            setButtonActionClose { finish() }
            applyStyle(
                headerType =  XHeaderView.HeaderType.POPUP,
                type = RouletteSettings.blockProductType,
                blockServiceType = RouletteSettings.blockServiceType
            )
        }

        // ticket balance
        ticketViewModel.balance.observe(this) {
            vb.ticketBalance.apply {
                // The balance observer runs before synchronization is started, so the refreshed
                // value reaches the view. A negative balance is shown as "-" instead of a number.
                text = String.format(
                    getString(R.string.acb_roulette_string_ticket_history_ticket_quantity),
                    if (it >= 0) {
                        it.toLocale()
                    } else {
                        "-"
                    }
                ).toHtmlWithAccent(ContextCompat.getColor(context, R.color.acb_roulette_color_theme_self_accent_text))
            }
        }
        ticketViewModel.synchronization()

        for (item in datePickers) {
            val dateItemView = LayoutInflater.from(this).inflate(R.layout.acb_roulette_item_date_picker, null)
            dateItemView.findViewById<AppCompatTextView>(R.id.list_item_day_of_month).text = item.dayOfMonth.toString()
            dateItemView.findViewById<AppCompatTextView>(R.id.list_item_day_of_week).apply {
                // Compares formatted day strings, so only the calendar date matters, not the time
                // of day; only the last entry of datePickers can match.
                if (item.toString("yyyy.MM.dd") == DateTime().toString("yyyy.MM.dd")) {
                    text = "오늘." + dayOfWeekName[item.dayOfWeek - 1]
                } else {
                    text = dayOfWeekName[item.dayOfWeek - 1]
                }
            }
            vb.historyDatePickerTab.addTab(
                vb.historyDatePickerTab.newTab().setCustomView(dateItemView)
            )

            // This key must match the format used in the tab listener, or showFragment and
            // hideFragment will not find the fragment.
            val listFragmentKey = item.toString("yyyy.MM.dd")
            fragmentList[listFragmentKey] = TicketHistoryListFragment.create(queryDate = item)
        }

        vb.historyDatePickerTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Restores the normal colors and removes the selection background, then hides that
            // date's fragment. The tab position is used as an index into datePickers, which works
            // because the tabs were added in the same order.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val v = tab?.let {
                    it.customView
                }
                v?.let {
                    it.findViewById<AppCompatTextView>(R.id.list_item_day_of_month).setTextColor(
                        mainTextColor
                    )
                    v.findViewById<AppCompatTextView>(R.id.list_item_day_of_month).setBackgroundResource(0)
                    v.findViewById<AppCompatTextView>(R.id.list_item_day_of_week)
                        .setTextColor(subTextColor)
                }
                tab?.let {
                    val itemKey = datePickers[it.position]
                    hideFragment(itemKey.toString("yyyy.MM.dd"))
                }
            }

            // Applies the accent color and the selected-date background, then shows or first adds
            // the fragment for the date at this position.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val v = tab?.let {
                    it.customView
                }
                v?.let {
                    it.findViewById<AppCompatTextView>(R.id.list_item_day_of_month)
                        .setTextColor(blockStyle.accent.majorTextColor)
                    v.findViewById<AppCompatTextView>(R.id.list_item_day_of_month).setBackgroundResource(
                        R.drawable.acb_roulette_dr_self_select_date
                    )
                    v.findViewById<AppCompatTextView>(R.id.list_item_day_of_week).setTextColor(
                        mainTextColor
                    )
                }

                tab?.let {
                    val itemKey = datePickers[it.position]
                    showFragment(itemKey.toString("yyyy.MM.dd"))
                }
            }
        })
        // Selecting is posted so it runs after the tab strip is laid out. The last tab is today
        // (index 13), so the screen opens on today's list.
        vb.historyDatePickerTab.post {
            vb.historyDatePickerTab.getTabAt(vb.historyDatePickerTab.tabCount - 1)?.select()
        }

        remoteProperty.getBannerViewProperty(
            productType = RouletteSettings.blockProductType,
            serviceType = RouletteSettings.blockServiceType
        ).subViewBottomBanner.let {
            // When the banner is available, the view is shown and given the placement id before an
            // ad is requested; otherwise it takes no space.
            if (it.isAvailable) {
                vb.bannerLinearView.visibility = View.VISIBLE
                vb.bannerLinearView.setPlacementId(it.apid)
                vb.bannerLinearView.requestAd()
            } else {
                vb.bannerLinearView.visibility = View.GONE
            }
        }

        TicketPreference.instance(this).update(
            balanceUpdated = false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any Throwable raised while removing the fragments is logged with sourceName rather than
        // passed on from onDestroy.
        try {
            for (fragment in supportFragmentManager.fragments) {
                supportFragmentManager.fragments.remove(fragment)
            }
        } catch (ex: Throwable) {
            RouletteSettings.pixel.error(ex, sourceName) { "onDestroy -> supportFragmentManager.fragments.remove" }
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance instead of stacking a second
         * one. The showTransition value is passed to launch as its finish argument.
         */
        fun open(activity: Activity, showTransition: Boolean = false) {
            val intent = Intent(activity, TicketHistoryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.launch(intent = intent, finish = showTransition)
        }
    }
}
