package com.callalin.platform.ui.auth.inappaccount.domain.repository

import com.callalin.core.session.NXToySession
import com.callalin.core.session.model.NXToyTerm

/**
 * The signed-in session of the SDK.
 */
interface SessionRepository {
    /** The session held now, signed in or not. */
    fun getCurrentSession(): NXToySession?

    /** The signed-in session that may go into the account cache; null when nobody is signed in. */
    fun getValidSessionForInAppAccount(): NXToySession?

    /** Makes the session the signed-in one, with the terms it agreed to. */
    fun activateSession(session: NXToySession, loginTermsList: List<NXToyTerm>?)

    fun clearCurrentSession()
}
