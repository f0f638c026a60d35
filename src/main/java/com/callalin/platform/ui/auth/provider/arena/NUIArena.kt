/*
 * Wraps the Arena login as an auth plugin that also serves sign-in. Only login does real work: it
 * shows the Arena login dialog and passes the dialog's result on unchanged. signIn runs login and
 * turns that result into the sign-in listener's success or failure. The other plugin calls answer
 * at once with fixed values, so nothing is kept between calls.
 */
package com.callalin.platform.ui.auth.provider.arena

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.core.extensions.isValidEmail
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.provider.arena.view.NXPArenaLoginDialog
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin

internal class NUIArena(applicationContext : Context) : NPAuthPlugin(applicationContext), NXPSignIn {

    override fun getProviderCode(): Int {
        return NXToyLoginType.LoginTypeNXArena.value
    }

    override fun getServiceName(): String = SERVICE_NAME

    /**
     * Always false; this class holds no session state.
     */
    override fun isConnected(): Boolean = false

    override fun isConnect(
        applicationContext: Context?,
        listener: NPAuthListener?
    ) {
        // Reports success with an empty Bundle every time, without checking any session.
        listener?.onResult(AuthErrorCode.Success.value, "", Bundle())
    }

    override fun login(
        activity: Activity?,
        listener: NPAuthListener?
    ) {
        // The dialog result goes through loginResult, which hands code, detail and data to the
        // caller's listener as they are.
        val arenaLoginDialog = NXPArenaLoginDialog.newInstance(activity)
        arenaLoginDialog.setResultListener(NPAuthListener { error, errorDetail, data ->
            loginResult(listener, error, errorDetail, data)
        })
        arenaLoginDialog.showDialog(activity, "NXPArenaLoginDialog")
    }

    override fun logout(
        applicationContext: Context?,
        listener: NPAuthListener?
    ) {
        listener?.onResult(AuthErrorCode.Success.value, "", null)
    }

    override fun getUserInfo(
        applicationContext: Context?,
        listener: NPAuthListener?
    ) {
        // Delegates to isConnect, so the caller always receives a success code and an empty
        // Bundle.
        isConnect(applicationContext, NPAuthListener { error, errorDetail, data ->
            getUserInfoResult(listener, error, errorDetail, data)
        })
    }

    override fun getAccessToken(
        applicationContext: Context?,
        listener: NPAuthListener?
    ) {
        // Both tokens are returned as empty strings on success.
        listener?.onResult(AuthErrorCode.Success.value, "", Bundle().apply {
            putString("KEY_ACCESSTOKEN", "")
            putString("KEY_SECRETTOKEN", "")
        })
    }

    override fun getFriends(
        applicationContext: Context?,
        nextPage: Boolean,
        listener: NPAuthFriendsListener?
    ) {
        listener?.onResult(90200, null, false, null)
    }

    // sign in
    override fun signIn(activity: Activity, listener: NXPProviderAuthenticationListener) {
        // The dialog's bundle must carry the email and password under the KEY_ constants below for
        // signInResult to build the credentials.
        login(activity, NPAuthListener { code, errorMessage, bundle ->
            signInResult(listener, code, errorMessage, bundle)
        })
    }

    companion object {
        private const val SERVICE_NAME = "Arena"
        const val CODE_CLOSE_CLICK = 90203
        const val CODE_BACK_CLICK = 90204
        const val KEY_EMAIL_ID_TO_PASS_BUNDLE = "KEY_EMAIL_ID"
        const val KEY_PASSWORD_TO_PASS_BUNDLE = "KEY_PASSWORD"

        private fun loginResult(listener: NPAuthListener?, error: Int, errorDetail: String, data: Bundle?) {
            listener?.onResult(error, errorDetail, data)
        }

        private fun getUserInfoResult(listener: NPAuthListener?, error: Int, errorDetail: String, data: Bundle?) {
            listener?.onResult(error, errorDetail, data)
        }

        private fun signInResult(
            listener: NXPProviderAuthenticationListener,
            error: Int,
            errorDetail: String,
            data: Bundle?
        ) {
            if (AuthErrorCode.Success.value == error) {
                val email = data?.getString(KEY_EMAIL_ID_TO_PASS_BUNDLE) ?: ""
                val password = data?.getString(KEY_PASSWORD_TO_PASS_BUNDLE) ?: ""
                val providerId = if(email.isValidEmail()) email else ""
                listener.onSuccess(
                    NXPProviderAuthenticationInfo(
                        NXToyLoginType.LoginTypeNXArena.value,
                        email,
                        password.toCharArray(),
                        providerId,
                    )
                )
            } else {
                // The error detail fills both message fields of the auth error.
                listener.onFailure(NXPAuthError(error, errorDetail, errorDetail))
            }
        }
    }
}
