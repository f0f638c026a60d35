package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.pop.R

/** The server's custom preview message (CustomPreviewMessageUseCase): its text and icon. */
class PopCustomMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopMessageView(context, attrs) {
    private val iconView = ImageView(context)
    private val textView: TextView

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        addView(row)
        row.addView(iconView)
        textView = LayoutInflater.from(context).inflate(R.layout.zenvitec_pop_message, row, true).findViewById(R.id.popMessageText)
    }

    fun setMessage(message: String) {
        textView.text = message
    }

    /** Loads the icon at [iconUrl]; without one the message shows no icon. */
    fun loadIcon(iconUrl: String?) {
        if (iconUrl.isNullOrEmpty()) {
            iconView.visibility = GONE
            return
        }
        iconView.visibility = VISIBLE
        Glide.with(context.applicationContext).load(iconUrl).into(iconView)
    }
}
