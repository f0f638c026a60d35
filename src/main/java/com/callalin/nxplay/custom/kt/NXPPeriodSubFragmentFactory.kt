package com.callalin.nxplay.custom.kt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Makes the period sheet's pages with the sheet's settings (also when the system restores them):
 * the period page with the first inquiry type, the month and calendar pickers with how far back
 * they reach and the longest period.
 */
class NXPPeriodSubFragmentFactory(
    private val inquiryType: NXPPeriodDialog.InquiryType,
    private val days: Int,
    private val years: Int,
    private val dialog: NXPPeriodDialog
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
        NXPPeriodFragment::class.java.name -> NXPPeriodFragment(inquiryType, days, years, dialog)
        NXPMonthSelectFragment::class.java.name -> NXPMonthSelectFragment(years, dialog)
        NXPCalendarFragment::class.java.name -> NXPCalendarFragment(years, days, dialog)
        else -> super.instantiate(classLoader, className)
    }
}
