/*
 * Signs a user in through a separate companion app by opening a custom-scheme deep link and then
 * waiting for the answer to arrive as an in-process local broadcast. login first asks the package
 * manager whether anything handles the base scheme and the login scheme, and offers a store popup
 * when either is missing. It then suspends in doNexonPlayLogin until a broadcast arrives, the app
 * returns to the foreground, or the launch fails. The raw reply is remapped to KEY_* entries for
 * NPAuthListener, and signIn converts those into provider authentication info. The receiver and
 * observer fields are shared state that unregisterReceiver reads to clean up after each attempt.
 */
package com.callalin.platform.ui.auth.provider.nexonplay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core.android.NXPProcessLifecycleObserver
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXApplicationUtil
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.auth.model.NXPProxyProviderAuthenticationInfo
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin

/**
 * Of the plugin operations here, only login and signIn contact the companion app; the others
 * answer their listener at once with fixed values.
 */
class NUINexonPlay(applicationContext: Context) : NPAuthPlugin(applicationContext), NXPSignIn {
    companion object {
        private const val SERVICE_NAME = "nexonplay"
        private const val KEY_LANDING_URL = "landingUrl"
        private const val KEY_PLATFORM_USER_ID = "platformUserID"
        private const val KEY_CALLBACK_SCHEME = "callbackScheme"
        private const val KEY_LOGIN_TYPE = "loginType"
        private const val KEY_GID = "gid"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_ICON_URL = "appIconUrl"

        private const val NEXON_PLAY_BASE_URI = "nexonplay://game"
        private const val NEXON_PLAY_LOGIN_URI = "nxappauth://game"
        private const val NEXON_PLAY_LOGIN_HOST = "nexonplaylogin"
        private const val NEXON_PLAY_MARKET_URL = "https://play.google.com/store/apps/details?id=com.callalin.nxplay"

        /**
         * The negative button and a dialog cancel (back press or outside tap) both report
         * CanceledNexonPlayAppInstall with the same localized cancel text, so a caller cannot tell
         * them apart.
         */
        private fun onMarketPopupCancel(listener: NPAuthListener?, context: Context) {
            listener?.onResult(AuthErrorCode.CanceledNexonPlayAppInstall.value,
                context.getString(R.string.npres_logincancel),
                Bundle.EMPTY)
        }

        private fun onMarketPopupDismiss(listener: NPAuthListener?,
                                         context: Context,
                                         di: DialogInterface) {
            listener?.onResult(AuthErrorCode.CanceledNexonPlayAppInstall.value,
                context.getString(R.string.npres_logincancel),
                Bundle.EMPTY)
        }

        /**
         * Turns the NPAuthListener result from login into the NXPProviderAuthenticationListener
         * contract; any code other than Success goes to onFailure with an empty third field.
         */
        private fun onSignInResult(listener: NXPProviderAuthenticationListener,
                                   resultCode: Int,
                                   message: String,
                                   bundle: Bundle?
        ) {
            if (AuthErrorCode.Success.value != resultCode) {
                listener.onFailure(NXPAuthError(resultCode, message, ""))
            } else {
                // These keys are the ones login writes; a key that is absent or a null bundle
                // becomes an empty string.
                val id = bundle?.getString("KEY_ID") ?: ""
                val accessToken = bundle?.getString("KEY_ACCESSTOKEN") ?: ""
                // Bundle.getInt returns 0 for a missing key, so the LoginTypeNotLogined fallback
                // applies only when the bundle itself is null.
                val loginType = bundle?.getInt(KEY_LOGIN_TYPE)
                    ?: NXToyLoginType.LoginTypeNotLogined.value
                val email = bundle?.getString("KEY_EMAIL") ?: ""

                // The provider type is fixed to this plugin's login type, while the type the
                // companion app returned goes into the proxy info as an enum.
                val providerAuthentication = NXPProviderAuthenticationInfo(
                    NXToyLoginType.LoginTypeNexonPlay.value,
                    id,
                    accessToken.toCharArray(),
                    email
                )
                val authenticationInfo = NXPProxyProviderAuthenticationInfo(providerAuthentication,
                    NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType))

                val serviceId = NXPApplicationConfigManager.getInstance().serviceId
                // The log payload sends the login type as text, so a returned type of 5 is logged
                // as "memtype":"5" next to the configured service id.
                val paramMap = mapOf(
                    "targettoyserviceid" to serviceId,
                    "memtype" to loginType.toString()
                )
                val data = NXPJsonUtil.toJsonString(paramMap)
                NXPNXLog.sendNXLog("TOY_NXPlay_Login_NXPlay_AuthToken_Deliver", data)

                // Success is reported only after the log call has been made.
                listener.onSuccess(authenticationInfo)
            }
        }
    }

    /**
     * Together with broadcastReceiver, this holds what unregisterReceiver will remove;
     * doNexonPlayLogin sets both.
     */
    private var lifecycleObserver: NXPProcessLifecycleObserver? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Holds the deferred cancel started on resume, so that a following pause can drop it before it
     * runs.
     */
    private var pendingCancelJob: Job? = null

    /**
     * Builds the deep link the companion app opens. The callback scheme is the app id, a dot and
     * the login host constant, which tells the companion app where to send its reply.
     */
    private fun createNexonPlayLoginUri(): Uri {
        val uriBuilder = Uri.parse(NEXON_PLAY_LOGIN_URI).buildUpon()
        uriBuilder.appendQueryParameter(KEY_LANDING_URL, "appauth")

        // With no valid session the query parameter is sent as an empty string rather than being
        // left out.
        val userId = findCurrentPlatformUserId()
        uriBuilder.appendQueryParameter(KEY_PLATFORM_USER_ID, userId ?: "")
        uriBuilder.appendQueryParameter(KEY_CALLBACK_SCHEME,
            "${NXToyCommonPreferenceController.getInstance().appId}.$NEXON_PLAY_LOGIN_HOST")
        uriBuilder.appendQueryParameter(KEY_GID,
            NXPApplicationConfigManager.getInstance().serviceId)
        uriBuilder.appendQueryParameter(KEY_APP_NAME,
            NXApplicationUtil.getApplicationName(applicationContext))
        uriBuilder.appendQueryParameter(KEY_APP_ICON_URL, NXPService.appAppAuthLoginIconUrl)

        return uriBuilder.build()
    }

    /**
     * Resolves to a result code and bundle from whichever comes first: the login broadcast, a
     * resume of the process, or a failed launch. Cleanup runs after resumption, and the pair is
     * returned unchanged.
     */
    private suspend fun doNexonPlayLogin(
        activity: Activity,
    ): Pair<Int, Bundle> {
        var loginReceiver: BroadcastReceiver? = null
        var loginObserver: NXPProcessLifecycleObserver? = null
        val result = suspendCancellableCoroutine<Pair<Int, Bundle>> { cont ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    ToyLog.dd("onReceive Result by broadcast receiver when doNexonPlayLogin.")
                    // A broadcast without a "bundle" extra, or with its error flag set, is
                    // reported as UserCancel with an empty bundle.
                    val loginResult = getLoginResult(intent)
                    if (loginResult != null) {
                        cont.safeResume(Pair(AuthErrorCode.Success.value, loginResult))
                    } else {
                        cont.safeResume(Pair(AuthErrorCode.UserCancel.value, bundleOf()))
                    }
                }
            }

            // The filter action is this class's fully qualified name, and LocalBroadcastManager
            // delivers only within this process.
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                receiver,
                IntentFilter(NUINexonPlay::class.java.name)
            )
            // These fields keep only the latest login's receiver and observer. A second
            // overlapping login overwrites them, so each login puts its own pair back before
            // unregisterReceiver runs.
            broadcastReceiver = receiver
            loginReceiver = receiver

            val observer = object : NXPProcessLifecycleObserver {
                override fun onResume() {
                    ToyLog.dd("onResume when doNexonPlayLogin.")
                    // Coming back to the app without a login result is treated as a cancel.
                    pendingCancelJob = MainScope().launch {
                        cont.safeResume(Pair(AuthErrorCode.UserCancel.value, bundleOf()))
                    }
                }

                // Leaving the foreground again before the queued cancel runs cancels it. Because
                // the job is launched on the main dispatcher, a pause handled in the same
                // main-thread turn can drop it.
                override fun onPause() {
                    ToyLog.dd("onPause when doNexonPlayLogin.")
                    pendingCancelJob?.cancel()
                    pendingCancelJob = null
                }
            }

            // The observer is registered before the link is opened, so the resume that follows a
            // return from the companion app is seen.
            NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(observer)
            lifecycleObserver = observer
            loginObserver = observer

            val loginUri = createNexonPlayLoginUri()
            ToyLog.dd("NexonPlay Login Uri = $loginUri")

            val intent = Intent(Intent.ACTION_VIEW, loginUri)
            try {
                // If no activity accepts the link or the start throws, the attempt resolves as
                // UserCancel instead of hanging.
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToyLog.dd("NUINexonPlayLoginActivity startActivity() Fail, hashcode: ${this.hashCode()}, error: ${e.message}")

                cont.safeResume(
                    Pair(
                        AuthErrorCode.UserCancel.value,
                        bundleOf()
                    )
                )
            }
        }
        // Restores this attempt's own receiver and observer before cleanup, in case an overlapping
        // attempt replaced the fields.
        broadcastReceiver = loginReceiver
        lifecycleObserver = loginObserver
        unregisterReceiver(activity)
        return result
    }

    /**
     * Returns the session's serial number as text only for a valid session whose serial is
     * positive; a serial of 0 gives null.
     */
    private fun findCurrentPlatformUserId(): String? {
        var userId: String? = null
        val session = NXToySessionManager.getInstance().validSession
        if (session != null) {
            val sn = session.nexonSn
            if (sn > 0) {
                userId = sn.toString()
            }
        }
        return userId
    }

    /**
     * Returns the reply bundle only when it exists and its "error" flag is false; a missing flag
     * reads as false.
     */
    private fun getLoginResult(intent: Intent?): Bundle? {
        if (intent != null) {
            val bundle = intent.getBundleExtra("bundle")
            if (bundle != null) {
                return if (bundle.getBoolean("error")) {
                    null
                } else {
                    bundle
                }
            }
        }
        return null
    }

    /**
     * Texts come from the locale-adjusted context, and the dialog is attached to the given
     * activity.
     */
    private fun showMoveToMarketPopup(
        activity: Activity,
        stringResourceId: Int,
        listener: NPAuthListener?,
    ) {
        val context = NUILocaleManager.localizedContext(applicationContext)
        val message = context.getString(stringResourceId)
        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(message)
        dialog.setPositiveButton(context.getString(R.string.confirm)) {
            val marketUri = Uri.parse(NEXON_PLAY_MARKET_URL)
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = marketUri
            // Limits the view intent to the store app's package, so no other handler can take the
            // link.
            marketIntent.setPackage("com.android.vending")
            try {
                activity.startActivity(marketIntent)
            } catch (e: Exception) {
                ToyLog.d(Authentication.AUTHENTICATION,
                    "Failed to start NexonPlay market page. error:$e")
            }
            // This is reported whether or not the store page opened, telling the caller to retry
            // sign-in after installing.
            listener?.onResult(AuthErrorCode.CanceledDueToNexonPlayAppInstall.value,
                context.getString(R.string.npres_retry_signin_message), Bundle.EMPTY)
        }
        dialog.setNegativeButton(context.getString(R.string.npres_cancel)) {
            onMarketPopupCancel(listener, context)
        }
        dialog.setOnCancelListener { di ->
            onMarketPopupDismiss(listener, context, di)
        }
        dialog.show()
    }

    /**
     * Reports Success with an empty token, since this plugin keeps no token of its own.
     */
    override fun getAccessToken(applicationContext: Context, listener: NPAuthListener?) {
        listener?.onResult(AuthErrorCode.Success.value, "", bundleOf(
            "KEY_ACCESSTOKEN" to ""
        ))
    }

    /**
     * Friends are not supported and are answered straight away with a fixed code and no list.
     */
    override fun getFriends(applicationContext: Context, nextPage: Boolean, listener: NPAuthFriendsListener?) {
        listener?.onResult(90200, "not supported", false, null)
    }

    override fun getProviderCode(): Int {
        return NXToyLoginType.LoginTypeNexonPlay.value
    }

    override fun getServiceName(): String {
        return SERVICE_NAME
    }

    override fun getUserInfo(applicationContext: Context, listener: NPAuthListener?) {
        listener?.onResult(AuthErrorCode.Success.value, "not supported", Bundle.EMPTY)
    }

    override fun isConnect(applicationContext: Context, listener: NPAuthListener?) {
        // The connection check is answered as Success with a null bundle, while the other stubs
        // here pass Bundle.EMPTY.
        listener?.onResult(AuthErrorCode.Success.value, "", null)
    }

    /**
     * The plugin always reports itself as connected because it keeps no connection state.
     */
    override fun isConnected(): Boolean {
        return true
    }

    override fun logout(applicationContext: Context, listener: NPAuthListener?) {
        listener?.onResult(AuthErrorCode.Success.value, "not supported", Bundle.EMPTY)
    }

    /**
     * Work runs in a new MainScope, so the listener is called on the main thread. The two queries
     * separate "not installed" (base scheme unhandled) from "installed but too old" (login scheme
     * unhandled), and each shows its own popup message.
     */
    override fun login(activity: Activity, listener: NPAuthListener?) {
        val main = MainScope()

        main.launch {
            val checkNexonPlayInstallIntent = Intent(Intent.ACTION_VIEW, NEXON_PLAY_BASE_URI.toUri())
            if (activity.packageManager.queryIntentActivities(checkNexonPlayInstallIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                showMoveToMarketPopup(activity, R.string.npres_login_nexonplay_not_installed, listener)
                return@launch
            }

            val checkNexonPlayCompatIntent = Intent(Intent.ACTION_VIEW, NEXON_PLAY_LOGIN_URI.toUri())
            if (activity.packageManager.queryIntentActivities(checkNexonPlayCompatIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                showMoveToMarketPopup(activity, R.string.npres_login_nexonplay_incompatible_version, listener)
                return@launch
            }

            val result = doNexonPlayLogin(activity)

            // Renames the reply keys: requestId becomes KEY_ID, token becomes KEY_ACCESSTOKEN, and
            // email becomes KEY_EMAIL. Keys that are missing are left out rather than set to empty
            // values.
            if (result.first == AuthErrorCode.Success.value) {
                val bundle: Bundle = result.second
                if (listener != null) {
                    val resultBundle = bundleOf()
                    bundle.getString("requestId")?.let { resultBundle.putString("KEY_ID", it) }
                    bundle.getString("token")?.let { resultBundle.putString("KEY_ACCESSTOKEN", it) }
                    // The login type arrives as a string and is stored as an Int; toInt throws
                    // NumberFormatException for text that is not a number.
                    bundle.getString(KEY_LOGIN_TYPE)?.let { resultBundle.putInt(KEY_LOGIN_TYPE, it.toInt()) }
                    bundle.getString("email")?.let { resultBundle.putString("KEY_EMAIL", it) }
                    listener.onResult(result.first, "", resultBundle)
                }
            } else {
                // The failure code is passed through, but the message is always replaced with the
                // localized cancel text.
                listener?.onResult(result.first, NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_logincancel), Bundle.EMPTY)
            }
        }
    }

    /**
     * Reuses login and adapts its callback through onSignInResult, so both entry points share the
     * same install checks and flow.
     */
    override fun signIn(activity: Activity, listener: NXPProviderAuthenticationListener) {
        login(activity, NPAuthListener { resultCode, message, bundle ->
            onSignInResult(listener, resultCode, message, bundle)
        })
    }

    /**
     * Removes whatever the fields currently hold and skips nulls. The fields are not cleared
     * afterwards, so they still refer to the last attempt's objects.
     */
    private fun unregisterReceiver(activity: Activity) {
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(it)
        }
        lifecycleObserver?.let {
            NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(it)
        }
    }
}
