package com.callalin.platform.ui.auth.inappaccount.di

import android.app.Activity
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.data.repository.AccountCacheRepositoryImpl
import com.callalin.platform.ui.auth.inappaccount.data.repository.CredentialRepositoryImpl
import com.callalin.platform.ui.auth.inappaccount.data.repository.SessionRepositoryImpl
import com.callalin.platform.ui.auth.inappaccount.data.service.AuthServiceImpl
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.AuthenticateOtpUseCase
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.ChangeAccountFlowUseCase
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.ChangeAccountUseCase
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.CheckOtpRequirementUseCase
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.FinalizeAccountChangeUseCase
import com.callalin.platform.ui.auth.inappaccount.presentation.viewmodel.NUIInAppAccountViewModel

/** The in-app account's repositories and the use cases built over them. */
class InAppAccountDependencies private constructor() {
    val sessionRepository = SessionRepositoryImpl()
    val accountCacheRepository = AccountCacheRepositoryImpl()
    val credentialRepository = CredentialRepositoryImpl()
    val authService = AuthServiceImpl(sessionRepository, accountCacheRepository)

    fun createViewModel() = NUIInAppAccountViewModel(this)

    fun createChangeAccountFlowUseCase(activity: Activity, loginViewDelegate: NUILoginViewDelegate) =
        ChangeAccountFlowUseCase(
            activity,
            CheckOtpRequirementUseCase(),
            AuthenticateOtpUseCase(activity, loginViewDelegate, authService),
            ChangeAccountUseCase(activity, loginViewDelegate, authService),
            FinalizeAccountChangeUseCase(activity, sessionRepository, accountCacheRepository, authService),
            authService,
            sessionRepository,
            credentialRepository,
        )

    companion object {
        @Volatile
        private var instance: InAppAccountDependencies? = null

        fun getInstance(): InAppAccountDependencies =
            instance ?: synchronized(this) { instance ?: InAppAccountDependencies().also { instance = it } }
    }
}
