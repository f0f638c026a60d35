package com.callalin.platform.ui.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.callalin.platform.ui.base.NUIAlertViewBase

/**
 * The alert content of the nui_alert_dialog_with_auto_sizeable_button layouts: the button texts
 * shrink to fit their buttons instead of wrapping.
 */
class NUIAutoSizeableButtonAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUIAlertViewBase(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        listOfNotNull(positiveButton, negativeButton).forEach {
            it.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 8, 16, 1, TypedValue.COMPLEX_UNIT_SP)
        }
    }
}
