/*
 * Changes the account for a session through a chain of Result-returning steps. It first asks
 * whether OTP is required, then either hands the whole job to the OTP use case or makes a direct
 * change itself. The direct path changes the account, settles terms agreement from the returned
 * account state, and passes the changed session, term lists and token to the finalize step. Each
 * stage logs and returns at once on failure, so a later stage runs only after every earlier one
 * succeeds. During the terms dialog, a temporary credential for the changed session sits in the
 * credential repository.
 */
package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import android.app.Activity
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.repository.CredentialRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository
import com.callalin.platform.ui.auth.inappaccount.domain.service.AuthService

/**
 * Orchestrates the full account change flow.
 *
 * Delegates OTP authentication to [AuthenticateOtpUseCase] and
 * account switching to [ChangeAccountUseCase].
 *
 * Flow:
 * 1. Check if OTP authentication is required ([CheckOtpRequirementUseCase])
 * 2a. If OTP required -> authenticate via [AuthenticateOtpUseCase]
 * 2b. If OTP not required -> change account directly ([ChangeAccountUseCase])
 * 3. Prepare credential for terms agreement
 * 4. Show user agreement dialog if the changed account needs terms agreement
 * 5. Finalize session ([FinalizeAccountChangeUseCase])
 */
class ChangeAccountFlowUseCase(
    private val activity: Activity,
    private val checkOtpRequirementUseCase: CheckOtpRequirementUseCase,
    private val authenticateOtpUseCase: AuthenticateOtpUseCase,
    private val changeAccountUseCase: ChangeAccountUseCase,
    private val finalizeAccountChangeUseCase: FinalizeAccountChangeUseCase,
    private val authService: AuthService,
    private val sessionRepository: SessionRepository,
    private val credentialRepository: CredentialRepository
) {
    suspend fun execute(session: NXToySession): Result<ChangeAccountFlowResult> {
        ToyLog.dd("changeFlow:started | userId=${session.userId}")

        // getOrElse with a non-local return ends execute with the same failure, after onFailure
        // has logged it, so no route is chosen when the check fails.
        val otpRequirement = checkOtpRequirementUseCase.execute(session)
            .onFailure {
                ToyLog.dd("changeFlow:failed | stage=checkOtpRequirement, message=${it.message}")
            }
            .getOrElse { return Result.failure(it) }

        ToyLog.dd("changeFlow:routeSelected | route=${if (otpRequirement.required) "otp" else "direct"}")

        // Only the direct route runs terms agreement and finalize here; the OTP route returns
        // whatever session the OTP use case produces.
        return if (otpRequirement.required) {
            handleOtpAuthentication(session)
        } else {
            handleDirectAccountChange(session)
        }
    }

    private suspend fun handleDirectAccountChange(session: NXToySession): Result<ChangeAccountFlowResult> {
        val accountChangeResult = changeAccountUseCase.execute(session)
            .onFailure {
                ToyLog.dd("changeFlow:failed | route=direct, stage=changeAccount, message=${it.message}")
            }
            .getOrElse { return Result.failure(it) }

        // This must follow the account change, because it reads the accountState and
        // changedSession that the change returned.
        val termsResult = resolveTermsAgreement(accountChangeResult)
            .onFailure {
                ToyLog.dd("changeFlow:failed | route=direct, stage=termsAgreement, message=${it.message}")
            }
            .getOrElse { return Result.failure(it) }

        // On a Ready account, finalize gets changedSession.loginTermsList, an empty new-terms list
        // and the accessToken that TermsResult has when none is passed; on the agreement route it
        // gets the agreed terms and the dialog's token.
        val finalSession = finalizeAccountChangeUseCase.execute(
            accountChangeResult.changedSession,
            termsResult.loginTermsList,
            termsResult.newTermsList,
            termsResult.accessToken
        ).onFailure {
            ToyLog.dd("changeFlow:failed | route=direct, stage=finalize, message=${it.message}")
        }.getOrElse { return Result.failure(it) }

        ToyLog.dd("changeFlow:completed | route=direct, userId=${finalSession.userId}")

        return Result.success(
            ChangeAccountFlowResult(
                session = finalSession
            )
        )
    }

    /**
     * Any failure from the OTP use case is logged once and returned unchanged, and the result
     * session is its returned session as is.
     */
    private suspend fun handleOtpAuthentication(session: NXToySession): Result<ChangeAccountFlowResult> {
        val otpResult = authenticateOtpUseCase.execute(session)
            .onFailure {
                ToyLog.dd("changeFlow:failed | route=otp, message=${it.message}")
            }
            .getOrElse { return Result.failure(it) }

        ToyLog.dd("changeFlow:completed | route=otp, userId=${otpResult.userId}")

        return Result.success(
            ChangeAccountFlowResult(
                session = otpResult
            )
        )
    }

    /**
     * Resolves terms agreement for a direct account change flow.
     * When the account needs terms agreement, stores a temporary NXPAuthRequestCredential
     * for the changed session, shows the user agreement dialog and discards the credential afterwards.
     */
    private suspend fun resolveTermsAgreement(
        changeResult: AccountChangeResult
    ): Result<TermsResult> {
        val changedSession = changeResult.changedSession

        return when (val accountState = changeResult.accountState) {
            is AccountState.Ready -> Result.success(
                TermsResult(
                    loginTermsList = changedSession.loginTermsList,
                    newTermsList = emptyList()
                )
            )

            is AccountState.NeedsTermsAgreement -> {
                // The credential uses the changed session's userId and nptoken, not those of the
                // session that was passed in to execute.
                val credential = NXPAuthRequestCredential(
                    changedSession.userId,
                    changedSession.nptoken
                )

                // The credential is stored before the dialog opens, so it is in place for the
                // whole time the dialog runs.
                credentialRepository.updateCredential(credential)

                // The finally block discards the credential after a success, a failure Result, a
                // thrown exception or a coroutine cancellation alike.
                try {
                    // ignoreMandatory is false, and map builds a TermsResult only on success; a
                    // failure passes through untouched and is logged again by the caller under
                    // stage=termsAgreement.
                    authService.showUserAgreementDialog(
                        activity = activity,
                        termsList = accountState.allTermsList,
                        ignoreMandatory = false,
                        tokenYN = null
                    ).onSuccess { userTerms ->
                        ToyLog.dd("termsAgreement:completed | agreedCount=${userTerms.agreedTermsList.size}")
                    }.onFailure {
                        ToyLog.dd("termsAgreement:failed | message=${it.message}")
                    }.map { userTerms ->
                        TermsResult(
                            loginTermsList = changedSession.loginTermsList,
                            newTermsList = userTerms.agreedTermsList,
                            accessToken = userTerms.accessToken
                        )
                    }
                } finally {
                    credentialRepository.discardCredential()
                }
            }
        }
    }
}
