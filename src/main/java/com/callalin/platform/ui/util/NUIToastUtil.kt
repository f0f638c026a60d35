package com.callalin.platform.ui.util

import android.content.Context
import android.widget.Toast
import com.callalin.core_ktx.core.utils.NXPToastUtil

/** The platform UI's toasts, queued one after another by NXPToastUtil. */
object NUIToastUtil {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        NXPToastUtil.show(context, message, duration)
    }
}
