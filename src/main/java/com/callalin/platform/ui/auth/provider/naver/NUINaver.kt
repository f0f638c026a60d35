package com.callalin.platform.ui.auth.provider.naver

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.auth.NXPOAuth
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin

private const val BEARER_AUTHENTICATION_PREFIX = "Bearer "

/** Hands a result to the listener; the callers post it to the main thread first. */
internal fun sendResult(listener: NPAuthListener?, resultCode: Int, errorDetail: String?, resultData: Bundle?) {
    listener?.onResult(resultCode, errorDetail, resultData)
}

/**
 * Naver sign-in over the Naver Login SDK (NaverIdLoginSDK). The client id, secret and name come
 * from the manifest's meta-data (NAVER_OAUTH_CLIENT_ID, _SECRET, _NAME); without them the
 * provider can't be made. After the SDK's sign-in the profile is read, so the result carries
 * KEY_ID, KEY_EMAIL and KEY_ACCESSTOKEN ("Bearer <token>").
 */
class NUINaver(context: Context) : NPAuthPlugin(context), NXPSignIn, NXPOAuth {

    companion object {
        const val SERVICE_NAME = "naver"
    }

    init {
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val clientId = metaData?.getString("NAVER_OAUTH_CLIENT_ID")
        val clientSecret = metaData?.getString("NAVER_OAUTH_CLIENT_SECRET")
        val clientName = metaData?.getString("NAVER_OAUTH_CLIENT_NAME")
        if (clientId.isNullOrEmpty() || clientSecret.isNullOrEmpty() || clientName.isNullOrEmpty()) {
            throw IllegalStateException("naver clientID, clientSecret, clientName CHECK!")
        }
        NaverIdLoginSDK.initialize(context.applicationContext, clientId, clientSecret, clientName)
    }

    override fun getProviderCode(): Int = NXToyLoginType.LoginTypeNaver.value

    override fun getServiceName(): String = SERVICE_NAME

    override fun isConnected(): Boolean = NaverIdLoginSDK.getAccessToken() != null

    override fun signIn(activity: Activity, listener: NXPProviderAuthenticationListener) {
        login(activity) { resultCode, errorMessage, resultBundle ->
            if (resultCode != NXToyErrorCode.SUCCESS.code || resultBundle == null) {
                listener.onFailure(NXPAuthError(resultCode, errorMessage, errorMessage))
                return@login
            }
            val id = resultBundle.getString("KEY_ID")
            val accessToken = resultBundle.getString("KEY_ACCESSTOKEN", "")
            val email = resultBundle.getString("KEY_EMAIL")
            ToyLog.d("naver id:$id , email:${NXStringUtil.getMaskedEmail(email)}")
            listener.onSuccess(NXPProviderAuthenticationInfo(NXToyLoginType.LoginTypeNaver.value, id, accessToken.toCharArray(), email))
        }
    }

    /** Clears the SDK's old token, then runs the SDK's sign-in; NUINaverLoginCallback answers. */
    override fun login(activity: Activity, listener: NPAuthListener?) {
        NaverIdLoginSDK.logout()
        NaverIdLoginSDK.authenticate(activity, NUINaverLoginCallback(this, activity, listener ?: NPAuthListener { _, _, _ -> }))
    }

    override fun logout(context: Context?, listener: NPAuthListener?) {
        NaverIdLoginSDK.logout()
        listener?.onResult(0, null, null)
    }

    /** The profile of the signed-in user with the token; NAVERCHN_TOKEN_EXPIRED with no token. */
    override fun getUserInfo(context: Context?, listener: NPAuthListener?) {
        val accessToken = NaverIdLoginSDK.getAccessToken()
        if (accessToken == null) {
            dispatchOnMain(listener, NXToyErrorCode.NAVERCHN_TOKEN_EXPIRED.code,
                "${NaverIdLoginSDK.getLastErrorCode().code} ${NaverIdLoginSDK.getLastErrorDescription()}", null)
            return
        }
        NidOAuthLogin().callProfileApi(object : NidProfileCallback<NidProfileResponse> {
            override fun onSuccess(result: NidProfileResponse) {
                val bundle = Bundle()
                bundle.putString("KEY_ID", result.profile?.id ?: "NAVER_CHANNEL_LOGIN")
                bundle.putString("KEY_EMAIL", result.profile?.email ?: "")
                bundle.putString("KEY_ACCESSTOKEN", BEARER_AUTHENTICATION_PREFIX + accessToken)
                dispatchOnMain(listener, NXToyErrorCode.SUCCESS.code, null, bundle)
            }

            override fun onFailure(httpStatus: Int, message: String) {
                dispatchOnMain(listener, NXToyErrorCode.NAVERCHN_LOGIN_FAILED.code, "$httpStatus $message", null)
            }

            override fun onError(errorCode: Int, message: String) {
                onFailure(errorCode, message)
            }
        })
    }

    override fun getFriends(context: Context?, isNext: Boolean, listener: NPAuthFriendsListener?) {
        listener?.onResult(90200, null, false, null)
    }

    override fun isConnect(context: Context?, listener: NPAuthListener?) {
        if (listener == null) {
            return
        }
        if (NaverIdLoginSDK.getAccessToken() != null) {
            listener.onResult(NXToyErrorCode.SUCCESS.code, null, null)
        } else {
            listener.onResult(NXToyErrorCode.NAVERCHN_NOT_CONNECTED.code, null, null)
        }
    }

    override fun getAccessToken(context: Context?, listener: NPAuthListener?) {
        if (listener == null) {
            return
        }
        val accessToken = NaverIdLoginSDK.getAccessToken()
        if (accessToken == null) {
            listener.onResult(NXToyErrorCode.NAVERCHN_GET_TOKEN_FAILED.code, null, null)
        } else {
            val result = Bundle()
            result.putString("KEY_ACCESSTOKEN", BEARER_AUTHENTICATION_PREFIX + accessToken)
            listener.onResult(NXToyErrorCode.SUCCESS.code, null, result)
        }
    }

    override fun refreshAccessToken(context: Context, callback: NXPOAuth.RefreshAccessTokenCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            refreshAccessToken(callback)
        }
    }

    private fun dispatchOnMain(listener: NPAuthListener?, resultCode: Int, errorDetail: String?, data: Bundle?) {
        CoroutineScope(Dispatchers.Main).launch {
            sendResult(listener, resultCode, errorDetail, data)
        }
    }
}
