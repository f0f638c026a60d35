package com.callalin.platform.ui.policy.fundssettlement.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The settlement fund's question to a minor: does a parent agree to the purchase (yes / no). */
class NUISettlementFundParentConfirmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val column = settlementFundColumn()
    private val title = TextView(context)
    private val backButton = settlementFundButton(context, "\u2039")
    private val closeButton = settlementFundButton(context, "\u2715")
    private val description: TextView
    private val yesButton = settlementFundButton(context)
    private val noButton = settlementFundButton(context)

    init {
        column.settlementFundHeader(title, backButton, closeButton)
        description = column.settlementFundText()
        column.addView(LinearLayout(context).apply {
            addView(noButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(yesButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setDescriptionText(text: String) {
        description.text = text
    }

    fun setYesButton(text: String, listener: View.OnClickListener) {
        yesButton.text = text
        yesButton.setOnClickListener(listener)
    }

    fun setNoButton(text: String, listener: View.OnClickListener) {
        noButton.text = text
        noButton.setOnClickListener(listener)
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun setOnBackButtonClickListener(listener: View.OnClickListener) {
        backButton.setOnClickListener(listener)
    }
}
