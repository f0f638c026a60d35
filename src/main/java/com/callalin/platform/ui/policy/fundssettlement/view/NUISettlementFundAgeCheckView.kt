package com.callalin.platform.ui.policy.fundssettlement.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The settlement fund's age check: what the item is, the birth year and month to pick, and confirm. */
open class NUISettlementFundAgeCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val column = settlementFundColumn()
    private val title = android.widget.TextView(context)
    private val closeButton = settlementFundButton(context, "\u2715")
    private val description: android.widget.TextView
    private val birthDay: android.widget.TextView
    private val confirmButton = settlementFundButton(context)

    init {
        column.settlementFundHeader(title, closeButton)
        description = column.settlementFundText()
        birthDay = column.settlementFundText(16f).apply { text = "----/--" }
        confirmButton.isEnabled = false
        column.addView(confirmButton)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setDescriptionText(text: String) {
        description.text = text
    }

    fun setBirthDay(text: String) {
        birthDay.text = text
    }

    fun setConfirmButtonEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    fun setConfirmButton(text: String, listener: View.OnClickListener) {
        confirmButton.text = text
        confirmButton.setOnClickListener(listener)
    }

    fun setOnBirthDayEditTextClickListener(listener: View.OnClickListener) {
        birthDay.setOnClickListener(listener)
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }
}
