package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

/** Records that the user agreed to the privacy policy. */
class PrivacyPolicyGrantUseCase @Inject constructor(
    private val repository: PrivacyPolicyRepository,
) {
    operator fun invoke() {
        repository.grantConsent()
    }
}
