package com.callalin.datasdk.util

import java.util.Locale

object NPAStringUtil {
    /**
     * Formats with the US locale, so digits and decimal points stay ASCII whatever the device's
     * locale.
     */
    @JvmStatic
    fun formatWithUSLocale(format: String, vararg args: Any?): String {
        return String.format(Locale.US, format, *args)
    }
}
