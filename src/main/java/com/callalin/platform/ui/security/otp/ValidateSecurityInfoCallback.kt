package com.callalin.platform.ui.security.otp

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.CancellableContinuation
import kr.co.callalin.npaccount.auth.result.NXPValidateNexonOtpSecurityInfoResult
import kotlin.coroutines.resume

/**
 * Resumes the Arena 2FA step with the answer of the security-info validation: the toy security
 * token and the security state on success, else the server's error as an NUIError.
 */
internal class ValidateSecurityInfoCallback(
    private val continuation: CancellableContinuation<Result<Pair<String, Int>>>
) : NXToyRequestListener {

    override fun onComplete(result: NXToyResult) {
        if (!continuation.isActive) return
        if (result.errorCode == NXToyErrorCode.SUCCESS.code && result is NXPValidateNexonOtpSecurityInfoResult) {
            continuation.resume(Result.success(Pair(result.result.toySecurityToken ?: "", result.result.securityState)))
        } else {
            continuation.resume(Result.failure(NUIError(result.errorCode, result.errorText ?: "", result.errorDetail)))
        }
    }
}
