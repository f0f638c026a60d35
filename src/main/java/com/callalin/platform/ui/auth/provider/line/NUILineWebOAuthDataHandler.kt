/*
 * Builds the LINE OAuth 2.1 authorize URI for the authorization-code flow and turns the redirect
 * that comes back into a result Bundle. createLoginUri reads the channel id and the Bolt server
 * URL from NXPApplicationConfigManager on every call, while the state value is computed once per
 * handler. The redirect then goes through createLoginResult(Uri), which keeps only the text after
 * the first "?" and hands it to the string overload. That overload yields either an "error" flag
 * or the "KEY_ACCESSTOKEN" and "KEY_ID" entries, never both.
 */
package com.callalin.platform.ui.auth.provider.line

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPStringUtil

class NUILineWebOAuthDataHandler(private val context: Context) {


    companion object {
        const val KEY_RESPONSE_TOKEN = "token"
        const val KEY_RESPONSE_USER_ID = "userId"
        const val KEY_RESPONSE_ERROR = "error"
        private const val PATH_CALLBACK_URI = "/auth/callback/line.nx"
    }


    private val accessUrl = "access.line.me"
    private val responseType = "code"
    private val scope = "profile openid"
    /**
     * Computed on first use and kept for the handler's lifetime; for example, client id "abc" and
     * package "com.example.app" give "abc:com.example.app", which createLoginUri then passes
     * through base64EncodeStr.
     */
    private val state: String by lazy { "${NXPApplicationConfigManager.getInstance().clientId}:${context.packageName}" }

    private fun clientId(): String = NXPApplicationConfigManager.getInstance().lineLoginChannelId
    private fun redirectUri(): String = "${NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)}$PATH_CALLBACK_URI"



    fun createLoginResult(data: Uri): Bundle = createLoginResult(data.toString().substringAfter("?"))

    fun createLoginResult(dataQueryString: String): Bundle {
        val bundle = Bundle()
        val parameter = NXPStringUtil.parseQueryString(dataQueryString)
        // The error key is checked first, so a response carrying both an error and a token is
        // still reported as a failure.
        if (parameter.containsKey(KEY_RESPONSE_ERROR)) {
            bundle.putBoolean("error", true)
            ToyLog.e(Authentication.AUTHENTICATION, "line login failed due to: ${parameter[KEY_RESPONSE_ERROR]}")
        } else if (parameter.containsKey(KEY_RESPONSE_TOKEN) && parameter.containsKey(KEY_RESPONSE_USER_ID)) {
            bundle.putString("KEY_ACCESSTOKEN", parameter[KEY_RESPONSE_TOKEN])
            bundle.putString("KEY_ID", parameter[KEY_RESPONSE_USER_ID])
        } else {
            ToyLog.e(Authentication.AUTHENTICATION, "line login result parse error")
            bundle.putBoolean("error", true)
        }
        return bundle
    }

    fun createLoginUri(): Uri {
        return Uri.Builder().apply {
            scheme("https")
            authority(accessUrl)
            appendPath("oauth2")
            appendPath("v2.1")
            appendPath("authorize")
            // appendQueryParameter percent-encodes each value, so the space in scope and the full
            // redirect URL are escaped.
            appendQueryParameter("response_type", responseType)
            appendQueryParameter("client_id", clientId())
            appendQueryParameter("redirect_uri", redirectUri())
            appendQueryParameter("scope", scope)
            appendQueryParameter("state", state.base64EncodeStr())
        }.build().also { ToyLog.dd("line login uri: $it") }
    }
}
