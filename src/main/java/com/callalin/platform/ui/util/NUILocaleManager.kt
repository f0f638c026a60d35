package com.callalin.platform.ui.util

import android.content.Context
import android.content.res.Configuration
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.localization.NXPLocale
import java.util.Locale

/**
 * Gives the SDK's screens a context whose resources follow the SDK locale (the one the user chose,
 * kept in the common preferences), not the device's.
 */
object NUILocaleManager {

    /**
     * A context over [context] whose configuration carries [locale], or the SDK locale when none
     * is given.
     */
    @JvmStatic
    @JvmOverloads
    fun localizedContext(context: Context, locale: NXPLocale.LOCALE? = null): Context {
        val sdkLocale = locale ?: NXPLocale.getLocaleCode(NXToyCommonPreferenceController.getInstance().locale)
        val parts = sdkLocale.localeCode.split("_")
        val javaLocale = Locale(parts[0], parts.getOrElse(1) { "" })
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(javaLocale)
        return context.createConfigurationContext(configuration)
    }
}
