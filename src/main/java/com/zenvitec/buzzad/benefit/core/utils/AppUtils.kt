package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context

object AppUtils {
    /** The app's label as the launcher shows it. */
    @JvmStatic
    fun getApplicationName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
