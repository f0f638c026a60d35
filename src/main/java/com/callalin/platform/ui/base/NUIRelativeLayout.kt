package com.callalin.platform.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Base of the platform's composite views inflated from XML: once the layout's children are
 * inflated, [initView] looks them up and wires them.
 */
abstract class NUIRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun initView()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
