package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

/**
 * The benefit hub's hold on the consent record (injected with the hub; the hub checks only that it
 * is there).
 */
class PrivacyPolicyMigrationUseCase @Inject constructor(
    private val repository: PrivacyPolicyRepository,
)
