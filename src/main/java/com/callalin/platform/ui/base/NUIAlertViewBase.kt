package com.callalin.platform.ui.base

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.callalin.platform.ui.R

/**
 * The content of an alert dialog: a title, a message and up to two buttons, found by their ids
 * (alert_dialog_title, alert_text_contents, alert_btn_positive, alert_btn_negative) once the
 * layout is inflated. A title or button given empty text is hidden.
 */
abstract class NUIAlertViewBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    protected var titleView: TextView? = null
    protected var messageView: TextView? = null
    protected var positiveButton: Button? = null
    protected var negativeButton: Button? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.alert_dialog_title)
        messageView = findViewById(R.id.alert_text_contents)
        positiveButton = findViewById(R.id.alert_btn_positive)
        negativeButton = findViewById(R.id.alert_btn_negative)
    }

    open fun setTitle(title: String) {
        titleView?.run {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    open fun setMessage(message: String) {
        messageView?.text = message
    }

    open fun setSpannable(spannable: Spannable) {
        messageView?.run {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    open fun setPositiveButtonText(text: String) {
        positiveButton?.run {
            this.text = text
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    open fun setNegativeButtonText(text: String) {
        negativeButton?.run {
            this.text = text
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    open fun setPositiveButtonClickListener(listener: View.OnClickListener?) {
        positiveButton?.setOnClickListener(listener)
    }

    open fun setNegativeButtonClickListener(listener: View.OnClickListener?) {
        negativeButton?.setOnClickListener(listener)
    }
}
