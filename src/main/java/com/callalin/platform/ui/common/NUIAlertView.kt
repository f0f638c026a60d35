package com.callalin.platform.ui.common

import android.content.Context
import android.util.AttributeSet
import com.callalin.platform.ui.base.NUIAlertViewBase

/**
 * The alert content of the nui_alert_dialog layouts (plain buttons).
 */
class NUIAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUIAlertViewBase(context, attrs, defStyleAttr)
