package com.zenvitec.booster.internal.library.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Shows a screen's error message in place of its content. */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val messageView = TextView(context).also { addView(it) }

    val message: CharSequence get() = messageView.text

    fun show(message: CharSequence) {
        messageView.text = message
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
