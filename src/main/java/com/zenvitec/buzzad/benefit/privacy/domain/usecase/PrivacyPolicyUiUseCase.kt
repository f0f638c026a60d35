package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

/** Tells the screens whether the user still has to be asked for consent. */
class PrivacyPolicyUiUseCase @Inject constructor(
    private val repository: PrivacyPolicyRepository,
) {
    fun shouldAskConsent(): Boolean = !repository.isConsentGranted()
}
