/*
 * Runs the period-inquiry tab of a bottom sheet, where the user picks either one month or a start
 * and end day. makeViewBinding builds the binding, and initView then wires the tab bar, three
 * DatePickerDialog fields and the inquiry button. Tab callbacks lead to tabSelection, which sets
 * _inquiryType and shows the matching panel. Picked dates live in the private _date fields, which
 * presetPeriod can fill before initView shows them. They are read back through dateStartData and
 * dateEndData. Every picked day is kept between minimumDate and nowDate by comparing their
 * toString text.
 */
package com.callalin.nxplay.custom.kt

import android.app.DatePickerDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.fsn.cauly.Y.`i$a`
import com.google.android.material.tabs.TabLayout
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPButton
import com.callalin.nxplay.custom.NXPLv2TextView
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.custom.kt.NXPPeriodDialog.InquiryType
import com.callalin.nxplay.databinding.FragmentPeriodBinding
import java.util.Calendar

/**
 * 기간조회 BottomSheet 탭 아이템 - 기간조회
 * @param defaultInquiryType 초기설정
 * @param periodListener NXPPeriodDialog = 하단 버튼 클릭 빼고는 받질 않음...
 */
class NXPPeriodFragment(defaultInquiryType: NXPPeriodDialog.InquiryType, private val days: Int, private val years: Int, periodListener: NXPPeriodDialog): NXPBottomSheetSubFragment(periodListener), TabLayout.OnTabSelectedListener {

    /**
     * Kept under the PeriodListener type; onClick instead reaches the dialog through the
     * superclass's listener.
     */
    private val periodListener: NXPBottomSheetSubFragment.PeriodListener = periodListener

    /**
     * Read as today when the fragment is built. It is the upper bound for every picked day and the
     * last fallback for where a picker opens.
     */
    private val nowDate: NXPDateData = NXPDateData()
    private val minimumDate: NXPDateData =        // 조회 가능한 가장 이른 날짜 (오늘 - years + 1일)
        Calendar.getInstance().apply {
            // With years = 1 and the sheet opened on 10 March, these two steps give 11 March of
            // the previous year. The allowed range is then exactly one year that ends today.
            add(Calendar.YEAR, -years)
            add(Calendar.DAY_OF_MONTH, 1)
        }.let { NXPDateData(it) }

    /**
     * The tab that tabSelection last handled. It is null before the first selection and again
     * after onDestroyView, which is what lets onTabReselected apply the starting tab.
     */
    private var _selectedTab: TabLayout.Tab? = null

    /**
     * The current mode. tabSelection rewrites it, and the dateStartData and dateEndData getters
     * branch on it.
     */
    var _inquiryType: NXPPeriodDialog.InquiryType
    /**
     * Its day is always 1 when set here. Null means the getters and the month label use the
     * current month.
     */
    private var _dateMonthData: NXPDateData? = null        // year - month
    private var _dateStartData: NXPDateData? = null        // year - month - day
    private var _dateEndData: NXPDateData? = null          // year - month - day


    init {
        // Only sets the starting mode. Panel visibility follows once initView selects the tab at
        // this value's index.
        this._inquiryType = defaultInquiryType
    }

