package com.zenvitec.buzzad.benefit.privacy.data.source

/**
 * Where the user's privacy policy consent is kept.
 */
interface PrivacyPolicyDataSource {
    fun isConsentGranted(): Boolean

    fun grantConsent()
}
