package com.callalin.platform.ui.auth.inappaccount.domain.repository

import com.callalin.core.requestpostman.request.NXPAuthRequestCredential

/**
 * The credential the SDK's requests are signed with.
 */
interface CredentialRepository {
    fun updateCredential(credential: NXPAuthRequestCredential)
    fun discardCredential()
}
