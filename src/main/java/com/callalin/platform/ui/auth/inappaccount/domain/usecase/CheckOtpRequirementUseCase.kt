package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.service.NXPService

/** Whether the account change goes through the environment's OTP step. */
data class OtpRequirement(val required: Boolean)

/**
 * An account change needs the OTP step where the service uses its environment's OTP (the
 * providers refuse a cached session's OTP when the service doesn't use it): Nexon OTP in
 * KRPC/TPA, Arena 2FA in ARENA.
 */
class CheckOtpRequirementUseCase {
    fun execute(session: NXToySession): Result<OtpRequirement> = runCatching {
        val required = when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.KRPC,
            NXPAuthenticationEnvironment.TPA -> NXPService.useNexonOTP()
            NXPAuthenticationEnvironment.ARENA -> NXPService.useArena2FA()
            else -> false
        }
        OtpRequirement(required)
    }
}
