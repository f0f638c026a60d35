/*
 * Bottom sheet page with two number pickers for choosing a year and a month. The range runs from
 * the month yearBack years ago up to the current month. initView sets the year picker's range and
 * the month picker's range for the selected year, and each year change recomputes and clamps the
 * month range through getMinMaxMonths. On confirm, onClick reports the first day of the picked
 * month to dateSelectListener and asks the owning NXPPeriodDialog to go back.
 */
package com.callalin.nxplay.custom.kt

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.fsn.cauly.Y.i
import com.fsn.cauly.Y.`i$a`
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPButton
import com.callalin.nxplay.databinding.FragmentMonthBinding
import java.util.Calendar
import java.util.Date

class NXPMonthSelectFragment(yearBack: Int, listener: NXPPeriodDialog) :
    NXPBottomSheetSubFragment(listener) {
    /**
     * Starting position of the pickers; values outside the allowed range are clamped in initView.
     */
    var selectedDate: NXPDateData = NXPDateData()
    var dateSelectListener: ((NXPDateData) -> Unit)? = null

    /**
     * Today moved back yearBack years and then forward one day; only its year and month are used
     * by the pickers.
     */
    val minimumDate: NXPDateData
    val nowDate = NXPDateData()

    init {
        val minimumCalendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, -yearBack)
            add(Calendar.DAY_OF_MONTH, 1)
        }

        minimumDate = NXPDateData(minimumCalendar)
    }

    override fun initView() {
        (binding as FragmentMonthBinding?)?.apply {
            layoutButtons.apply {
                (b as NXPButton).visibility = View.GONE

                (c as NXPButton).apply {
                    setText(R.string.confirm_btn)
                    visibility = View.VISIBLE
                    setOnClickListener(this@NXPMonthSelectFragment)
                }
            }

            val minMaxMonths = getMinMaxMonths(selectedDate.year)

            pickerYear.apply {
                // Any exception here stops the rest of the year picker setup without reaching the
                // caller.
                runCatching {
                    minValue = minimumDate.year
                    maxValue = nowDate.year

                    // Clamps into the range: with 2022..2024, a selected year of 2020 shows 2022
                    // and 2026 shows 2024.
                    value = when {
                        selectedDate.year < minValue -> minValue
                        selectedDate.year > maxValue -> maxValue
                        else -> selectedDate.year
                    }

                    // Wrapping is off, so scrolling stops at the first and last year instead of
                    // cycling round.
                    wrapSelectorWheel = false

                    // Each year change narrows the month picker and pulls its current month into
                    // the new range. For example, moving to the current year in month 5 while 9 is
                    // shown leaves 5.
                    setOnValueChangedListener { picker, oldVal, newVal ->
                        val minMaxMonths = getMinMaxMonths(newVal)

                        pickerMonth.apply {
                            minValue = minMaxMonths[0]
                            maxValue = minMaxMonths[1]

                            value = when {
                                this.value < minValue -> minValue
                                this.value > maxValue -> maxValue
                                else -> this.value
                            }
                        }
                    }

                    // java.util.Date counts years from 1900, hence value - 1900; only the year is
                    // printed.
                    setFormatter { value -> DateFormat.format("yyyy.", Date(value - 1900, 1, 1)).toString() }
                }
            }

            pickerMonth.apply {
                minValue = minMaxMonths[0]
                maxValue = minMaxMonths[1]

                value = when {
                    selectedDate.month < minValue -> minValue
                    selectedDate.month > maxValue -> maxValue
                    else -> selectedDate.month
                }

                wrapSelectorWheel = false

                // The month index passed to Date starts at 0, hence value - 1. The year comes from
                // selectedDate rather than the picker, and only MM is printed.
                setFormatter { value -> DateFormat.format("MM", Date((selectedDate.year - 1900), value - 1, 1)).toString() }
            }

        }
    }

    /**
     * Returns [min, max] months for a year: normally 1..12, ending at the current month for the
     * current year, or starting at minimumDate's month for its year. If the year matches both,
     * only the current-year branch applies.
     */
    fun getMinMaxMonths(selectedYear: Int): Array<Int> {
        var minMonth = 1
        var maxMonth = 12

        if (selectedYear == nowDate.year) maxMonth = nowDate.month
        else if (selectedYear == minimumDate.year) minMonth = minimumDate.month

        return arrayOf(minMonth, maxMonth)
    }

    override fun makeViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_month, container, false)

        // Moves through layout_buttons, picker_month and picker_year in turn, so the exception
        // names the first one that is missing.
        var missingId = R.id.layout_buttons
        val buttonsView = ViewBindings.findChildViewById<View>(view, R.id.layout_buttons)
        if (buttonsView != null) {
            val layoutButtons = `i$a`.bind(buttonsView)
            missingId = R.id.picker_month
            val pickerMonth = ViewBindings.findChildViewById<NXPNumberPicker>(view, R.id.picker_month)
            if (pickerMonth != null) {
                missingId = R.id.picker_year
                val pickerYear = ViewBindings.findChildViewById<NXPNumberPicker>(view, R.id.picker_year)
                if (pickerYear != null) {
                    return FragmentMonthBinding(view as ConstraintLayout, layoutButtons, pickerMonth, pickerYear)
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(clickedView: View) {
        (binding as FragmentMonthBinding?)?.apply {
            if (clickedView === (layoutButtons.c as NXPButton)) {
                (this@NXPMonthSelectFragment.binding as FragmentMonthBinding?)?.let {
                    // The day is fixed to 1, so the reported date is always the first day of the
                    // picked month.
                    dateSelectListener?.invoke(
                        NXPDateData(
                            it.pickerYear.value,
                            it.pickerMonth.value,
                            1
                        )
                    )
                }

                (listener as NXPPeriodDialog?)?.bottomButtonClicked(this@NXPMonthSelectFragment)
            }
        }
    }
}
