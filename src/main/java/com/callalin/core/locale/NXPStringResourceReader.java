package com.callalin.core.locale;

/**
 * Reads the account SDK's texts by resource id in the SDK's language (NXToyLocaleManager is the
 * one the toy UI and the billing API use).
 */
public interface NXPStringResourceReader {
    String getString(int resourceId);
}
