package com.callalin.platform.ui.auth.inappaccount.domain.service

import android.app.Activity
import com.callalin.core.session.model.NXToyTerm
import com.callalin.platform.ui.auth.inappaccount.domain.model.UserAgreedTerms

/**
 * The sign-in steps the account change needs from the SDK.
 */
interface AuthService {
    /** Shows the terms dialog; fails when the user leaves it without agreeing. */
    suspend fun showUserAgreementDialog(
        activity: Activity,
        termsList: List<NXToyTerm>,
        ignoreMandatory: Boolean,
        tokenYN: String?,
    ): Result<UserAgreedTerms>

    /** Brings the server's policy agreements in line with the login's and the new terms. */
    suspend fun updateV2Policy(
        activity: Activity,
        loginTermsList: List<NXToyTerm>,
        newTermsList: List<NXToyTerm>,
    ): Result<Unit>
}
