package com.callalin.platform.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/** A year and month picker (the years up to this one) with cancel and confirm, which its listener hears. */
open class NUIDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface NXPDatePickerListener {
        fun onConfirm(year: Int, month: Int)
        fun onCancel()
    }

    private val now = Calendar.getInstance()
    val yearPicker = NumberPicker(context).apply {
        minValue = now.get(Calendar.YEAR) - 100
        maxValue = now.get(Calendar.YEAR)
        value = now.get(Calendar.YEAR)
    }
    val monthPicker = NumberPicker(context).apply {
        minValue = 1
        maxValue = 12
        value = now.get(Calendar.MONTH) + 1
    }
    val cancelButton = Button(context).apply { text = context.getString(android.R.string.cancel) }
    val confirmButton = Button(context).apply { text = context.getString(android.R.string.ok) }

    var listener: NXPDatePickerListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(LinearLayout(context).apply {
            addView(yearPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(monthPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        addView(LinearLayout(context).apply {
            addView(cancelButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(confirmButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        cancelButton.setOnClickListener { listener?.onCancel() }
        confirmButton.setOnClickListener { listener?.onConfirm(yearPicker.value, monthPicker.value) }
    }
}
