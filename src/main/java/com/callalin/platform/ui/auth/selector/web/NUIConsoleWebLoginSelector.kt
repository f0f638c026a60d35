/*
 * Runs a console-account web login through NUIConsoleLoginActivity. show builds an auth-selector
 * URL from server config and device data, then picks a Custom Tabs browser. It registers a result
 * callback under REQUEST_CODE and starts the activity. The host of the returned URI picks the
 * path: signinresult turns web_ticket and signed_in_by into provider auth info and signs in
 * through authDelegate, nexonlogin hands off to the default selector, and any other host fails.
 * show stores the callbacks and activity in fields, and dispatchResult clears them so the caller
 * hears one result. Withdrawal-processing errors retry with pending auth info, whose result comes
 * back through onLogin.
 */
package com.callalin.platform.ui.auth.selector.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUICustomTabs

import kr.co.callalin.mdev.android.activity.NPActivityResultManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

internal class NUIConsoleWebLoginSelector {

    /**
     * Set by show and cleared by dispatchResult before it is invoked, so any later dispatch
     * reaches nobody.
     */
    private var loginCallback: ((ToyLoginResult) -> Unit)? = null
    private var moveDefaultLoginSelector: (() -> Unit)? = null

    /**
     * Assigned only in show; onActivityResult, onLogin and handleSignInError use these, so show
     * must run first.
     */
    private lateinit var authDelegate: NUILoginViewDelegate
    private lateinit var localizedContext: Context

    private var activity: Activity? = null

    private fun createProviderAuthInfo(ticket: String, loginType: String): NXPProviderAuthenticationInfo? {
        // Example: "steam" maps to LoginTypeSteam. Any other string, including an empty one from a
        // missing signed_in_by, is logged and yields null, which onActivityResult reports as a
        // user cancel.
        val toyLoginType: NXToyLoginType? = when (loginType) {
            "psn" -> NXToyLoginType.LoginTypePSN
            "xbox" -> NXToyLoginType.LoginTypeXbox
            "steam" -> NXToyLoginType.LoginTypeSteam
            "nintendo" -> NXToyLoginType.LoginTypeNintendo
            else -> {
                ToyLog.e(
                    Authentication.AUTHENTICATION,
                    "[Console Web Login] Unknown providerType: $loginType"
                )
                null
            }
        }
        // Of the base info, only the login type value is meaningful; the ticket is then added
        // through UpdateBuilder.
        return toyLoginType?.let {
            NXPProviderAuthenticationInfo.UpdateBuilder(
                NXPProviderAuthenticationInfo(
                    it.value,
                    "",
                    "".toCharArray()
                )
            )
                .setTicket(ticket)
                .build()
        }
    }

    private fun createWebAuthUrl(context: Context): String {
        val configManager = NXPApplicationConfigManager.getInstance()
        val baseUrl: String = configManager.getServerURL(NXPApplicationConfigInterface.ServerType.InSign)
        // Produces the base URL plus the path segment auth-selector and the query gid,
        // type=ingame-mobile, applicationid, country and locale, each encoded by Uri.Builder.
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendPath("auth-selector")
            .appendQueryParameter("gid", configManager.getServiceId())
            .appendQueryParameter("type", "ingame-mobile")
            .appendQueryParameter("applicationid", context.applicationContext.packageName)
            .appendQueryParameter("country", NXPDevice.country.countryCode)
            .appendQueryParameter("locale", NXPDevice.locale.localeCode)
            .build()
            .toString()
    }

    private fun dispatchResult(result: ToyLoginResult) {
        moveDefaultLoginSelector = null
        activity = null

        // The field is cleared before the call. A callback that starts a new show therefore keeps
        // its new callback, and a repeated dispatch does not reach the old one.
        val loginCallback = this.loginCallback
        this.loginCallback = null
        loginCallback?.invoke(result)
    }

    private fun handleSignInError(activity: Activity, toyResult: ToyLoginResult) {
        val errorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(toyResult.errorCode)
        // Only this code retries. The retry result goes to onLogin, which sends any further
        // failure back here, so repeated withdrawal errors keep retrying.
        if (errorCode == AuthErrorCode.WithdrawalProcessingByTheUser) {
            authDelegate.signInWithPendingAuthenticationInfo(activity, ::onLogin)
        } else {
            dispatchResult(toyResult)
        }
    }

