package com.callalin.nxplay.supersonic

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.callalin.nxplay.R

/**
 * Asks on the earn-daily screen for consent to use the advertising ID: the left button
 * (leftListener) declines, the right one (rightListener) agrees.
 */
class NXPAdIDConfirmSupersonicDialog(
    context: Context,
    private val leftListener: View.OnClickListener,
    private val rightListener: View.OnClickListener
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_id_supersonic)
        findViewById<TextView>(R.id.adIdSupersonicCancel).setOnClickListener(leftListener)
        findViewById<TextView>(R.id.adIdSupersonicAgree).setOnClickListener(rightListener)
    }
}
