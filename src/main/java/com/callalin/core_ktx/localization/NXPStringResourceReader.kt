/*
 * Interface for reading a string by resource id, either plainly or for a given locale.
 */
package com.callalin.core_ktx.localization

/**
 * @suppress
 */
interface NXPStringResourceReader {
    fun getString(resourceId: Int): String
    fun getString(resourceId: Int, locale: String): String
}