    override fun initView() {
        (binding as FragmentPeriodBinding?)?.let { binding ->
            runCatching {
                // The limit text is a string resource with days and years filled in, rendered as
                // legacy HTML.
                binding.periodDescription.text = Html.fromHtml(getString(R.string.playpoint_history_term_limit, days, years), Html.FROM_HTML_MODE_LEGACY)

                (binding.layoutTab).let { layoutTab ->
                    runCatching {
                        // The listener is added before selecting, so the initial selection reaches
                        // tabSelection.
                        layoutTab.addOnTabSelectedListener(this@NXPPeriodFragment)
                        // The tab index is taken to equal the InquiryType value, which
                        // tabSelection also relies on. If this tab is already selected, TabLayout
                        // reports a reselect, and onTabReselected handles it.
                        layoutTab.selectTab(layoutTab.getTabAt(_inquiryType.value))
                    }
                }

                // 월별
                binding.layoutTabMonthly.setOnClickListener {
                    // Opens on the chosen month, or on the current one. The day passed is fixed at
                    // 1 because only year and month are kept.
                    val monthData = _dateMonthData ?: NXPDateData()
                    DatePickerDialog(requireContext(),
                        { _, year, month, _ ->
                            _dateMonthData = NXPDateData(year, month + 1, 1)   // DatePickerDialog month.0 - 기간.1 convert
                            (this@NXPPeriodFragment.binding as FragmentPeriodBinding?)?.periodMonth?.text = getString(R.string.period_year_month, year, month + 1)
                        },
                        monthData.year,
                        monthData.month - 1,           // DatePickerDialog month.0 - 기간.1 convert
                        1
                    ).show()
                }
                (_dateMonthData ?: NXPDateData()).let { binding.periodMonth.text = getString(R.string.period_year_month, it.year, it.month) }

                // 기간 zero
                binding.periodStart.let { start ->
                    start.text = _dateStartData?.toString() ?: ""
                    start.setOnClickListener {
                        // Opens on the chosen start, else the chosen end, else today.
                        val initData = _dateStartData ?: _dateEndData ?: nowDate
                        DatePickerDialog(requireContext(), { _, year, month, day ->
                            val selected = NXPDateData(year, month + 1, day)      // DatePickerDialog month.0 - 기간.1 convert
                            val selectedText = selected.toString()
                            // 최소 날짜 <= 시작일 <= 종료일(없으면 오늘)
                            _dateStartData = when {
                                // The upper bound is checked first. A day after the end, or after
                                // today when no end is set, becomes that bound. With the end on
                                // the 15th, picking the 20th stores the 15th.
                                selectedText > (_dateEndData ?: nowDate).toString() -> _dateEndData ?: nowDate
                                // Only after that is a day before minimumDate raised to it. Both
                                // checks compare toString text, not calendar values.
                                selectedText < minimumDate.toString() -> minimumDate
                                else -> selected
                            }
                            (this@NXPPeriodFragment.binding as FragmentPeriodBinding?)?.periodStart?.text = _dateStartData.toString()
                        },
                            initData.year,
                            initData.month - 1,           // DatePickerDialog month.0 - 기간.1 convert
                            initData.day
                        ).show()
                    }
                }   //기간 zero

                // 기간 one
                binding.periodEnd.let { end ->
                    end.text = _dateEndData?.toString() ?: ""
                    end.setOnClickListener {
                        // Opens on the chosen end, else the chosen start, else today.
                        val initData = _dateEndData ?: _dateStartData ?: nowDate
                        DatePickerDialog(requireContext(), { _, year, month, day ->
                            val selected = NXPDateData(year, month + 1, day)      // DatePickerDialog month.0 - 기간.1 convert
                            val selectedText = selected.toString()
                            // 시작일(없으면 최소 날짜) <= 종료일 <= 오늘
                            _dateEndData = when {
                                // A future day becomes today. For example, picking tomorrow stores
                                // today.
                                selectedText > nowDate.toString() -> nowDate
                                // A day before the start, or before minimumDate when no start is
                                // set, is raised to that bound.
                                selectedText < (_dateStartData ?: minimumDate).toString() -> _dateStartData ?: minimumDate
                                else -> selected
                            }
                            // Written through the captured view, whereas the start picker looks
                            // the binding up again.
                            end.text = _dateEndData.toString()
                        },
                            initData.year,
                            initData.month - 1,           // DatePickerDialog month.0 - 기간.1 convert
                            initData.day
                        ).show()
                    }
                }

                // 하단 버튼 그룹
                binding.layoutButtons.let { bottomSheetButtons ->
                    (bottomSheetButtons.b as NXPButton).isVisible = false
                    (bottomSheetButtons.c as NXPButton).let { c ->
                        c.setText(R.string.inquiry_btn)
                        // Button c is reused as the inquiry button, and button b is hidden.
                        c.isVisible = true
                        // The fragment is the click listener, and onClick acts only for this
                        // button.
                        c.setOnClickListener(this@NXPPeriodFragment)
                    }

                }   // End of =binding.layoutButtons
            }
        }
    }

