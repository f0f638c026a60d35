package com.zenvitec.buzzad.benefit.presentation.login

/** Told once the user is logged in (at once when already), so the action waiting on it runs. */
fun interface OnLoggedInListener {
    fun onLoggedIn()
}
