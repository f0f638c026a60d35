/*
 * Signs in with beanfun, through the beanfun app when one can handle its login link and through a
 * web dialog otherwise. login checks the configured client id and game name. It then either
 * launches the app for a result, caught by a callback registered under a fixed request code, or
 * shows the login web page. Both paths report a code and, on success, an access token in a Bundle
 * under KEY_ACCESSTOKEN. signIn runs login and turns that into success or failure on the sign-in
 * listener, while the remaining plugin calls answer at once with fixed values.
 */
package com.callalin.platform.ui.auth.provider.beanfun

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.util.NXJsonUtil
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin
import kr.co.callalin.mdev.android.activity.NPActivityResultManager
import org.json.JSONObject

internal class NUIBeanfun(applicationContext: Context) : NPAuthPlugin(applicationContext), NXPSignIn {

    override fun getProviderCode(): Int = NXToyLoginType.LoginTypeBeanfun.value

    override fun getServiceName(): String = SERVICE_NAME

    override fun isConnected(): Boolean = false

    override fun isConnect(applicationContext: Context?, listener: NPAuthListener?) {
        listener?.onResult(NXToyErrorCode.SUCCESS.code, "", null)
    }

    /**
     * Both config values must be non-empty; if either is empty the caller gets
     * BeanfunInvalidClientId and nothing is launched.
     */
    override fun login(activity: Activity, listener: NPAuthListener) {
        val configManager = NXPApplicationConfigManager.getInstance()
        val packageName = activity.applicationContext.packageName
        val clientId = configManager.beanfunClientId
        val gameName = configManager.beanfunGameName

        if (clientId.isEmpty() || gameName.isEmpty()) {
            listener.onResult(AuthErrorCode.BeanfunInvalidClientId.value, "beanfun clientID is invalid.", null)
        } else {
            val intent = getBeanfunAppLoginIntent(packageName, clientId, gameName)
            // A null resolveActivity means no installed app handles the beanfunapp link, so the
            // web page is used instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                startBeanfunLoginWithApp(activity, intent, listener)
            } else {
                startBeanfunLoginWithWebView(activity, listener)
            }
        }
    }

    /**
     * Builds a VIEW intent for the app's game-login link; package name, client id and game name
     * travel as one JSON string in the openid_request_data extra.
     */
    private fun getBeanfunAppLoginIntent(packageName: String, clientId: String, gameName: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("beanfunapp://gameLogin")

        val jsonObject = JSONObject()
        jsonObject.put("packageName", packageName)
        jsonObject.put("gamaId", clientId)
        jsonObject.put("gameName", gameName)

        intent.putExtra("openid_request_data", jsonObject.toString())
        return intent
    }

    private fun startBeanfunLoginWithApp(activity: Activity, intent: Intent, listener: NPAuthListener) {
        // Every error path in the result handler goes through this wrapper, which forwards code
        // and message to the listener with a null Bundle.
        val ref: (Int, String?) -> Unit = { code, message ->
            appLoginResult(listener, code, message)
        }

        // The callback is registered before the activity starts so it is in place when the result
        // comes back.
        NPActivityResultManager.getInstance().registerActivityResultCallback(
            REQ_BEANFUN_LOGIN
        ) { reqCode, resultCode, data ->
            appLoginActivityResult(ref, activity, listener, reqCode, resultCode, data)
        }
        activity.startActivityForResult(intent, REQ_BEANFUN_LOGIN)
    }

    private fun startBeanfunLoginWithWebView(activity: Activity, listener: NPAuthListener) {
        val clientId = NXPApplicationConfigManager.getInstance().beanfunClientId
        // Only the client id is needed here; the web URL carries it as a query parameter.
        if (clientId.isEmpty()) {
            listener.onResult(AuthErrorCode.BeanfunInvalidClientId.value, "beanfun clientID is invalid.", null)
        } else {
            val url = "https://openid.beanfun.com/GotoRegister?clientId=" + clientId
            val webInfo = NUIWebInfo(url).apply {
                setHasTitleBar(false)
            }

            val loginWebDialog = NUIBeanfunLoginWebDialog.newInstance(activity, webInfo)
            // failing and closing the dialog are both reported as a user cancel
            val cancelListener = { webLoginCancel(loginWebDialog, listener, activity) }
            loginWebDialog.setFailListener(cancelListener)
            loginWebDialog.setCloseListener(cancelListener)
            // The second argument of the success callback is not used; only the token is passed
            // on.
            loginWebDialog.setSuccessListener { token, _ ->
                webLoginSuccess(loginWebDialog, listener, token)
            }
            loginWebDialog.showDialog(activity, "NUIBeanfunLoginWebDialog")
        }
    }

    override fun logout(applicationContext: Context?, listener: NPAuthListener?) {
        // Reports the success code with a "not supported" message and does nothing else.
        listener?.onResult(NXToyErrorCode.SUCCESS.code, "not supported", null)
    }

    override fun getUserInfo(applicationContext: Context?, listener: NPAuthListener?) {
        listener?.onResult(NXToyErrorCode.SUCCESS.code, "", Bundle())
    }

    override fun getAccessToken(applicationContext: Context?, listener: NPAuthListener?) {
        // Always success with an empty access token string, not a token from any login.
        listener?.onResult(NXToyErrorCode.SUCCESS.code, "", Bundle().apply {
            putString("KEY_ACCESSTOKEN", "")
        })
    }

    override fun getFriends(applicationContext: Context?, nextPage: Boolean, listener: NPAuthFriendsListener?) {
        listener?.onResult(90200, "not supported", false, null)
    }

    // sign in
    override fun signIn(activity: Activity, listener: NXPProviderAuthenticationListener) {
        // login's listener is wrapped so its code and Bundle become an auth info or an auth error
        // for the sign-in listener.
        login(activity, NPAuthListener { error, errorDetail, data ->
            signInResult(listener, error, errorDetail, data)
        })
    }

    companion object {
        private const val REQ_BEANFUN_LOGIN = 0xBEAF
        private const val SERVICE_NAME = "beanfun"

        private fun appLoginResult(listener: NPAuthListener, error: Int, errorDetail: String?) {
            listener.onResult(error, errorDetail, null)
        }

        private fun appLoginActivityResult(
            errorCallback: (code: Int, errorMessage: String?) -> Unit,
            activity: Activity,
            listener: NPAuthListener,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // Results for other request codes are ignored and leave the listener uncalled.
            if (requestCode != REQ_BEANFUN_LOGIN) return

            // Any result other than RESULT_OK, including a cancel from the beanfun app, is
            // reported as UserCancel with the localized cancel text.
            if (resultCode != Activity.RESULT_OK) {
                val code = AuthErrorCode.UserCancel.value
                val cancelMessage = NUILocaleManager.localizedContext(activity.applicationContext)
                    .getString(R.string.npres_logincancel)
                errorCallback(code, cancelMessage)
            } else {
                if (data == null) {
                    errorCallback(
                        AuthErrorCode.BeanfunInvalidSignInResponse.value,
                        "beanfun signIn response is invalid."
                    )
                } else {
                    val resultData = data.getStringExtra("openid_result_data")
                    if (resultData.isNullOrEmpty()) {
                        errorCallback(
                            AuthErrorCode.BeanfunInvalidSignInResponse.value,
                            "beanfun signIn response is invalid."
                        )
                    } else {
                        // The extra is parsed as JSON into NUIBeanfunOpenIdResult, and an empty
                        // accessToken counts as an invalid response. For example, an extra whose
                        // accessToken is "abc" yields Success with "abc" under KEY_ACCESSTOKEN.
                        val openIdResult = NXJsonUtil.fromObject(resultData, NUIBeanfunOpenIdResult::class.java)
                        val token = openIdResult.accessToken
                        if (token.isEmpty()) {
                            errorCallback(
                                AuthErrorCode.BeanfunInvalidSignInResponse.value,
                                "beanfun signIn response is invalid."
                            )
                        } else {
                            listener.onResult(AuthErrorCode.Success.value, "", Bundle().apply {
                                putString("KEY_ACCESSTOKEN", token)
                            })
                        }
                    }
                }
            }
        }

        private inline fun webLoginCancel(
            loginWebDialog: NUIBeanfunLoginWebDialog,
            listener: NPAuthListener,
            activity: Activity
        ) {
            // The dialog is dismissed before the listener runs, on both the cancel and the success
            // paths.
            loginWebDialog.dismiss()
            listener.onResult(AuthErrorCode.UserCancel.value,
                NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.npres_logincancel),
                null
            )
        }
        private inline fun webLoginSuccess(
            loginWebDialog: NUIBeanfunLoginWebDialog,
            listener: NPAuthListener,
            token: String
        ) {
            loginWebDialog.dismiss()
            // An empty token from the page is treated like an empty token from the app:
            // BeanfunInvalidSignInResponse with a null Bundle.
            if (token.isEmpty()) {
                listener.onResult(AuthErrorCode.BeanfunInvalidSignInResponse.value, "beanfun signIn response is invalid.", null)
            } else {
                listener.onResult(AuthErrorCode.Success.value, "", Bundle().apply {
                    putString("KEY_ACCESSTOKEN", token)
                })
            }
        }

        private fun signInResult(
            listener: NXPProviderAuthenticationListener,
            error: Int,
            errorDetail: String,
            data: Bundle?
        ) {
            // Any code other than the success code fails with the detail as message and an empty
            // third field.
            if (NXToyErrorCode.SUCCESS.code != error) {
                listener.onFailure(NXPAuthError(error, errorDetail, ""))
            } else {
                // On success the token becomes the char-array credential, with empty strings for
                // the other two text fields. A null Bundle gives a null credential, and a Bundle
                // without the key gives an empty array.
                val accessToken = data?.getString("KEY_ACCESSTOKEN", "")
                listener.onSuccess(
                    NXPProviderAuthenticationInfo(
                        NXToyLoginType.LoginTypeBeanfun.value,
                        "",
                        accessToken?.toCharArray(),
                        "",
                    )
                )
            }
        }
    }
}
