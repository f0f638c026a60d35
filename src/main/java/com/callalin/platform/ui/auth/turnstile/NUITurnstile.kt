/*
 * Shows a verification page in a web dialog and turns the page's reply into one success or failure
 * callback. showTurnstileDialog stores both callbacks, builds the page URL from app config,
 * preferences and device locale, then clears session cookies and shows the dialog. The page
 * answers by navigating to RESPONSE_SCHEME with a query string, which the listener in showPage
 * parses. Both dispatch methods clear both callbacks before invoking one, so a run reports at most
 * once. A 15-second main-thread timer and the page's initialized reply share taskQueue, and
 * whichever polls first takes the timeout task.
 */
package com.callalin.platform.ui.auth.turnstile

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener
import java.util.LinkedList
import java.util.Queue

class NUITurnstile {
    companion object {
        /**
         * Page replies arrive as navigations to this scheme, and showPage registers its listener
         * on it.
         */
        private const val RESPONSE_SCHEME = "insign://security-check/turnstile"
    }

    interface SuccessCallback {
        fun onSuccess(cfToken: String)
    }

    interface FailureCallback {
        fun onFailure(errorCode: Int, errorMessage: String)
    }

    /**
     * A held callback marks a run in progress; both dispatch methods set both fields back to null.
     */
    private var successCallback: SuccessCallback? = null
    private var failureCallback: FailureCallback? = null
    /**
     * This is lateinit and set on each showTurnstileDialog call, so the listener and
     * cancelTurnstile must not read it before the first call.
     */
    private lateinit var localizedContext: Context
    private var dialog: NUITurnstileDialog? = null

    /**
     * Read by the timer and by the initialized reply, so the timeout task runs only if the page
     * has not already removed it.
     */
    private val taskQueue: Queue<() -> Unit> = LinkedList<() -> Unit>()

    /** Incremented on each start, so a timer only acts on the run that posted it. */
    private var runId = 0

    init {
        // Timeout task; removed from the queue once the page reports it is initialized
        taskQueue.add {
            cancelTurnstile()
        }
    }

    /**
     * A run counts as active while either callback is still held.
     */
    private fun isTurnstileRunning(): Boolean {
        return (successCallback != null || failureCallback != null)
    }

    fun showTurnstileDialog(
        activity: Activity,
        successCallback: SuccessCallback,
        failureCallback: FailureCallback
    ) {
        // A call made during an active run is dropped, and its callbacks are never invoked.
        if (isTurnstileRunning()) {
            return
        }

        localizedContext = NUILocaleManager
                .localizedContext(activity.applicationContext)
        this.successCallback = successCallback
        this.failureCallback = failureCallback
        showPage(activity, createTurnstileURL())
        // The timer captures this value, so a later run that raises runId stops it. For example,
        // the first call sets runId to 1; if a second run makes it 2, the first timer sees 1 != 2
        // and does not invoke.
        val currentRun = ++runId

        Handler(Looper.getMainLooper()).postDelayed({
            // The poll happens before the run check, so even a stale timer removes the task from
            // the queue.
            val taskCancelTurnstile = taskQueue.poll()
            if (currentRun == runId) {
                taskCancelTurnstile?.invoke()
            }
        }, 15000L)
    }

