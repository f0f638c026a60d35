package com.callalin.core.locale;

import com.callalin.core_ktx.localization.NXPLocale;

/**
 * Java entry to the SDK's locales and countries (see NXPLocale).
 */
public class NXLocale {

    public static NXPLocale.LOCALE getLocaleFromCodeNumber(int codeNumber) {
        return NXPLocale.getLocaleFromCodeNumber(codeNumber);
    }

    public static NXPLocale.COUNTRY getCountryFromCodeNumber(int codeNumber) {
        return NXPLocale.getCountryFromCodeNumber(codeNumber);
    }

    public static NXPLocale.COUNTRY getCountryCode(String countryCode) {
        return NXPLocale.getCountryCode(countryCode);
    }
}
