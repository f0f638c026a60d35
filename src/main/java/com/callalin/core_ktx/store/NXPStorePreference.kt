package com.callalin.core_ktx.store

import android.content.Context
import android.content.SharedPreferences
import com.callalin.core.android.NXPApplicationManager

/**
 * The store's own preferences ("NXPStorePreference"): the store UUID and the ONE store licence
 * key the store server hands over. Reads give "" before the application is known.
 */
object NXPStorePreference {
    private const val PREFERENCE_NAME = "NXPStorePreference"
    private const val KEY_UUID = "storeUUID"
    private const val KEY_LICENSE_KEY_ONE_STORE = "licenseKeyForOneStore"

    private val preference: SharedPreferences?
        get() = NXPApplicationManager.getInstance().applicationContext
            ?.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    val uuid: String
        get() = preference?.getString(KEY_UUID, "").orEmpty()

    /**
     * Stores the UUID; false when the preferences can't be opened or written.
     */
    fun setUUID(value: String): Boolean = preference?.edit()?.putString(KEY_UUID, value)?.commit() ?: false

    fun getLicenseKeyForOneStore(): String = preference?.getString(KEY_LICENSE_KEY_ONE_STORE, "").orEmpty()

    fun setLicenseKeyForOneStore(licenseKey: String) {
        preference?.edit()?.putString(KEY_LICENSE_KEY_ONE_STORE, licenseKey)?.apply()
    }
}
