/*
 * Stores two privacy-consent flags in a private SharedPreferences file and exposes them as
 * publicly readable Boolean properties. The setters are private, so all changes go through update,
 * which writes only the flags passed as non-null. A single instance is created from a Context
 * through the companion SingletonContextHolder.
 */
package com.zenrovel.cashblock.product.component.support.base.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class PreferenceData private constructor(context: Context) {

    private val sourceName = "PreferenceData"
    internal val preferenceName = "cash-block:preference:component-support"

    /**
     * Lazy, so creating the singleton does not open the file until the first read or write.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    /**
     *
     * contact
     *
     */
    private val keyContactAllowProvidePrivacy = "contact:allow-provide-privacy"
    var contactAllowProvidePrivacy: Boolean
        get() = preferences.getBoolean(keyContactAllowProvidePrivacy, false)
        private set(value) {
            // The androidx edit extension applies by default, so the value is visible in memory at
            // once and reaches disk asynchronously.
            preferences.edit {
                putBoolean(keyContactAllowProvidePrivacy, value)
            }
        }

    /**
     *
     * alliance
     *
     */
    private val keyAllianceAllowProvidePrivacy = "alliance:allow-provide-privacy"
    var allianceAllowProvidePrivacy: Boolean
        get() = preferences.getBoolean(keyAllianceAllowProvidePrivacy, false)
        private set(value) {
            preferences.edit {
                putBoolean(keyAllianceAllowProvidePrivacy, value)
            }
        }

    /**
     *
     * update
     *
     */
    fun update(
        contactAllowProvidePrivacy: Boolean? = null,
        allianceAllowProvidePrivacy: Boolean? = null,
    ) {
        // A null argument leaves that flag unchanged; for example,
        // update(allianceAllowProvidePrivacy = true) writes only the alliance key.
        contactAllowProvidePrivacy?.let {
            this.contactAllowProvidePrivacy = it
        }
        allianceAllowProvidePrivacy?.let {
            this.allianceAllowProvidePrivacy = it
        }
    }

    /** initialize */
    companion object : SingletonContextHolder<PreferenceData>(::PreferenceData)
}
