package com.callalin.platform.ui.policy.fundssettlement.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The settlement fund's item confirmation: the items, their price, the policy's terms and purchase. */
class NUISettlementFundItemConfirmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val column = settlementFundColumn()
    private val title = TextView(context)
    private val closeButton = settlementFundButton(context, "\u2715")
    private val itemDetail: TextView
    private val itemPrice: TextView
    private val terms = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val confirmButton = settlementFundButton(context)

    init {
        column.settlementFundHeader(title, closeButton)
        itemDetail = column.settlementFundText()
        itemPrice = column.settlementFundText(16f)
        column.addView(terms)
        column.addView(confirmButton)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setItemDetailText(text: String) {
        itemDetail.text = text
    }

    fun setItemPriceText(text: String) {
        itemPrice.text = text
    }

    /** One more term line; a click opens its detail. */
    fun addTerm(text: String, listener: View.OnClickListener) {
        terms.settlementFundText().apply {
            this.text = text
            setOnClickListener(listener)
        }
    }

    fun setOnConfirmButton(text: String, listener: View.OnClickListener) {
        confirmButton.text = text
        confirmButton.setOnClickListener(listener)
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }
}