    override fun makeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflated without attaching; the container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_period, container, false)
        // 필수 뷰를 차례로 찾고, 없으면 해당 ID를 예외 메시지에 남긴다
        var missingId = R.id.layout_buttons
        // Each lookup sets missingId before it searches. An early return@run therefore leaves the
        // ID of the first view not found, and the throw below names it.
        run {
            val layoutButtonsView = ViewBindings.findChildViewById<View>(view, R.id.layout_buttons) ?: return@run
            // The button group gets its own binding from the layout_buttons view.
            val layoutButtons = `i$a`.bind(layoutButtonsView)
            missingId = R.id.layout_tab
            val layoutTab = ViewBindings.findChildViewById<TabLayout>(view, R.id.layout_tab) ?: return@run
            missingId = R.id.layout_tab_monthly
            val layoutTabMonthly = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layout_tab_monthly) ?: return@run
            missingId = R.id.layout_tab_period
            val layoutTabPeriod = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_tab_period) ?: return@run
            missingId = R.id.period_contents
            // Lookups whose results are thrown away still make these views required. If one is
            // absent, the whole binding fails.
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.period_contents) ?: return@run
            missingId = R.id.period_description
            val periodDescription = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.period_description) ?: return@run
            missingId = R.id.period_end
            val periodEnd = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.period_end) ?: return@run
            missingId = R.id.period_month
            val periodMonth = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.period_month) ?: return@run
            missingId = R.id.period_separator
            ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.period_separator) ?: return@run
            missingId = R.id.period_start
            val periodStart = ViewBindings.findChildViewById<NXPLv2TextView>(view, R.id.period_start) ?: return@run
            missingId = R.id.period_title
            ViewBindings.findChildViewById<NXPTextView>(view, R.id.period_title) ?: return@run
            // Reached only when every lookup succeeds. It returns from makeViewBinding itself and
            // skips the throw.
            return FragmentPeriodBinding(view as ConstraintLayout, layoutButtons, layoutTab, layoutTabMonthly, layoutTabPeriod, periodDescription, periodEnd, periodMonth, periodStart)
        }
        // Reached only through a return@run. It reports the resource name of the view that could
        // not be found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onClick(view: View?) {
        // Ignores clicks once the fragment is no longer added.
        if (!isAdded) return

        (binding as FragmentPeriodBinding?)?.let {
            // The listener is cast to NXPPeriodDialog, and this fragment is passed on so the
            // dialog can read its period.
            if (view == (it.layoutButtons.c as NXPButton)) listener?.let { eventListener -> (eventListener as NXPPeriodDialog).bottomButtonClicked(this) }
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away so the TabLayout stops calling this fragment.
        // runCatching absorbs a failure if the binding is already gone.
        runCatching { (binding as FragmentPeriodBinding?)?.layoutTab?.removeOnTabSelectedListener(this) }
        // Resetting this lets the next initView's reselect of the default tab be handled again.
        _selectedTab = null
        super.onDestroyView()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Acts only while no tab has been handled yet, which is the case when initView selects the
        // tab already shown. Later reselects change nothing.
        if (_selectedTab == null) {
            tabSelection(tab)
        }
    }
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tabSelection(tab)
    }
    /**
     * Nothing to undo here, since tabSelection restyles all tabs at once.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
    fun tabSelection(tab: TabLayout.Tab?) {
        if (!isAdded) return
        // Stored before the styling below, which compares every tab against this position.
        _selectedTab = tab

        (binding as FragmentPeriodBinding?)?.let { binding ->
            val layoutTabPeriod: View = binding.layoutTabPeriod
            // Below, the TabLayout's first child is treated as the row of tab views. Each TextView
            // in the selected tab gets weight 700 and all others get 500; runCatching keeps an
            // unexpected view tree from stopping the switch.
            val layoutTabMonthly: View = binding.layoutTabMonthly

            (binding.layoutTab as ViewGroup).let { layoutTab ->
                runCatching {
                    (layoutTab.getChildAt(0) as? ViewGroup)?.let { layoutTabRow ->
                        for (i in 0 until layoutTabRow.childCount) {
                            (layoutTabRow.getChildAt(i) as? ViewGroup)?.let { layoutTabItem ->
                                for (j in 0 until layoutTabItem.childCount)
                                    (layoutTabItem.getChildAt(j) as? TextView)?.let { tab ->
                                        if (i == _selectedTab?.position) tab.updateTypeface(700) else tab.updateTypeface(500)
                                    }
                            }
                        }
                    }
                } // End of layoutTab
            }

            // A null tab, or a position matching neither InquiryType value, leaves the mode and
            // panels unchanged.
            val switchData = tab?.position
            when {
                switchData == InquiryType.Month.value -> {
                    _inquiryType = InquiryType.Month
                    // Only one panel is visible at a time, and it always matches _inquiryType.
                    layoutTabMonthly.isVisible = true
                    layoutTabPeriod.isVisible = false
                }

                switchData == InquiryType.Date.value -> {
                    _inquiryType = InquiryType.Date
                    layoutTabMonthly.isVisible = false
                    layoutTabPeriod.isVisible = true
                }
            }
        }
    }

    /** The sheet opens on the period picked before: its days, and its month for the monthly tab. */
    fun presetPeriod(start: NXPDateData?, end: NXPDateData?) {
        // A null argument keeps the value already set.
        if (start != null) {
            _dateStartData = start
            // The month comes from the start day, so the monthly tab opens on the start's month.
            _dateMonthData = NXPDateData(start.year, start.month, 1)
        }
        if (end != null) {
            // Stored as given; the picker clamps apply only to days chosen in the dialogs.
            _dateEndData = end
        }
    }

    // 월별 조회일 때는 해당 월의 첫날 (최소 날짜보다 이전이면 최소 날짜)
    val dateStartData: NXPDateData?
        get() = if (_inquiryType == InquiryType.Month) (_dateMonthData ?: NXPDateData()).run {
            // In Month mode the start is the first day of the chosen month, or of the current
            // month if none is chosen. It is raised to minimumDate when the month begins before
            // the allowed range, and lowered to today when the month begins after today.
            NXPDateData(year, month, convertCalendar(true).getActualMinimum(Calendar.DAY_OF_MONTH))
        }.let { if (it.toString().compareTo(minimumDate.toString()) < 0) minimumDate else if (it.toString().compareTo(nowDate.toString()) > 0) nowDate else it } else _dateStartData

    // 월별 조회일 때는 해당 월의 마지막 날 (오늘보다 이후면 오늘)
    val dateEndData: NXPDateData?
        get() = if (_inquiryType == InquiryType.Month) (_dateMonthData ?: NXPDateData()).run {
            // In Month mode the end is the month's real last day, for example 29 for February of a
            // leap year. It is lowered to today for the current month, and raised to minimumDate
            // when the month ends before the allowed range.
            NXPDateData(year, month, convertCalendar(false).getActualMaximum(Calendar.DAY_OF_MONTH))
        }.let { if (it.toString().compareTo(nowDate.toString()) > 0) nowDate else if (it.toString().compareTo(minimumDate.toString()) < 0) minimumDate else it } else _dateEndData

}
