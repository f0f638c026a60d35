package com.callalin.platform.ui.community.interfaces

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Base of the community home views (the Type4 and Type6 views): a
 * layout root whose children are in place once inflated, when initView sets them up.
 */
abstract class NUICommunityHomeViewBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract fun initView()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
