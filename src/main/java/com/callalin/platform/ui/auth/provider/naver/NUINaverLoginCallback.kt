/*
 * Adapts the Naver SDK login callback to NPAuthListener. On success it fetches the user profile
 * through naver.getUserInfo and forwards its Bundle only when the result code is SUCCESS. Both
 * failure callbacks ignore their arguments and instead read the SDK's last error to pick a result
 * code. Every outcome goes through dispatchResult, which runs sendResult on the main dispatcher.
 */
package com.callalin.platform.ui.auth.provider.naver

import android.app.Activity
import android.os.Bundle
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.callalin.android.sns.NPAuthListener

class NUINaverLoginCallback(private val naver: NUINaver, private val activity: Activity, private val listener: NPAuthListener) : OAuthLoginCallback {
    /**
     * The errorCode and message parameters are unused; handleErrorResult reads the SDK's stored
     * last error instead.
     */
    override fun onError(errorCode: Int, message: String) {
        handleErrorResult()
    }

    override fun onFailure(httpStatus: Int, message: String) {
        handleErrorResult()
    }

    override fun onSuccess() {
        ToyLog.dd("NaverIdLoginSDK authenticate onSuccess")
        naver.getUserInfo(activity) { resultCode, errorDetail, data ->
            if (NXToyErrorCode.SUCCESS.code == resultCode) {
                dispatchResult(NXToyErrorCode.SUCCESS.code, "", data)
            } else {
                ToyLog.e(Authentication.AUTHENTICATION, "Naver getUserInfo failed when login. resultCode: $resultCode, errorDetail: $errorDetail")
                // The profile Bundle is dropped on failure, so the listener receives null data
                // with the generic login-failed code.
                dispatchResult(NXToyErrorCode.NAVERCHN_LOGIN_FAILED.code, "", null)
            }
        }
    }

    fun handleErrorResult() {
        val errorCode: String = NaverIdLoginSDK.getLastErrorCode().code
        val errorDesc = NaverIdLoginSDK.getLastErrorDescription()
        ToyLog.dd("NaverIdLoginSDK authenticate onFailure errorCode:$errorCode, errorDesc:$errorDesc")
        val errorMsg = "naver errcode: $errorCode, errdesc: $errorDesc"

        // A user cancel and a server-side access denial both map to the user-canceled code, not to
        // a failure.
        if (errorCode == NidOAuthErrorCode.CLIENT_USER_CANCEL.code ||
            errorCode == NidOAuthErrorCode.SERVER_ERROR_ACCESS_DENIED.code) {
            dispatchResult(NXToyErrorCode.NAVERCHN_LOGIN_USER_CANCELED.code, errorMsg, null)
        } else {
            // Only ACTIVITY_IS_SINGLE_TASK maps to the force-destroyed code; every other error
            // code becomes NAVERCHN_LOGIN_FAILED.
            if (NidOAuthErrorCode.ACTIVITY_IS_SINGLE_TASK.code == errorCode) {
                dispatchResult(NXToyErrorCode.NAVERCHN_FORCE_DESTROYED.code, errorMsg, null)
            } else {
                dispatchResult(NXToyErrorCode.NAVERCHN_LOGIN_FAILED.code, errorMsg, null)
            }
        }
    }

    fun dispatchResult(resultCode: Int, errorDetail: String, resultData: Bundle?) {
        // A new scope per call launches onto Dispatchers.Main, so the listener runs on the main
        // thread whichever thread the SDK calls back on.
        CoroutineScope(Dispatchers.Main).launch {
            sendResult(listener, resultCode, errorDetail, resultData)
        }
    }
}
