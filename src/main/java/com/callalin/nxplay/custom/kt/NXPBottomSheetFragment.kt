package com.callalin.nxplay.custom.kt

import android.app.DatePickerDialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.callalin.nxplay.custom.LoadingDialog
import com.callalin.nxplay.util.NXPPrefCtl
import java.util.Calendar

/**
 * Base of the history pages (play point all/charge/use, Nexon cash): the host screen and the app
 * preferences once attached, a loading dialog, and the period picker whose chosen range comes back
 * as [start, end] in yyyyMMdd: the start day, then the end day (not before the start, not after
 * today). The range is handed on only when both days were picked.
 */
open class NXPBottomSheetFragment : Fragment() {

    lateinit var mActivity: FragmentActivity
    lateinit var mNXPPrefCtl: NXPPrefCtl
    var mLoadingDialog: LoadingDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
        mNXPPrefCtl = NXPPrefCtl.getInstance(context)
    }

    fun showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getDialog(mActivity, 1)
        }
        runCatching {
            if (!mActivity.isFinishing && mLoadingDialog?.isShowing != true) mLoadingDialog?.show()
        }
    }

    fun dismissLoadingDialog() {
        runCatching {
            if (mLoadingDialog?.isShowing == true) mLoadingDialog?.dismiss()
        }
    }

    /** Opens the period picker; the picked range is passed on as [start, end] (yyyyMMdd). */
    fun getPeriod(listener: (Array<String>) -> Unit) {
        val today = Calendar.getInstance()
        DatePickerDialog(mActivity, { _, startYear, startMonth, startDay ->
            val start = Calendar.getInstance().apply { set(startYear, startMonth, startDay, 0, 0, 0) }
            DatePickerDialog(mActivity, { _, endYear, endMonth, endDay ->
                listener(arrayOf(toDateString(startYear, startMonth + 1, startDay), toDateString(endYear, endMonth + 1, endDay)))
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.minDate = start.timeInMillis
                datePicker.maxDate = today.timeInMillis
                show()
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).apply {
            datePicker.maxDate = today.timeInMillis
            show()
        }
    }

    /** The same picker, for pages that take the two days apart. */
    fun getPeriod(listener: (String, String) -> Unit) {
        getPeriod { period: Array<String> -> listener(period[0], period[1]) }
    }

    /** A yyyyMMdd day as the pages show it, yyyy.MM.dd (other text stays as it is). */
    fun String.reformatDateString(): String =
        if (length == 8 && all { it.isDigit() }) "${substring(0, 4)}.${substring(4, 6)}.${substring(6, 8)}" else this

    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
    }

    private fun toDateString(year: Int, month: Int, day: Int): String =
        String.format("%04d%02d%02d", year, month, day)
}
