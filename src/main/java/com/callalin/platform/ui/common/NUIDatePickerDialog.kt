package com.callalin.platform.ui.common

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.platform.ui.base.NUIDialogBase

/** The year and month picker as a dialog: its listener hears the choice or the cancel, then it closes. */
class NUIDatePickerDialog : NUIDialogBase() {
    private var datePickerListener: NUIDatePickerView.NXPDatePickerListener? = null

    fun setDatePickerListener(listener: NUIDatePickerView.NXPDatePickerListener) {
        datePickerListener = listener
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        NUIDatePickerView(activity).apply {
            listener = object : NUIDatePickerView.NXPDatePickerListener {
                override fun onConfirm(year: Int, month: Int) {
                    datePickerListener?.onConfirm(year, month)
                    dismiss()
                }

                override fun onCancel() {
                    datePickerListener?.onCancel()
                    dismiss()
                }
            }
        }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity): NUIDatePickerDialog =
            NUIDatePickerDialog().apply {
                arguments = Bundle().apply { putInt(KEY_THEME, getToyDefaultTheme(activity)) }
            }
    }
}
