/*
 * Stores an advertising ID and an Android ID as strings in a private SharedPreferences file and
 * exposes them as read/write properties. Instances come only from the companion holder, since the
 * constructor is private. Reads return an empty string when nothing is stored. Writes use the
 * core-ktx edit extension, which applies changes asynchronously by default.
 */
package com.zenrovel.cashblock.product.component.verifier.adid.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class PreferenceData private constructor(private val context: Context) {

    private val sourceName = "PreferenceData"
    private val preferenceName: String = "cash-block:preference:adid"
    /**
     * Lazy, so the preferences file is opened only on the first read or write.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private val keyAdid: String = "android-adid"
    var adid: String
        get() = preferences.getString(keyAdid, "") ?: ""
        set(value) {
            preferences.edit {
                putString(keyAdid, value)
            }
        }

    private val keyAndroidId: String = "android-id"
    var androidId: String
        get() = preferences.getString(keyAndroidId, "") ?: ""
        set(value) {
            preferences.edit {
                putString(keyAndroidId, value)
            }
        }


    companion object : SingletonContextHolder<PreferenceData>(::PreferenceData)

}
