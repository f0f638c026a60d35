/*
 * Looks up a string resource in a chosen locale without changing the context's own configuration.
 * It builds a separate Resources over the same assets, with a Configuration set to that locale and
 * the default display's metrics.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Locale

object NXPLocalizedString {
    fun getText(context: Context, localeCode: String?, strResourceID: Int): String {
        // A resource id of 0 gives an empty string without any lookup.
        if (strResourceID == 0) {
            return ""
        }

        var lang = localeCode
        // Falls back to the text form of the default locale, such as en_US.
        if (lang.isNullOrEmpty()) {
            lang = Locale.getDefault().toString()
        }

        val conf = Configuration()
        // A code with an underscore becomes a language and a country taken from its first two
        // parts, so zh_TW gives Locale("zh", "TW"); any later parts are ignored.
        if(lang.contains("_")) {
            val langParts = lang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            conf.locale = Locale(langParts[0], langParts[1])
        }
        else{
            conf.locale = Locale(lang)
        }

        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay?.getMetrics(metrics)

        val localizedResources = Resources(context.assets, metrics, conf)
        val localizedText = localizedResources.getString(strResourceID)

        val originalResources = Resources(context.assets, metrics, context.resources.configuration)

        return localizedText
    }
}
