package com.zenvitec.buzzad.benefit.core.auth

/**
 * Told once how a profile update ended: a session made, a logout, or a failure.
 */
fun interface SessionReadyCallback {
    fun onSessionReady(result: SessionReadyResult)
}
