package com.callalin.platform.ui.auth.inappaccount.presentation.adapter

import com.callalin.core.session.NXToySession

/**
 * A row of the in-app account list.
 */
sealed class NUIAccountListItem {
    data class Account(
        val session: NXToySession,
        val displayName: String,
        val displayEmail: String,
        val isCurrent: Boolean,
    ) : NUIAccountListItem() {
        /** The list rows read the e-mail and the current flag under these names. */
        val email: String get() = displayEmail
        val isCurrentAuthenticatedUser: Boolean get() = isCurrent
    }

    data class AddAccount(
        val canAddAccount: Boolean,
    ) : NUIAccountListItem() {
        val isEnabled: Boolean get() = canAddAccount
    }
}
