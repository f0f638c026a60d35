package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context

/**
 * Gives actions that run their block only for a logged-in user; for any other user the login
 * step of the unit is asked for instead. Without a login provider every user counts as logged in.
 */
class CheckLoginActionFactory(
    val context: Context,
    val unitId: String,
    private val isLoggedIn: () -> Boolean = { true },
    private val onLoginRequired: (Context, String) -> Unit = { _, _ -> },
) {
    fun getCheckLoginAction(onLoggedIn: () -> Unit): CheckLoginAction = CheckLoginAction {
        if (isLoggedIn()) onLoggedIn() else onLoginRequired(context, unitId)
    }

    /** A factory not yet bound to a screen and unit (ExtauthProviderConfig.feedOpenActionFactory). */
    class Builder(
        private val isLoggedIn: () -> Boolean,
        private val onLoginRequired: (Context, String) -> Unit,
    ) {
        fun with(context: Context, unitId: String): CheckLoginActionFactory =
            CheckLoginActionFactory(context, unitId, isLoggedIn, onLoginRequired)
    }
}

fun interface CheckLoginAction {
    fun execute()
}
