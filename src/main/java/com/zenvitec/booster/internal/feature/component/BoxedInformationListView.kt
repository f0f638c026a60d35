package com.zenvitec.booster.internal.feature.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A box of information lines, one text a line. */
class BoxedInformationListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<CharSequence>) {
        removeAllViews()
        items.forEach { addView(TextView(context).apply { text = it }) }
    }
}
