package com.callalin.nxplay.custom.kt

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.callalin.nxplay.custom.LoadingDialog
import com.callalin.nxplay.util.NXPPrefCtl

/**
 * Base of the history pages (play point all/charge/use, Nexon cash): the host screen and the app
 * preferences once attached, a loading dialog, and the period picker (NXPPeriodDialog) whose
 * chosen range comes back as [start, end] in yyyyMMdd.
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
        val dialog = NXPPeriodDialog()
        dialog.inQuiryListener = { _, startDate, endDate ->
            listener(arrayOf(toDateString(startDate), toDateString(endDate)))
        }
        dialog.show(childFragmentManager, "NXPPeriodDialog")
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
    }

    private fun toDateString(date: NXPDateData): String =
        String.format("%04d%02d%02d", date.year, date.month, date.day)
}
