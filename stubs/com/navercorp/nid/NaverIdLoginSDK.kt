// Stand-in for the Naver Login SDK's entry (com.navercorp.nid:oauth), which no registry serves.
// Sign-in is unavailable here: authenticate answers that the user canceled, and no token is held.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    private var lastErrorCode: NidOAuthErrorCode = NidOAuthErrorCode.NONE
    private var lastErrorDescription: String? = null

    @JvmStatic
    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
    }

    @JvmStatic
    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        lastErrorCode = NidOAuthErrorCode.CLIENT_USER_CANCEL
        lastErrorDescription = "Naver sign-in is not available"
        callback.onFailure(0, lastErrorDescription!!)
    }

    @JvmStatic
    fun getAccessToken(): String? = null

    @JvmStatic
    fun getLastErrorCode(): NidOAuthErrorCode = lastErrorCode

    @JvmStatic
    fun getLastErrorDescription(): String? = lastErrorDescription

    @JvmStatic
    fun logout() {
    }
}
