/*
 * Turns the result of a sign-in callback into the resumption of a suspended coroutine, and the
 * handler is itself the callback function. The checks run in order: a nonzero error code fails
 * with NUIError, a result that is not a ToyLoginResult fails with an unexpected-type error, and a
 * missing current session fails with an unknown error. Otherwise the account is saved to the
 * in-app cache and the current session is returned. Both repositories are reached through the
 * given service, and each path resumes the continuation once and then returns.
 */
package com.callalin.platform.ui.auth.inappaccount.data.service

import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.model.InAppAccountError
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.CancellableContinuation
import com.callalin.core.session.NXToySession
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 * [AuthServiceImpl.signInWithAuthInfo]의 콜백을 처리하는 핸들러.
 */
internal class SignInResultHandler(
    private val continuation: CancellableContinuation<Result<NXToySession>>,
    private val service: AuthServiceImpl,
) : (NXToyResult) -> Unit {
    override fun invoke(result: NXToyResult) {
        // 에러 응답 처리
        if (result.errorCode != 0) {
            ToyLog.dd("signInWithAuthInfo:failed | code=${result.errorCode}, message=${result.errorText}")
            // Any nonzero errorCode counts as failure, even for a ToyLoginResult. The code, text
            // and detail are carried into NUIError unchanged.
            continuation.safeResume(
                Result.failure(
                    NUIError(
                        result.errorCode,
                        result.errorText,
                        result.errorDetail,
                    ),
                ),
            )
            return
        }

        // ToyLoginResult 타입 검증
        if (result !is ToyLoginResult) {
            ToyLog.dd(
                "signInWithAuthInfo:failed | reason=unexpectedResultType, resultType=${result.javaClass.simpleName}",
            )
            // The simple name of the result's actual class goes into the error.
            continuation.safeResume(
                Result.failure(InAppAccountError.unexpectedLoginResultType(result.javaClass.simpleName)),
            )
            return
        }

        // 유효한 세션 확인
        val validSession =
            service.sessionRepository.getCurrentSession() ?: run {
                // Login reported success but there is no current session, so this fails and
                // caching is skipped.
                ToyLog.dd("signInWithAuthInfo:failed | reason=validSessionNotFound")
                continuation.safeResume(
                    Result.failure(InAppAccountError.unknown("No valid session found after login")),
                )
                return
            }

        // InApp 계정 캐시에 유저 저장.
        service.sessionRepository.getValidSessionForInAppAccount()?.let { session ->
            service.accountCacheRepository.saveAccount(session)
            ToyLog.dd("signInWithAuthInfo:cached | userId=${session.userId}")
        }

        // The success value is the session from getCurrentSession, which is not necessarily the
        // one that was cached.
        continuation.safeResume(Result.success(validSession))
    }
}
