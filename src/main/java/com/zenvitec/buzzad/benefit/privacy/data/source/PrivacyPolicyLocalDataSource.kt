package com.zenvitec.buzzad.benefit.privacy.data.source

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Keeps the consent in the SDK's own preferences (the file BuzzAdBenefitBaseModule provides for the
 * app ID), so it outlives the process.
 */
class PrivacyPolicyLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) : PrivacyPolicyDataSource {
    override fun isConsentGranted(): Boolean {
        return sharedPreferences.getBoolean(KEY_CONSENT_GRANTED, false)
    }

    override fun grantConsent() {
        sharedPreferences.edit().putBoolean(KEY_CONSENT_GRANTED, true).apply()
    }

    companion object {
        private const val KEY_CONSENT_GRANTED = "privacy_policy_consent_granted"
    }
}
