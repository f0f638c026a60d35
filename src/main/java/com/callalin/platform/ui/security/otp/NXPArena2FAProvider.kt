/*
 * Runs a second-factor check after sign-in. It asks the server for the user's security state, then
 * either succeeds at once or opens a web page where the user verifies by code or SMS, and finally
 * validates the token the page returns. One pending-listener field blocks concurrent runs: either
 * public entry sets it, and each dispatch method clears it before calling back, so a run delivers
 * at most one result. Control passes from a public entry into the private authenticateWithOtp,
 * then handleGetUserSecurityInfoResult, showArenaSecurityWeb, handleSecurityWebResult and
 * validateSecurityInfo.
 */
package com.callalin.platform.ui.security.otp

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuth
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.extensions.base64DecodeStr
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.model.NXPArenaProviderAuthenticationInfo
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.auth.util.NXPIdentifierUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.npaccount.auth.request.NXPValidateSecurityInfoWithNexonOtpRequest
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult

/**
 * Holds per-run state in its fields, so one instance serves one authentication at a time.
 */
class NXPArena2FAProvider : OtpProvider {

    companion object {
        /**
         * The web page navigates to this scheme when verification ends. showArenaSecurityWeb
         * registers an action on it and reads the token or error from the scheme's query string.
         */
        private const val RESPONSE_SCHEME = "gamescale://signin/arena/2fa/verify"
    }

    /**
     * Chooses which verification page path createArena2FAWebUri appends to the base URL.
     */
    enum class Arena2FAType {
        ARENA_OTP,
        ARENA_SMS
    }

    /**
     * Non-null while a run is in progress. Both public entries refuse a new call while it is set,
     * and only the dispatch methods clear it.
     */
    private var authenticationWithOtpListener: NXPProviderAuthenticationListener? = null
    /**
     * Set only by authenticateWithOtpForCachedSession, so the private authenticateWithOtp looks up
     * this session instead of the session manager's OTP user session.
     */
    private var cachedSessionForSwitch: NXToySession? = null

