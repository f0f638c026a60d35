/*
 * Wraps account-server calls: each method builds a request object, posts it through the shared
 * NXToyRequestPostman singleton and hands the outcome back through a callback or, for
 * updatePrimaryPlatform, a suspend call. The getUserSecurityInfo overloads and
 * getArenaUserSecurityInfo differ in which body type they send (Krpc, Jppc or Arena), chosen by
 * what identifies the user: login credentials, provider code and ids, member number, or an auto
 * sign-in id. Most methods pass the raw NXToyResult through, while issueWebToken maps it to a
 * token pair or an NXPError. sendAuthFlowLog builds a small JSON record and sends it to NXLog, and
 * clearAuthInfo resets the session user.
 */
package com.callalin.core_ktx.auth

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.NXPStandardError
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPRequestConfiguration
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.auth.model.NXPTurnstileVerificationInfo
import com.callalin.platform.stat.NXPNXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kr.co.callalin.npaccount.auth.request.NXPEncryptForIdentityVerificationRequest
import kr.co.callalin.npaccount.auth.request.NXPGetJoinServiceListByNpsnRequest
import kr.co.callalin.npaccount.auth.request.NXPUpdatePrimaryPlatformRequest
import kr.co.callalin.npaccount.auth.request.NXToyGetUserSecurityInfoRequest
import kr.co.callalin.npaccount.auth.request.model.NXPArenaUserSecurityInfoBody
import kr.co.callalin.npaccount.auth.request.model.NXPJppcUserSecurityInfoBody
import kr.co.callalin.npaccount.auth.request.model.NXPKrpcUserSecurityInfoBody
import kr.co.callalin.npaccount.auth.result.NXPEncryptForIdentityVerificationResponse

@ExcludeFromDocs
object NXPAuth {

    /**
     * Built on first access from the app config singleton, so serviceId and clientId must be set
     * before anything reads this; later config changes are not picked up.
     */
    internal val requestConfiguration: NXPRequestConfiguration by lazy {
        NXPApplicationConfigManager.getInstance().let { config ->
            NXPRequestConfiguration(config.serviceId, config.clientId)
        }
    }

    fun getUserSecurityInfo(authInfo: NXPProviderAuthenticationInfo, authIdentifier: String, deviceIdentifier: String, callback: (NXToyResult) -> Unit) {
        // Only Turnstile verification info carries a cfToken; for every other provider an empty
        // string fills that slot in the body.
        val cfToken =
            if (authInfo is NXPTurnstileVerificationInfo) authInfo.cfToken
            else ""
        // The body carries the full login credentials plus both identifiers, and the callback gets
        // the postman's result unchanged, whether it succeeded or failed.
        NXToyRequestPostman.getInstance().postRequest(
            NXToyGetUserSecurityInfoRequest(
                NXPKrpcUserSecurityInfoBody(
                    authInfo.loginType,
                    authInfo.id,
                    authInfo.passwordChars,
                    authInfo.fbBizToken,
                    authIdentifier,
                    deviceIdentifier,
                    cfToken,
                    authInfo.email
                )
            )
        ) {
            callback.invoke(it)
        }
    }

    /**
     * The nullable ids go to the Jppc body as given; nothing here checks that any of them is set.
     */
    fun getUserSecurityInfo(providerCode: Int, userId: String?, encryptedMemberSn: String?, email: String?, callback: (NXToyResult) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(
            NXToyGetUserSecurityInfoRequest(
                NXPJppcUserSecurityInfoBody(
                    providerCode,
                    userId,
                    encryptedMemberSn,
                    email
                )
            )
        ) {
            callback.invoke(it)
        }
    }

    /**
     * This overload identifies the user by member number instead of login credentials, using the
     * shorter body constructor. cfToken is the token of a Turnstile check the server asked for.
     */
    @JvmOverloads
    fun getUserSecurityInfo(authIdentifier: String, memberSN: Long, deviceIdentifier: String, cfToken: String = "", callback: (result: NXToyResult) -> Unit) {
        // Because of @JvmOverloads, Java callers also get a variant without cfToken, which sends
        // the empty default.
        NXToyRequestPostman.getInstance().postRequest(
            NXToyGetUserSecurityInfoRequest(
                NXPKrpcUserSecurityInfoBody(
                    authIdentifier,
                    deviceIdentifier,
                    memberSN,
                    cfToken,
                )
            )
        ) {
            callback.invoke(it)
        }
    }