    private fun showPage(activity: Activity, turnstileUri: Uri) {
        val webInfo = NUIWebInfo(turnstileUri.toString())
        webInfo.addSchemeAction(RESPONSE_SCHEME, object : NUIWebSchemeActionListener {
            override fun actionPerformed(scheme: String, data: String) {
                ToyLog.dd("Turnstile Page scheme: $scheme, data: $data")

                // The data is a query string, for example success=true&turnstile_token=abc, parsed
                // into a key-value map.
                val params = NXPStringUtil.parseQueryString(data)
                // canceled
                val isSuccess = params["success"]?.toBoolean() ?: false
                if (!isSuccess) {
                    val code = params["error_code"]?.toInt()
                    val message = params["error_name"]
                    val request = params["turnstile_error_code"]
                    ToyLog.dd("Turnstile canceled. errorCode: $code, errorMessage: $message")

                    // The page's own user-cancel code maps to the generic UserCancel code and
                    // cancel text. Any other code, null included, maps to verification failure.
                    val info = when (code) {
                        AuthErrorCode.InsignTurnstileUserCancel.value -> {
                            Pair(AuthErrorCode.UserCancel.value, R.string.npres_logincancel)
                        }
                        else -> {
                            ToyLog.e(
                                Authentication.AUTHENTICATION,
                                "Turnstile Verification Fail. errorCode: $code, errorMessage: $message, " +
                                        "turnstileErrorCode: $request"
                            )
                            Pair(
                                AuthErrorCode.InsignTurnstileVerificationFail.value,
                                R.string.npres_turnstile_verification_fail
                            )
                        }
                    }
                    // There is no return here, so the checks below still run. Because the
                    // callbacks are now cleared, any later dispatch only dismisses the dialog.
                    dispatchFailureResult(info.first, localizedContext.getString(info.second))
                }

                // initialized notify
                if (params["initialized"]?.toBoolean() == true) {
                    ToyLog.dd("Turnstile initialized.")
                    taskQueue.poll()
                    return
                }

                // success
                val cfToken = params["turnstile_token"]
                // A success reply without a token is reported as an Unknown failure.
                if (cfToken.isNullOrEmpty()) {
                    ToyLog.e(Authentication.AUTHENTICATION, "Failed to get cfToken")
                    dispatchFailureResult(AuthErrorCode.Unknown.value, "Failed to get cfToken")
                    return
                }
                dispatchSuccessResult(cfToken)
            }
        })

        val dialog = NUITurnstileDialog.newInstance(activity, webInfo).apply {
            // If the dialog is closed after a result was already dispatched, the failure callback
            // is null and nothing further is reported.
            setCloseListener { _, _ ->
                dispatchFailureResult(
                    AuthErrorCode.UserCancel.value,
                    localizedContext.getString(R.string.npres_logincancel)
                )
            }
        }
        this.dialog = dialog

        // Remove session cookies before showing the dialog
        CookieManager.getInstance().removeSessionCookies {
            this.dialog?.showDialog(activity, "NUITurnstileDialog")
        }
    }

    private fun dispatchSuccessResult(cfToken: String) {
        // The dialog is dismissed even when no callback is held.
        dialog?.dismiss()
        if (successCallback != null) {
            // The fields are cleared before invoking, so a callback that starts a new run is not
            // blocked by isTurnstileRunning.
            val tempSuccessCallback = successCallback
            successCallback = null
            failureCallback = null
            tempSuccessCallback!!.onSuccess(cfToken)
        }
    }

    private fun dispatchFailureResult(errorCode: Int, errorMessage: String) {
        dialog?.dismiss()
        if (failureCallback != null) {
            val tempFailureCallback = failureCallback
            successCallback = null
            failureCallback = null
            tempFailureCallback!!.onFailure(errorCode, errorMessage)
        }
    }

    /**
     * Reached only through the task queued in init, when the timer finds it still in the queue.
     */
    private fun cancelTurnstile() {
        ToyLog.dd("Turnstile canceled by timeout.")
        val info = Pair(
            AuthErrorCode.TurnstilePageTimeout.value,
            localizedContext.getString(R.string.npres_request_failed)
        )
        dispatchFailureResult(info.first, info.second)
    }

    private fun createTurnstileURL(): Uri {
        val appConfigManager = NXPApplicationConfigManager.getInstance()
        val serviceId = appConfigManager.serviceId
        val preferenceCtrl = NXToyCommonPreferenceController.getInstance()
        val country = preferenceCtrl.country
        val localeCode = NXPDevice.locale.localeCode
        val serverUrl = appConfigManager.getServerURL(NXPApplicationConfigInterface.ServerType.InSign)

        // This yields
        // serverUrl/security-check/turnstile?gid=...&type=ingame-mobile&country=...&locale=...&use_loading=false.
        return Uri.parse(serverUrl).buildUpon()
                .appendPath("security-check")
                .appendPath("turnstile")
                .appendQueryParameter("gid", serviceId)
                .appendQueryParameter("type", "ingame-mobile")
                .appendQueryParameter("country", country)
                .appendQueryParameter("locale", localeCode)
                .appendQueryParameter("use_loading", "false")
                .build()
    }
}