    /**
     * Computed once when the provider is constructed, from the configured server URL, so the
     * configuration must already be loaded by then.
     */
    private val arena2FABaseUrl: String =
        "${
            NXPApplicationConfigManager.getInstance()
                .getServerURL(NXPApplicationConfigInterface.ServerType.ArenaFront)
        }/account/gamescale"

    /**
     * Produces the base URL plus "verify-code" or "verify-sms", followed by query parameters. The
     * mfaVerifyToken argument receives the second part of the decoded securityId.
     */
    private fun createArena2FAWebUri(
        type: Arena2FAType,
        platformUserId: String,
        deviceId: String,
        mfaVerifyToken: String
    ): Uri {
        val builder = Uri.parse(arena2FABaseUrl)
            .buildUpon()

        when (type) {
            Arena2FAType.ARENA_OTP -> builder.appendPath("verify-code")
            Arena2FAType.ARENA_SMS -> builder.appendPath("verify-sms")
        }

        // Uri.Builder encodes each query value, so user ids or tokens with reserved characters
        // stay intact.
        return builder.appendQueryParameter(
            "gid",
            NXPApplicationConfigManager.getInstance().getServiceId()
        )
            .appendQueryParameter("globalUserNo", platformUserId)
            .appendQueryParameter("deviceId", deviceId)
            .appendQueryParameter("mfaVerifyToken", mfaVerifyToken)
            .appendQueryParameter("locale", NXPDevice.locale.localeCode)
            .build()
    }

    override fun authenticateWithOtp(
        activity: Activity?,
        providerAuthenticationInfo: NXPProviderAuthenticationInfo?,
        listener: NXPProviderAuthenticationListener
    ) {
        // A rejected second caller is answered directly on its own listener, not through the
        // dispatch methods, so the running listener is left untouched.
        if (authenticationWithOtpListener != null) {
            listener.onFailure(
                NXPAuthError(
                    AuthErrorCode.AlreadyRunningInAnotherProcess.value,
                    "",
                    ""
                )
            )
            return
        }

        // Stored before any check, because every exit below reports through the dispatch methods,
        // which read this field.
        authenticationWithOtpListener = listener
        // With the feature switched off, the result depends only on whether provider info was
        // passed in: with it the call succeeds, without it the call fails.
        if (!NXPService.useArena2FA()) {
            // Arena 2FA 사용 안함. providerAuthenticationInfo가 전달 되었다면 성공 결과 전송, 없으면 에러 결과 전송.
            if (providerAuthenticationInfo != null) {
                dispatchSuccessResult(providerAuthenticationInfo)
                return
            }
            dispatchFailedResult(AuthErrorCode.OTPInternalError.value, "OTP authentication failed.")
            return
        }

        // Logins that are not a main provider type skip verification and get back the same info
        // unchanged.
        if (providerAuthenticationInfo != null) {
            // 메인 프로바이더 타입이 아니면 Arena 2FA를 거치지 않음.
            if (!NXToyLoginType.isMainProviderType(providerAuthenticationInfo.loginType)) {
                dispatchSuccessResult(providerAuthenticationInfo)
                return
            }
        }

        authenticateWithOtp(activity, providerAuthenticationInfo)
    }

    override fun authenticateWithOtpForCachedSession(
        activity: Activity?,
        cachedSession: NXToySession,
        listener: NXPProviderAuthenticationListener
    ) {
        if (authenticationWithOtpListener != null) {
            listener.onFailure(
                NXPAuthError(
                    AuthErrorCode.AlreadyRunningInAnotherProcess.value,
                    "",
                    ""
                )
            )
            return
        }

        // The listener is stored even when the feature is off, so the failure below can reach it
        // through dispatchFailedResult.
        authenticationWithOtpListener = listener
        if (!NXPService.useArena2FA()) {
            // Arena 2FA 사용 안함. 에러 결과 전송.
            dispatchFailedResult(AuthErrorCode.OTPInternalError.value, "OTP authentication failed.")
            return
        }

        // Passing null provider info below sends the private method into its session branch, where
        // this cached session is used.
        cachedSessionForSwitch = cachedSession
        authenticateWithOtp(activity, null)
    }

    private fun authenticateWithOtp(
        activity: Activity?, providerAuthenticationInfo: NXPProviderAuthenticationInfo?
    ) {
        // No device identifier or web page can be made without an activity. The cached session is
        // cleared so the next run does not pick it up.
        if (activity == null) {
            cachedSessionForSwitch = null
            dispatchFailedResult(AuthErrorCode.OTPInternalError.value, "OTP authentication failed.")
            return
        }

        // Provider-info branch. The three account-state codes fail through the overload that
        // attaches the provider info to the error, so the caller can still act on that login.
        if (providerAuthenticationInfo != null) {
            NXPAuth.getArenaUserSecurityInfo(
                providerAuthenticationInfo, NXPIdentifierUtil.getOtpDeviceIdentifier(activity)
            ) { result ->
                when (result.errorCode) {
                    AuthErrorCode.Success.value -> handleGetUserSecurityInfoResult(
                        activity, result, providerAuthenticationInfo
                    )

                    AuthErrorCode.ArenaAuthNeedEmailVerification.value,
                    AuthErrorCode.ArenaAuthPasswordResetRequired.value,
                    AuthErrorCode.ArenaAuthReactivationRequired.value -> dispatchFailedResult(
                        providerAuthenticationInfo, result as NXToyGetUserSecurityInfoResult
                    )

                    else -> dispatchFailedResult(result.errorCode, result.errorText)
                }
            }
            return
        }

        // The cached session wins over the manager's OTP session. On success the session's type is
        // wrapped in new provider info, with null for the other two arguments.
        val session = cachedSessionForSwitch ?: NXToySessionManager.getInstance()
            .getOtpUserSession()
        val otpDeviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(activity)
        NXPAuth.getArenaUserSecurityInfo(
            session.getPlatformUserIdForAutoSignIn(),
            otpDeviceIdentifier
        ) { result ->
            when (result.errorCode) {
                AuthErrorCode.Success.value -> {
                    handleGetUserSecurityInfoResult(
                        activity, result, NXPProviderAuthenticationInfo(session.getType(), null, null)
                    )
                }

                else -> dispatchFailedResult(result.errorCode, result.errorText)
            }
        }

        // Runs as soon as the request is issued, not when it returns. The callback uses the local
        // session captured above, not this field.
        cachedSessionForSwitch = null
    }

    private fun handleGetUserSecurityInfoResult(
        activity: Activity, result: NXToyResult, providerAuthenticationInfo: NXPProviderAuthenticationInfo
    ) {
        // Branches on securityState. The OTP and SMS states open the web page, the trusted-device
        // and email states succeed at once with decoded data, and any other state succeeds with
        // the raw securityId.
        val info = result as NXToyGetUserSecurityInfoResult
        val securityState = info.result.securityState
        if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.ARENA_OTP_USER.value) {
            // The first decoded part is used as the platform user id, and the second is sent to
            // the page as mfaVerifyToken.
            val securityData = decodeSecurityData(info.result.securityId) // platformUserId, securityId
            val platformUserId = securityData[0]
            val securityId = securityData[1]

            showArenaSecurityWeb(activity, Arena2FAType.ARENA_OTP, platformUserId, securityId) { errorCode, errorText, extras ->
                handleSecurityWebResult(
                    errorCode, errorText, activity, extras ?: Bundle.EMPTY, platformUserId, providerAuthenticationInfo
                )
            }
        } else if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.ARENA_SMS_USER.value) {
            val securityData = decodeSecurityData(info.result.securityId)      // platformUserId, securityId
            val platformUserId = securityData[0]
            val securityId = securityData[1]

            showArenaSecurityWeb(activity, Arena2FAType.ARENA_SMS, platformUserId, securityId) { errorCode, errorText, extras ->
                handleSecurityWebResult(
                    errorCode, errorText, activity, extras ?: Bundle.EMPTY, platformUserId, providerAuthenticationInfo
                )
            }
        } else if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.ARENA_TRUSTED_DEVICE_USER.value || securityState == NXToyGetUserSecurityInfoResult.SecurityState.ARENA_EMAIL_USER.value) {
            // These states need no web step. The second decoded part is passed on in the ssoCode
            // position.
            val securityData = decodeSecurityData(info.result.securityId)
            val platformUserId = securityData[0]
            val ssoCode = securityData[1]

            dispatchSuccessResult(
                NXPArenaProviderAuthenticationInfo(
                    providerAuthenticationInfo, platformUserId, ssoCode, NXPIdentifierUtil.getOtpDeviceIdentifier(activity),
                    securityState
                )
            )
        } else {           // 그 외 보안 상태: securityId를 디코딩하지 않고 그대로 전달
            // The user id is left empty here, and securityId is passed through as received.
            val deviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(activity)
            val securityId = info.result.securityId
            dispatchSuccessResult(
                NXPArenaProviderAuthenticationInfo(
                    providerAuthenticationInfo, "", securityId, deviceIdentifier, securityState
                )
            )
        }
    }

    /**
     * Turns the web page's outcome into the final result. Every exit dispatches first and then
     * closes the page.
     */
    private fun handleSecurityWebResult(
        errorCode: Int, errorText: String?, activity: Activity, extras: Bundle,
        platformUserId: String, providerAuthenticationInfo: NXPProviderAuthenticationInfo
    ) {
        if (errorCode != AuthErrorCode.Success.value) {
            dispatchFailedResult(errorCode, errorText)
            NUIWeb.closeWeb(activity)
            return
        }

        // This key matches the bundle filled by the scheme action in showArenaSecurityWeb.
        val mfaVerifyResultToken = extras.getString("mfaVerifyResultToken")
        if (mfaVerifyResultToken == null) {
            dispatchFailedResult(AuthErrorCode.OTPInternalError.value, "OTP authentication failed.")
            NUIWeb.closeWeb(activity)
            return
        }

        // MainScope runs the dispatch and closeWeb calls on the main thread. A new scope is
        // created for each call.
        MainScope().launch {
            val validateSecurityInfoResult = validateSecurityInfo(
                mfaVerifyResultToken,
                NXPIdentifierUtil.getOtpDeviceIdentifier(activity),
                platformUserId
            )
            // The pair's first value fills the ssoCode position, and its second fills the
            // securityState position of the result info.
            validateSecurityInfoResult.onSuccess { providerAuthenticationResult ->
                dispatchSuccessResult(
                    NXPArenaProviderAuthenticationInfo(
                        providerAuthenticationInfo,
                        platformUserId,
                        providerAuthenticationResult.first,
                        NXPIdentifierUtil.getOtpDeviceIdentifier(activity),
                        providerAuthenticationResult.second
                    )
                )

                NUIWeb.closeWeb(activity)
            }
            validateSecurityInfoResult.onFailure { throwable ->
                throwable as NUIError
                dispatchFailedResult(throwable.code, throwable.message)

                NUIWeb.closeWeb(activity)
            }
        }
    }

    /**
     * Bridges the callback-based request postman into a suspend call. ValidateSecurityInfoCallback
     * resumes the continuation with either a token and state pair or a failure.
     */
    private suspend fun validateSecurityInfo(
        mfaVerifyResultToken: String, deviceIdentifier: String, globalUserNo: String
    ): Result<Pair<String, Int>> = suspendCancellableCoroutine { ctx ->
        val request =
            NXPValidateSecurityInfoWithNexonOtpRequest(globalUserNo, deviceIdentifier, mfaVerifyResultToken)
        NXToyRequestPostman.getInstance().postRequest(
            request, ValidateSecurityInfoCallback(ctx)
        )
    }

    /**
     * The result reaches authListener in one of two ways: the response scheme action, or the
     * dialog's close callback reporting a cancel.
     */
    private fun showArenaSecurityWeb(
        activity: Activity,
        type: Arena2FAType,
        platformUserId: String,
        securityId: String,
        authListener: NPAuthListener
    ) {
        val deviceId = NXPIdentifierUtil.getOtpDeviceIdentifier(activity)
        val uri = createArena2FAWebUri(type, platformUserId, deviceId, securityId)

        val nuiWebInfo = NUIWebInfo(uri.toString()).also {
            it.setHasTitleBar(false)
            // With no title bar or back button, the page's own scheme response or the dialog close
            // are the only ways out.
            it.setBackButtonHidden(true)
            it.addSchemeAction(
                RESPONSE_SCHEME,
                object : NUIWebSchemeActionListener {
                    override fun actionPerformed(
                        scheme: String,
                        schemeData: String
                    ) {
                        ToyLog.dd("Arena 2FA Security Web result: $scheme")
                        val data = NXPStringUtil.parseQueryString(schemeData)
                        // A token in the scheme data means success, whatever other parameters are
                        // present.
                        data["mfaVerifyResultToken"]?.let {
                            authListener.onResult(
                                AuthErrorCode.Success.value,
                                "",
                                Bundle().apply {
                                    putString("mfaVerifyResultToken", it)
                                }
                            )
                        } ?: run {
                            // A missing or non-numeric errorCode, such as "errorCode=abc", falls
                            // back to OTPSchemeParsingFailed. That code is the only case that logs
                            // the raw scheme data.
                            val errorCode =
                                data["errorCode"]?.toIntOrNull() ?: AuthErrorCode.OTPSchemeParsingFailed.value
                            val errorMessage = data["errorMessage"] ?: "OTP authentication failed."
                            if (errorCode == AuthErrorCode.OTPSchemeParsingFailed.value) {
                                ToyLog.e(Authentication.AUTHENTICATION, "Failed to parse OTP scheme data: $schemeData")
                            }
                            authListener.onResult(errorCode, errorMessage, null)
                        }
                    }
                })
        }

        NUIWeb.showWeb(
            activity, nuiWebInfo, true
        ) { screenName, reason ->
            ToyLog.dd("NUIWebDialog closeCallback: $screenName, $reason")
            // Closing the dialog is reported as UserCancel with localized text. If a dispatch has
            // already cleared the listener, this later result is only logged.
            authListener.onResult(
                AuthErrorCode.UserCancel.value,
                NUILocaleManager.localizedContext(activity.applicationContext)
                    .getString(R.string.npres_logincancel),
                null
            )
        }
    }

    private fun decodeSecurityData(securityId: String): Array<String> {
        // The pattern "[|]" is a character class, so the split is on a literal pipe. Trailing
        // empty pieces are dropped, so "a|b|" gives ["a", "b"].
        return securityId.base64DecodeStr().split("[|]".toRegex())
            .dropLastWhile { i: String -> i.isEmpty() }.toTypedArray<String>()
    }

    /**
     * The field is cleared before the callback, so the listener may start a new run from inside
     * onSuccess without being rejected as already running.
     */
    private fun dispatchSuccessResult(providerAuthenticationInfo: NXPProviderAuthenticationInfo) {
        authenticationWithOtpListener?.let {
            authenticationWithOtpListener = null

            it.onSuccess(providerAuthenticationInfo)
        } ?: run {
            ToyLog.dd("NXPArena2FAProvider listener is null. Cannot dispatch success result.")
        }
    }

    /**
     * The third NXPAuthError argument is always empty here, unlike in the overload below.
     */
    private fun dispatchFailedResult(errorCode: Int, errorText: String?) {
        authenticationWithOtpListener?.let {
            authenticationWithOtpListener = null

            it.onFailure(NXPAuthError(errorCode, errorText, ""))
        } ?: run {
            ToyLog.dd("NXPArena2FAProvider listener is null. Cannot dispatch failed result.")
        }
    }

    /**
     * Attaches the provider info under the "NXPProviderAuthenticationInfo" key. The error text
     * fills both text fields of NXPAuthError.
     */
    private fun dispatchFailedResult(
        providerAuthenticationInfo: NXPProviderAuthenticationInfo, getUserSecurityInfoResult: NXToyGetUserSecurityInfoResult
    ) {
        authenticationWithOtpListener?.let {
            authenticationWithOtpListener = null

            val error = NXPAuthError(
                getUserSecurityInfoResult.errorCode, getUserSecurityInfoResult.errorText, getUserSecurityInfoResult.errorText
            )
            error.dataSet["NXPProviderAuthenticationInfo"] = providerAuthenticationInfo
            it.onFailure(error)
        } ?: run {
            ToyLog.dd("NXPArena2FAProvider listener is null. Cannot dispatch failed result.")
        }
    }
}
