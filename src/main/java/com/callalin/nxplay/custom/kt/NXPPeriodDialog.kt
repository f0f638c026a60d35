/*
 * Period picker sheet that shows NXPPeriodFragment as its root page and pushes a calendar page on
 * top of it for single days. Sub-pages report their confirm button through bottomButtonClicked.
 * The root page sends the chosen type and both dates to inQuiryListener and closes the sheet,
 * while the month and calendar pages only pop back. A back-stack listener enables the back
 * callback only while a page is pushed, so back first returns to the root page and otherwise falls
 * to the dialog's own handling.
 */
package com.callalin.nxplay.custom.kt

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.callalin.nxplay.R
import java.util.Calendar

class NXPPeriodDialog : NXPBottomSheetDialog(), NXPBottomSheetSubFragment.PeriodListener, NXPBottomSheetSubFragment.EventListener, FragmentManager.OnBackStackChangedListener {

    var inQuiryListener: ((InquiryType, NXPDateData, NXPDateData) -> Unit)? = null

    @set:JvmName("setInquiryTypeValue")
    var inquiryType = InquiryType.Month
    var days = 90
    var years = 2

    /**
     * Built when the dialog is constructed, so it receives the default type, days and years; later
     * changes to those properties don't reach it.
     */
    val _fragmentFactory = NXPPeriodSubFragmentFactory(inquiryType, days, years, this)

    val _periodFragment: NXPPeriodFragment by lazy {
        _fragmentFactory.instantiate(requireContext().classLoader, NXPPeriodFragment::class.java.name) as NXPPeriodFragment
    }
    /**
     * Lazy, so these pages read years and days at first use rather than at construction.
     */
    val _monthFragment: NXPMonthSelectFragment by lazy { NXPMonthSelectFragment(years, this) }
    val _calendarFragment: NXPCalendarFragment by lazy { NXPCalendarFragment(years, days, this) }

    val onBackPressedCallback = object: OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            pop()
        }
    }

    enum class InquiryType(val value: Int) {
        Month(0),
        Date(1)
    }

    /**
     * Without a result listener there is nothing to report to, so the base class dismisses the
     * sheet on attach.
     */
    override val isLossState: Boolean
        get() = inQuiryListener == null

    /** The picked period as its two days (the Nexon cash history's form of inQuiryListener). */
    fun interface OnSelectedPeriodListener {
        fun onSelectedPeriod(start: NXPDateData, end: NXPDateData)
    }

    private var _presetStartDate: NXPDateData? = null
    private var _presetEndDate: NXPDateData? = null

    fun setOnSelectedPeriodListener(listener: OnSelectedPeriodListener?) {
        // Adapts the two-date listener to the three-argument form by dropping the type; passing
        // null clears inQuiryListener.
        inQuiryListener = listener?.let { selected -> { _, start, end -> selected.onSelectedPeriod(start, end) } }
    }

    /** The period shown when the sheet opens (the one picked before). */
    fun setStartDate(date: NXPDateData?) {
        _presetStartDate = date
    }

    fun setEndDate(date: NXPDateData?) {
        _presetEndDate = date
    }

    fun setInquiryType(type: InquiryType) {
        inquiryType = type
    }

    override fun makeContentView() {
        // The type is set on the page here because the factory only received the construction-time
        // default.
        _periodFragment._inquiryType = inquiryType
        _periodFragment.presetPeriod(_presetStartDate, _presetEndDate)
        // Not added to the back stack, so this page is the root and pop never removes it.
        replace(_periodFragment, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        with(childFragmentManager) {
            // Must be set before super.onCreate, which can restore child fragments through this
            // factory.
            fragmentFactory = _fragmentFactory

            super.onCreate(savedInstanceState)

            addOnBackStackChangedListener(this@NXPPeriodDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            if (it is ComponentDialog) {
                // Tied to this fragment's lifecycle and starts disabled; onBackStackChanged turns
                // it on only while a page is pushed.
                it.onBackPressedDispatcher?.addCallback(this@NXPPeriodDialog, onBackPressedCallback)
            }
        }
    }

    fun bottomButtonClicked(subFragment: NXPBottomSheetSubFragment) {
        if (subFragment === _periodFragment) {
            if (isAdded) {
                // A missing start or end date makes requireNotNull throw, which shows the
                // invalid-period toast and keeps the sheet open. An exception from the listener
                // takes the same path.
                runCatching {
                    val startDate = requireNotNull(_periodFragment.dateStartData)
                    val endData = requireNotNull(_periodFragment.dateEndData)

                    inQuiryListener?.invoke(_periodFragment._inquiryType, startDate, endData)

                    dismiss()
                }.onFailure {
                    Toast.makeText(context, getString(R.string.playpoint_history_invalid_period), Toast.LENGTH_SHORT).show()
                }
            }

        } else if (subFragment === _monthFragment) {
            pop()

        } else if (subFragment === _calendarFragment) {
            pop()

        }
    }

    override fun onBackStackChanged() {
        onBackPressedCallback.isEnabled = childFragmentManager.backStackEntryCount >= 1
    }

    fun pop() {
        runCatching {
            // This return leaves pop itself because runCatching is inline. If the fragment is
            // detached, requireActivity throws, the exception is caught and the call does nothing.
            if (requireActivity().isFinishing) return

            childFragmentManager.popBackStack()
        }
    }

    fun replace(fragment: NXPBottomSheetSubFragment, addToBackStack: Boolean) {
        runCatching {
            if (requireActivity().isFinishing) return

            childFragmentManager.beginTransaction().apply {
                replace(R.id.layout_content, fragment)
                if (addToBackStack) addToBackStack(null)
                commit()
            }
        }
    }

    fun showCalendarDetail(selectedDate: NXPDateData, startDate: NXPDateData?, dateSelectListener: ((NXPDateData) -> Unit)?) {
        _calendarFragment.apply {
            this.selectedDate = selectedDate

            if (startDate != null) {
                // The last accepted day is start plus days - 1, so with days 90 the inclusive
                // range spans 90 days.
                _limitDate =
                    NXPDateData(startDate.convertCalendar(false).also { it.add(Calendar.DAY_OF_MONTH, days - 1) })
            } else {
                _limitDate = null
            }

            this.startDate = startDate
            this.dateSelectListener = dateSelectListener

            // Pushed onto the back stack, so confirm or back pops to the period page.
            replace(this, true)
        }
    }
}
