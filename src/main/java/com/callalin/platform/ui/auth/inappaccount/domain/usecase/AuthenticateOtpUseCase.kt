package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import android.app.Activity
import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.data.service.AuthServiceImpl
import com.callalin.platform.ui.auth.provider.NXPProviderManager
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The environment's OTP step for the cached session, then the sign-in with what it answered.
 */
class AuthenticateOtpUseCase(
    private val activity: Activity,
    private val loginViewDelegate: NUILoginViewDelegate,
    private val authService: AuthServiceImpl,
) {
    suspend fun execute(session: NXToySession): Result<NXToySession> {
        val authInfo = suspendCancellableCoroutine<Result<NXPProviderAuthenticationInfo>> { continuation ->
            NXPProviderManager.getInstance().otpProvider.authenticateWithOtpForCachedSession(
                activity, session,
                object : NXPProviderAuthenticationListener {
                    override fun onSuccess(authenticationInfo: NXPProviderAuthenticationInfo) {
                        continuation.safeResume(Result.success(authenticationInfo))
                    }

                    override fun onFailure(error: NXPAuthError) {
                        continuation.safeResume(Result.failure(NUIError(error.errorCode, error.errorText.orEmpty(), error.errorDetail)))
                    }
                },
            )
        }.getOrElse { return Result.failure(it) }
        return authService.signInWithAuthInfo(activity, loginViewDelegate, authInfo)
    }
}
