/*
 * Bottom sheet page with a CalendarView for picking a single day within a bounded range. The
 * owning NXPPeriodDialog sets selectedDate, startDate, _limitDate and dateSelectListener before
 * showing it. initView turns those into the calendar's minimum and maximum, and each tap on a day
 * replaces selectedDate. On confirm, onClick checks the choice against the bounds, hands it to
 * dateSelectListener and asks the dialog to go back through bottomButtonClicked.
 */
package com.callalin.nxplay.custom.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.fsn.cauly.Y.i
import com.fsn.cauly.Y.`i$a`
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPButton
import com.callalin.nxplay.databinding.FragmentCalendarBinding
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NXPCalendarFragment(yearBack: Int, val days: Int, listener: NXPPeriodDialog) :
    NXPBottomSheetSubFragment(listener) {
    var selectedDate: NXPDateData = NXPDateData()

    /**
     * Earliest day allowed when no start date is given: today moved back yearBack years and then
     * forward one day. With yearBack 2, that is the day after the same calendar day two years ago.
     */
    val minDate: NXPDateData
    val nowDate = NXPDateData()

    /**
     * When set, this becomes the calendar's lower bound and is also the earliest day accepted on
     * confirm.
     */
    var startDate: NXPDateData? = null
    var dateSelectListener: ((NXPDateData) -> Unit)? = null

    /**
     * Latest day accepted on confirm; it also sets the calendar's upper bound, capped at today.
     */
    var _limitDate: NXPDateData? = null

    init {
        val minCalendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, -yearBack)
            add(Calendar.DAY_OF_MONTH, 1)
        }

        minDate = NXPDateData(minCalendar)
    }

    override fun initView() {
        (binding as FragmentCalendarBinding?)?.apply {
            layoutButtons.apply {
                (b as NXPButton).visibility = View.GONE

                (c as NXPButton).apply {
                    setText(R.string.confirm_btn)
                    visibility = View.VISIBLE
                    setOnClickListener(this@NXPCalendarFragment)
                }
            }

            calendar.apply {
                minDate = (startDate ?: this@NXPCalendarFragment.minDate).convertCalendar(true).timeInMillis

                val minMax = _limitDate?.let {
                    // Compares by string form, so this relies on NXPDateData.toString sorting the
                    // same way as the dates; a limit later than today yields today.
                    if (it.toString() > nowDate.toString()) nowDate else it
                } ?: nowDate
                maxDate = minMax.convertCalendar(false).timeInMillis

                // CalendarView reports months starting from 0, hence month + 1 for NXPDateData.
                setOnDateChangeListener {view, year, month, dayOfMonth ->
                    selectedDate = NXPDateData(year, month + 1, dayOfMonth)
                }
            }

        }
    }

    override fun makeViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)

        // Starts as the calendar id and becomes layout_buttons once the calendar is found, so the
        // exception names the first missing view.
        var missingId = R.id.calendar
        val calendar = ViewBindings.findChildViewById<CalendarView>(view, R.id.calendar)
        if (calendar != null) {
            missingId = R.id.layout_buttons
            val buttonsView = ViewBindings.findChildViewById<View>(view, R.id.layout_buttons)
            if (buttonsView != null) {
                val layoutButtons = `i$a`.bind(buttonsView)
                return FragmentCalendarBinding(view as ConstraintLayout, calendar, layoutButtons)
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(clickedView: View) {
        if (isAdded) {
            (binding as FragmentCalendarBinding?)?.let {
                if (clickedView === (it.layoutButtons.c as NXPButton)) {//confirm
                    // The range checks run only when both a limit and a start date are set. A date
                    // past the limit or before the start shows a toast and returns, so neither the
                    // listener nor the dialog is notified.
                    _limitDate?.let {limit ->
                        startDate?.let { start ->
                            val selectedString = selectedDate.toString()

                            if (selectedString > limit.toString()) {
                                Toast.makeText(requireContext(), getString(R.string.playpoint_history_over_period, days), Toast.LENGTH_SHORT).show()
                                return
                            }

                            if (selectedString < start.toString()) {
                                Toast.makeText(requireContext(), getString(R.string.playpoint_history_invalid_period), Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                    }

                    // The listener receives the date before the dialog pops this page.
                    dateSelectListener?.invoke(selectedDate)

                    (listener as NXPPeriodDialog?)?.bottomButtonClicked(this)
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // shows the selected date once the view is ready
        CoroutineScope(Dispatchers.Default).launch {
            // The calendar is a view, so its date is set on the main thread; launching from
            // Default makes this run after onViewCreated returns rather than inside it.
            withContext(Dispatchers.Main) {
                (binding as FragmentCalendarBinding?)?.calendar?.date =
                    selectedDate.convertCalendar(false).timeInMillis
            }
        }
    }
}
