package com.callalin.platform.ui.policy.fundssettlement.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The settlement fund screens' parts: a white column, its header (title and close) and its texts and buttons. */
internal fun FrameLayout.settlementFundColumn(): LinearLayout {
    setBackgroundColor(Color.WHITE)
    val pad = (16 * resources.displayMetrics.density).toInt()
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, pad, pad, pad)
        this@settlementFundColumn.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

internal fun LinearLayout.settlementFundHeader(title: TextView, vararg buttons: Button) {
    val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    title.textSize = 18f
    title.setTextColor(Color.rgb(0x22, 0x22, 0x22))
    row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    buttons.forEach { row.addView(it) }
    addView(row)
}

internal fun LinearLayout.settlementFundText(sizeSp: Float = 14f): TextView =
    TextView(context).apply {
        textSize = sizeSp
        setTextColor(Color.rgb(0x33, 0x33, 0x33))
        setPadding(0, (8 * resources.displayMetrics.density).toInt(), 0, 0)
        this@settlementFundText.addView(this)
    }

internal fun settlementFundButton(context: Context, text: String = ""): Button =
    Button(context).apply {
        this.text = text
        isAllCaps = false
    }
