package com.callalin.platform.ui.auth.provider.line

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin

/**
 * LINE sign-in on LINE's web login (no LINE SDK): the login page opens in a web dialog, and the
 * Bolt server's LINE callback page, once reached, carries the token and user id in its query
 * (NUILineWebOAuthDataHandler reads them). Closing the dialog cancels.
 */
class NUILineLogin(context: Context) : NPAuthPlugin(context), NXPSignIn {

    companion object {
        const val SERVICE_NAME = "line"
        private const val PATH_CALLBACK_URI = "/auth/callback/line.nx"
    }

    override fun getProviderCode(): Int = NXToyLoginType.LoginTypeLine.value

    override fun getServiceName(): String = SERVICE_NAME

    override fun isConnected(): Boolean = false

    override fun signIn(activity: Activity, listener: NXPProviderAuthenticationListener) {
        login(activity) { errorCode, errorText, result ->
            if (errorCode != NXToyErrorCode.SUCCESS.code || result == null) {
                listener.onFailure(NXPAuthError(errorCode, errorText, ""))
                return@login
            }
            val token = result.getString("KEY_ACCESSTOKEN", "")
            listener.onSuccess(NXPProviderAuthenticationInfo(providerCode, result.getString("KEY_ID"), token.toCharArray()))
        }
    }

    override fun login(activity: Activity, listener: NPAuthListener?) {
        val handler = NUILineWebOAuthDataHandler(activity.applicationContext)
        val cancelText = NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.npres_logincancel)
        var answered = false
        val answer: (Int, String, Bundle?) -> Unit = { code, text, bundle ->
            if (!answered) {
                answered = true
                listener?.onResult(code, text, bundle)
            }
        }
        val webInfo = NUIWebInfo(handler.createLoginUri().toString())
        webInfo.setHasTitleBar(false)
        lateinit var dialog: NUIWebDialog
        val callbackUrl = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt) + PATH_CALLBACK_URI
        webInfo.addSchemeAction(callbackUrl) { _, query ->
            val result = handler.createLoginResult(query)
            if (result.getBoolean("error", false)) {
                answer(NXToyErrorCode.LINE_LOGIN_FAILED.code, "line login failed", null)
            } else {
                answer(NXToyErrorCode.SUCCESS.code, "", result)
            }
            dialog.dismissAllowingStateLoss()
        }
        dialog = NUIWebDialog.newInstance(activity, webInfo, true)
        dialog.setCloseListener { _, _ ->
            answer(NXToyErrorCode.LINE_LOGIN_USER_CANCELED.code, cancelText, null)
        }
        dialog.showDialog(activity, "NUIWebDialog")
    }

    override fun logout(context: Context?, listener: NPAuthListener?) {
        dispatchResult(listener, NXToyErrorCode.SUCCESS.code, "", null)
    }

    override fun getUserInfo(context: Context?, listener: NPAuthListener?) {
        dispatchResult(listener, 90200, "not support", null)
    }

    override fun isConnect(context: Context?, listener: NPAuthListener?) {
        dispatchResult(listener, 90200, "not support", null)
    }

    override fun getFriends(context: Context?, isNext: Boolean, listener: NPAuthFriendsListener?) {
        listener?.onResult(90200, "not support", false, null)
    }
}
