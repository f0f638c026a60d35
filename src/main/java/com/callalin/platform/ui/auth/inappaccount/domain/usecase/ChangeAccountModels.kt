package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core.session.NXToySession
import com.callalin.core.session.model.NXToyTerm

/** The account the change ended on. */
data class ChangeAccountFlowResult(val session: NXToySession)

/** The session the server signed in again and what it still needs before it is activated. */
data class AccountChangeResult(val changedSession: NXToySession, val accountState: AccountState)

sealed class AccountState {
    object Ready : AccountState()
    data class NeedsTermsAgreement(val allTermsList: List<NXToyTerm>) : AccountState()
}

/** The terms the changed session is activated with. */
data class TermsResult(
    val loginTermsList: List<NXToyTerm>?,
    val newTermsList: List<NXToyTerm>,
    val accessToken: String? = null,
)
