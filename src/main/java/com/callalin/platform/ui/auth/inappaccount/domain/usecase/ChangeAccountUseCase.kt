package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import android.app.Activity
import com.callalin.core.session.NXToySession
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.data.service.AuthServiceImpl
import com.callalin.platform.ui.auth.terms.NXPTermsManager

/**
 * Signs the cached account in again on the server with the token it was cached with; the
 * server's session comes back with the terms it still has to agree to, if any.
 */
class ChangeAccountUseCase(
    private val activity: Activity,
    private val loginViewDelegate: NUILoginViewDelegate,
    private val authService: AuthServiceImpl,
) {
    suspend fun execute(session: NXToySession): Result<AccountChangeResult> {
        val authInfo = NXPProviderAuthenticationInfo(session.type, session.userId, session.nptoken.orEmpty().toCharArray())
        return authService.signInWithAuthInfo(activity, loginViewDelegate, authInfo).map { changed ->
            // The sign-in answers no name or e-mail: the cached account's stay with it.
            if (changed.displayName == null) changed.displayName = session.displayName
            if (changed.emailId == null) changed.emailId = session.emailId
            val terms = changed.loginTermsList
            val state = if (NXPTermsManager.getInstance().didCheckAllTerms(terms)) AccountState.Ready
            else AccountState.NeedsTermsAgreement(terms.orEmpty())
            AccountChangeResult(changed, state)
        }
    }
}
