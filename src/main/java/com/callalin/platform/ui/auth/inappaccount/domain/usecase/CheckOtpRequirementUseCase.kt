package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.service.NXPService

/** Whether the account change goes through the environment's OTP step. */
data class OtpRequirement(val required: Boolean)

/**
 * An account change needs the OTP step where the service's sign-ins have one (the environments
 * whose sign-in NXPProviderManager decorates with an OTP provider).
 */
class CheckOtpRequirementUseCase {
    fun execute(session: NXToySession): Result<OtpRequirement> = runCatching {
        val required = when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.KRPC,
            NXPAuthenticationEnvironment.TPA,
            NXPAuthenticationEnvironment.JPPC,
            NXPAuthenticationEnvironment.ARENA -> true
            else -> false
        }
        OtpRequirement(required)
    }
}
