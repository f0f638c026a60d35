package com.zenvitec.booster.internal.library.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/** The booster screens' title bar: one line of title. */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val titleView = TextView(context).also { addView(it) }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }
}
