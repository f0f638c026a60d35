package com.callalin.platform.ui.auth.inappaccount.data.repository

import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository

/**
 * [SessionRepository] over the SDK's session manager.
 */
class SessionRepositoryImpl : SessionRepository {
    override fun getCurrentSession(): NXToySession? = NXToySessionManager.getInstance().session

    override fun getValidSessionForInAppAccount(): NXToySession? = NXToySessionManager.getInstance().validSession

    override fun activateSession(session: NXToySession, loginTermsList: List<NXToyTerm>?) {
        session.loginTermsList = loginTermsList
        NXToySessionManager.getInstance().onUpdateUser(session)
    }

    override fun clearCurrentSession() {
        NXToySessionManager.getInstance().onUpdateUser(null)
    }
}
