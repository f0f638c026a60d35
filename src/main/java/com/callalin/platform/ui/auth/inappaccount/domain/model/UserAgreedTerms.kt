package com.callalin.platform.ui.auth.inappaccount.domain.model

import com.callalin.core.session.model.NXToyTerm

/**
 * What the user agreed to in the terms dialog, and the access token the agreement gave.
 */
data class UserAgreedTerms(
    val agreedTermsList: List<NXToyTerm>,
    val accessToken: String?,
)
