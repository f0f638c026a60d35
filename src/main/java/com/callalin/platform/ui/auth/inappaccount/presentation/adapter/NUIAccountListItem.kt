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
    ) : NUIAccountListItem()

    data class AddAccount(
        val canAddAccount: Boolean,
    ) : NUIAccountListItem()
}
