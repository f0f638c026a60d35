package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase

/**
 * The app's handle on the privacy policy consent: ads are allocated only once the user has
 * consented.
 */
class PrivacyPolicyManager(
    private val privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
    private val privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
) {
    fun grantConsent() {
        privacyPolicyGrantUseCase()
    }

    fun canAllocateAd(): Boolean = !privacyPolicyUiUseCase.shouldAskConsent()
}
