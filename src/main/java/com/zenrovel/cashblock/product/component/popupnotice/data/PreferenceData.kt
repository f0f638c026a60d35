/*
 * Keeps, per block service type, a string saved as the popup-notice close date, in a private
 * SharedPreferences file behind one process-wide instance. Keys join a fixed prefix with the
 * type's value, so each type has its own entry.
 */
package com.zenrovel.cashblock.product.component.popupnotice.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

class PreferenceData private constructor(private val context: Context) {

    @Keep
    companion object {
        private const val SourceName = "PreferenceData"
        private const val PreferenceName = "cash-block:preference:popup-notice"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var preferences: PreferenceData? = null

        /**
         * Double-checked locking: the volatile field is rechecked inside synchronized so racing
         * first calls build one instance, holding the application context rather than the
         * caller's.
         */
        fun instance(context: Context): PreferenceData =
            preferences ?: synchronized(this) {
                preferences ?: context.applicationContext.let { PreferenceData(it) }.also { sharedInstance ->
                    preferences = sharedInstance
                }
            }
    }

    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE) }

    private val POPUP_CLOSE_DATE = "popup-close-date"
    fun readPopupCloseDate(blockServiceType: BlockServiceType): String {
        // Yields an empty string when this type has no stored entry.
        return preferences.getString("$POPUP_CLOSE_DATE:${blockServiceType.value}", "").orEmpty()
    }

    fun writePopupCloseDate(blockServiceType: BlockServiceType, entries: String) {
        // The edit block saves with apply(), so the write reaches disk asynchronously.
        preferences.edit {
            this.putString("$POPUP_CLOSE_DATE:${blockServiceType.value}", entries)
        }
    }
}