    /**
     * Unlike the credential overload of getUserSecurityInfo, the Arena body takes no
     * authIdentifier and no cfToken.
     */
    fun getArenaUserSecurityInfo(authInfo: NXPProviderAuthenticationInfo, deviceIdentifier: String, callback: (NXToyResult) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(
            NXToyGetUserSecurityInfoRequest(
                NXPArenaUserSecurityInfoBody(
                    authInfo.loginType,
                    authInfo.id,
                    authInfo.passwordChars,
                    authInfo.fbBizToken,
                    deviceIdentifier,
                    authInfo.email
                )
            )
        ) {
            callback.invoke(it)
        }
    }

    /**
     * The Arena body takes deviceIdentifier first and the auto sign-in id second, and that id may
     * be null.
     */
    fun getArenaUserSecurityInfo(platformUserIdForAutoSignIn: String?, deviceIdentifier: String, callback: (result: NXToyResult) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(
            NXToyGetUserSecurityInfoRequest(
                NXPArenaUserSecurityInfoBody(
                    deviceIdentifier, platformUserIdForAutoSignIn
                )
            )
        ) {
            callback.invoke(it)
        }
    }

    fun getServiceListByUser(loginType: Int, callback: (NXToyResult) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(
            NXPGetJoinServiceListByNpsnRequest(loginType)
        ) {
            callback.invoke(it)
        }
    }

    @JvmStatic
    fun clearAuthInfo() {
        // Clearing works by handing the session manager a null user; no request goes to the
        // server.
        NXToySessionManager.getInstance().onUpdateUser(null)
    }

    @JvmStatic
    fun issueWebToken(callback: EncryptForIdentityVerificationCallback) {
        // On success the result is cast to NXPEncryptForIdentityVerificationResponse, so the
        // postman must return that type for this request. On failure, errorCode, errorText and
        // errorDetail are copied into an NXPError. Each call ends in exactly one of onComplete or
        // onFailure.
        NXToyRequestPostman.getInstance()
            .postRequest(NXPEncryptForIdentityVerificationRequest()) { result ->
                if (result.errorCode == NXToyErrorCode.SUCCESS.value) {
                    (result as NXPEncryptForIdentityVerificationResponse).let {
                        callback.onComplete(it.result.state, it.result.webToken)
                    }
                } else {
                    callback.onFailure(NXPError(result.errorCode, result.errorText, result.errorDetail))
                }
            }
    }

    interface EncryptForIdentityVerificationCallback {
        fun onComplete(state: String, webToken: String)
        fun onFailure(error: NXPError)
    }

    @JvmStatic
    fun sendAuthFlowLog(type: NXPAuthFlowType, error: NXPStandardError?) {
        // A null error logs code 0 and an empty message, so a flow step with no error still
        // records its type, e.g.
        // {"toyautherrorcode":0,"toyautherrormessage":"","toyauthflow":type.value}.
        val errorCode = error?.standardErrorCode ?: 0
        val errorMessage = error?.standardErrorMessage ?: ""
        val authFlow =
            NXPJsonUtil.toPrettyPrintingJsonString(
                mapOf(
                    "toyautherrorcode" to errorCode,
                    "toyautherrormessage" to errorMessage,
                    "toyauthflow" to type.value
                )
            ).orEmptyJsonString()

        // The same JSON string goes to NXLog under the TOY_Auth tag and to the debug log.
        NXPNXLog.sendNXLog("TOY_Auth", authFlow)
        ToyLog.d("[TOY_Auth] nxlog:${authFlow}")
    }

    /**
     * The default credential is read from the session when the call is made, so callers that omit
     * it need a signed-in session first.
     */
    suspend fun updatePrimaryPlatform(
        ppToken: String,
        platformType: String,
        platformUserID: String,
        authRequestCredential: NXPAuthRequestCredential = NXToySessionManager.getInstance().getAuthRequestCredential()
    ) = withContext(Dispatchers.IO) {

        // Turns the postman callback into a suspension that runs inside the IO dispatcher;
        // cancelling the coroutine does not cancel the posted request.
        suspendCancellableCoroutine { continuation ->
            NXToyRequestPostman.getInstance().postRequest(
                NXPUpdatePrimaryPlatformRequest(
                    ppToken,
                    platformType,
                    platformUserID,
                    authRequestCredential,
                )
            ) { result ->
                if (continuation.isActive) {
                    // The isActive check above drops a result that arrives after cancellation. Any
                    // non-success code throws NETWORK_ERROR, so the server's actual error code is
                    // lost to the caller.
                    if (result.errorCode != NXToyErrorCode.SUCCESS.value) {
                        continuation.resumeWithException(NXPStandardErrorCodeException.NETWORK_ERROR)
                    } else {
                        // Success returns Result.success(Unit), while failure is thrown rather
                        // than wrapped, so callers must catch the exception and cannot rely on
                        // Result.failure.
                        continuation.resume(Result.success(Unit))
                    }
                }
            }
        }
    }

}
