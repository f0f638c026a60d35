/*
 * Models the three outcomes of readying a session: a session key, a logged-out user, or a failure
 * cause.
 */
package com.zenvitec.buzzad.benefit.core.auth

public sealed class SessionReadyResult {
    public data class Success(public val sessionKey: String) : SessionReadyResult()

    public object LoggedOut : SessionReadyResult()

    public data class Failure(public val throwable: Throwable) : SessionReadyResult()
}
