package com.zenvitec.sdk

import com.zenvitec.buzzad.benefit.core.auth.SessionReadyCallback
import com.zenvitec.buzzad.benefit.core.auth.SessionReadyResult
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hears how a login's profile update ended. A session marks the SDK logged in, loads the feature
 * flags and then tells [listener]; any other outcome clears the flag and reports UNKNOWN.
 */
internal class LoginCallback(private val listener: ZenvitecSdkLoginListener?) : SessionReadyCallback {
    override fun onSessionReady(result: SessionReadyResult) {
        if (result is SessionReadyResult.Success) {
            ZenvitecSdk.loggedIn = true
            CoroutineScope(Dispatchers.Main).launch {
                FeatureFlagsInitializer.initialize()
                LoginSuccessNotifier.notifySuccess(listener)
            }
        } else {
            BuzzLog.e(SDK_TAG, "login failed: $result")
            ZenvitecSdk.loggedIn = false
            listener?.onFailure(ZenvitecSdkLoginListener.ErrorType.UNKNOWN)
        }
    }
}

/** Hears the end of a logout: the SDK is no longer logged in. */
internal class LogoutCallback : SessionReadyCallback {
    override fun onSessionReady(result: SessionReadyResult) {
        BuzzLog.d(SDK_TAG, "logout: $result")
        ZenvitecSdk.loggedIn = false
    }
}

/** Hears the end of the logout that an empty user id causes; the listener was told already. */
internal class InvalidUserIdLogoutCallback : SessionReadyCallback {
    override fun onSessionReady(result: SessionReadyResult) {
        BuzzLog.e(SDK_TAG, "logged out for an empty user id: $result")
        ZenvitecSdk.loggedIn = false
    }
}