    private fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A RESULT_OK intent comes from NUIConsoleLoginActivity.handleUri. Result codes other than
        // OK and CANCELED dispatch nothing.
        if (resultCode == Activity.RESULT_OK) {
            val uriString = intent?.extras?.getString(NUIConsoleLoginActivity.KEY_RESULT_URI, null)
            if (uriString.isNullOrEmpty()) {
                val errorCode = AuthErrorCode.InternalLogicError
                dispatchResult(ToyLoginResult(errorCode.value, "uri is null or empty"))
                return
            }

            ToyLog.dd("NUIConsoleWebLoginSelector.onActivityResult, uriString:$uriString")

            val uri: Uri = Uri.parse(uriString)
            when (uri.host) {
                "signinresult" -> {
                    // Missing parameters become empty strings. An empty signed_in_by then gives
                    // null info below.
                    val ticket: String = uri.getQueryParameter("web_ticket").orEmpty()
                    val signInBy: String = uri.getQueryParameter("signed_in_by").orEmpty()

                    val info = createProviderAuthInfo(ticket, signInBy)
                    if (info == null) {
                        val errorCode = AuthErrorCode.UserCancel
                        dispatchResult(ToyLoginResult(errorCode.value, localizedContext.getString(com.callalin.platform.ui.R.string.npres_logincancel)))
                        return
                    }
                    // The activity is null once a result has been dispatched; in that case this
                    // returns without calling the callback.
                    val activity = this.activity ?: return
                    authDelegate.signInWithAuthInfo(activity, info) { nxToyResult ->
                        if (nxToyResult.errorCode == AuthErrorCode.Success.value) {
                            // Both casts throw if the delegate reports an NXToyResult that is not
                            // a ToyLoginResult.
                            dispatchResult(nxToyResult as ToyLoginResult)
                        } else {
                            handleSignInError(activity, nxToyResult as ToyLoginResult)
                        }
                    }
                }
                "nexonlogin" -> moveDefaultLoginSelector?.invoke()
                else -> {
                    val errorCode = AuthErrorCode.InternalLogicError
                    dispatchResult(ToyLoginResult(errorCode.value, "login result uri path unknown type. host:${uri.host}"))
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Reached when the user backs out, or when NUIConsoleLoginActivity finishes canceled
            // after its 500 ms wait.
            val errorCode = AuthErrorCode.UserCancel
            dispatchResult(ToyLoginResult(errorCode.value, localizedContext.getString(com.callalin.platform.ui.R.string.npres_logincancel)))
        }
    }

    private fun onLogin(result: NXToyResult) {
        // Results of any other NXToyResult type are ignored and never dispatched.
        if (result is ToyLoginResult) {
            if (result.errorCode == AuthErrorCode.Success.value) {
                dispatchResult(result)
            } else {
                // 탈퇴 처리 중인 계정 처리
                val activity = this.activity ?: return
                handleSignInError(activity, result)
            }
        }
    }

    fun show(
        activity: Activity,
        authDelegate: NUILoginViewDelegate,
        moveDefaultLoginSelector: () -> Unit,
        signInCallback: (ToyLoginResult) -> Unit
    ) {
        this.activity = activity
        this.loginCallback = signInCallback
        this.moveDefaultLoginSelector = moveDefaultLoginSelector
        this.authDelegate = authDelegate
        this.localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)

        val targetUrl: String = createWebAuthUrl(activity)
        ToyLog.dd("console web login url:$targetUrl")

        val packageName: String? = NUICustomTabs.getCustomTabBrowserPackage(activity, targetUrl)
        // No browser supports Custom Tabs for this URL, so it fails before registering a callback
        // or starting the activity.
        if (packageName == null) {
            val errorCode = AuthErrorCode.CustomTabsSupportNotFound
            dispatchResult(ToyLoginResult(errorCode.value, localizedContext.getString(com.callalin.platform.ui.R.string.npres_url_call_settings_browser_not_found)))
            return
        }

        // Registered before the launch, so the result for REQUEST_CODE is routed to
        // onActivityResult.
        NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_CODE) { requestCode, resultCode, intent ->
            onActivityResult(requestCode, resultCode, intent)
        }

        Intent(activity, NUIConsoleLoginActivity::class.java).also { intent ->
            intent.action = Intent.ACTION_VIEW
            // These literal keys equal NUIConsoleLoginActivity.KEY_PACKAGE_NAME and KEY_URL, which
            // that activity reads in onCreate.
            intent.putExtra("CustomTabsPackageName", packageName)
            intent.putExtra("TargetURL", targetUrl)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
    companion object {
        /**
         * Pairs the callback registered in show with the startActivityForResult call that uses the
         * same code.
         */
        const val REQUEST_CODE = 60555
    }
}
