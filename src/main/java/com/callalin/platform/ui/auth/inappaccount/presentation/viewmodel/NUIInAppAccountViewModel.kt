package com.callalin.platform.ui.auth.inappaccount.presentation.viewmodel

import android.app.Activity
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.session.NXToySession
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.di.InAppAccountDependencies
import com.callalin.platform.ui.auth.inappaccount.domain.model.InAppAccountError
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.CachedAccountsResult
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.GetCachedAccountsUseCase
import com.callalin.platform.ui.auth.inappaccount.domain.usecase.SaveValidSessionUseCase
import com.callalin.platform.ui.auth.inappaccount.presentation.model.NUIAccountState
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The in-app account list screen's state: the cached accounts and the account change under way. */
class NUIInAppAccountViewModel(private val dependencies: InAppAccountDependencies) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _accountListState = MutableStateFlow<NUIAccountState<CachedAccountsResult>>(NUIAccountState.Idle)
    val accountListState: StateFlow<NUIAccountState<CachedAccountsResult>> = _accountListState

    private val _changeState = MutableStateFlow<NUIAccountState<NXToySession>>(NUIAccountState.Idle)
    val changeState: StateFlow<NUIAccountState<NXToySession>> = _changeState

    fun getMaxCacheableCount(): Int = dependencies.accountCacheRepository.maxCacheableCount

    fun getCurrentSession(): NXToySession? = dependencies.sessionRepository.getCurrentSession()

    fun loadAccounts() {
        _accountListState.value = NUIAccountState.Loading
        GetCachedAccountsUseCase(dependencies.accountCacheRepository, dependencies.sessionRepository).execute()
            .onSuccess { _accountListState.value = NUIAccountState.Success(it) }
            .onFailure { _accountListState.value = NUIAccountState.Error(it.toNUIError()) }
    }

    fun changeAccount(session: NXToySession, loginViewDelegate: NUILoginViewDelegate, currentActivity: Activity) {
        _changeState.value = NUIAccountState.Loading
        scope.launch {
            dependencies.createChangeAccountFlowUseCase(currentActivity, loginViewDelegate).execute(session)
                .onSuccess { _changeState.value = NUIAccountState.Success(it.session) }
                .onFailure { _changeState.value = NUIAccountState.Error(it.toNUIError()) }
        }
    }

    /**
     * Takes the account off the list; its server token is expired too, except for an account the
     * server already refused (switchToNext false), then the list is shown again.
     */
    fun removeAccount(session: NXToySession, switchToNext: Boolean = true) {
        dependencies.accountCacheRepository.removeAccount(session, expireServerToken = switchToNext)
        loadAccounts()
    }

    fun saveValidSession() {
        SaveValidSessionUseCase(dependencies.sessionRepository, dependencies.accountCacheRepository).execute()
    }

    fun resetChangeState() {
        _changeState.value = NUIAccountState.Idle
    }

    fun clear() {
        scope.cancel()
    }

    private fun Throwable.toNUIError(): NUIError = when (this) {
        is NUIError -> this
        is InAppAccountError -> NUIError(code, message)
        else -> NUIError(AuthErrorCode.Unknown.value, message.orEmpty())
    }
}
