/*
 * Runs an email verification web page inside a dialog and reports its outcome to the success or
 * failure listener. showWebDialog first clears all cookies, then, on the UI thread, sets the
 * localized context and builds the page URI with the token and a redirect scheme. The dialog
 * intercepts that redirect scheme, and the handler reads the query data: a userId means success,
 * and an error code means failure or cancel. Both dispatch paths clear the listeners before
 * dismissing, so a later dispatch, such as one from the close listener, reaches no listener.
 */
package com.callalin.platform.ui.auth.msu

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

internal class NUIMsuEmailAuth(
    private var successListener: ((String) -> (Unit))?,
    private var failureListener: ((Int, String) -> (Unit))?
) {
    companion object {
        /**
         * Sent to the page as redirectUrl and also registered as the dialog's scheme action, so
         * the page's redirect comes back to the handler in show.
         */
        private const val RESPONSE_SCHEME = "gamescale://msu/email-verification"
    }

    private var dialog: NUIWebDialog? = null

    /**
     * Assigned in showWebDialog just before show. Dispatch code relies on it being set by then.
     */
    private lateinit var localizedContext: Context

    private fun buildURI(walletDomain: String, token: String): Uri {
        // The new path segment goes after any path already in walletDomain, and Uri.Builder
        // encodes both query values.
        return Uri.parse(walletDomain).buildUpon().apply {
            appendPath("email-verification")
            appendQueryParameter("webToken", token)
            appendQueryParameter("redirectUrl", RESPONSE_SCHEME);
        }.build()
    }

    private fun dispatchSuccess(userId: String) {
        // The listener runs first, then both listeners are cleared, then the dialog closes.
        // Because of that order, only the first outcome reaches a caller.
        successListener?.invoke(userId)
        removeListener()
        dialog?.dismiss()
    }

    private fun dispatchFailure(errorCode: Int, errorMessage: String) {
        failureListener?.invoke(errorCode, errorMessage)
        removeListener()
        dialog?.dismiss()
    }

    private fun removeListener() {
        successListener = null
        failureListener = null
    }

    private fun show(activity: Activity, uri: Uri) {
        val webInfo = NUIWebInfo(uri.toString()).apply {
            addSchemeAction(RESPONSE_SCHEME, object : NUIWebSchemeActionListener {
                override fun actionPerformed(scheme: String, schemeData: String) {
                    ToyLog.dd("MsuEmailAuth Page scheme: ${scheme}, data: ${schemeData}")

                    val param = NXPStringUtil.parseQueryString(schemeData)
                    val userId = param["userId"]
                    val errorCode = param["errorCode"] ?: ""

                    when {
                        // A non-blank userId counts as success even if an errorCode is also
                        // present.
                        !userId.isNullOrBlank() -> {
                            dispatchSuccess(userId)
                        }
                        // This particular code is reported as a user cancel. Any other code,
                        // including a missing one that defaults to empty, falls to the generic
                        // failure.
                        errorCode == "core-aut-0007" -> {
                            dispatchFailure(
                                AuthErrorCode.UserCancel.value,
                                localizedContext.getString(R.string.npres_logincancel)
                            )
                        }
                        else -> {
                            dispatchFailure(
                                AuthErrorCode.MSUAuthenticationFailedByEmailVerificationPage.value,
                                localizedContext.getString(R.string.npres_loginfailed)
                            )
                        }
                    }
                }
            })
            hasTitleBar = false
        }

        NUIWebDialog.newInstance(activity, webInfo, true).apply {
            // Closing the dialog reports a cancel. After an earlier dispatch the listeners are
            // already null, so this only dismisses again.
            setCloseListener { _, _ ->
                dispatchFailure(
                    AuthErrorCode.UserCancel.value,
                    localizedContext.getString(R.string.npres_logincancel)
                )
            }
            // Stored before showDialog so dispatch methods can dismiss this dialog.
            this@NUIMsuEmailAuth.dialog = this
        }.showDialog(activity, "NUIMsuEmailAuth")
    }

    fun showWebDialog(activity: Activity, walletDomain: String, nxpToken: String) {
        // Clear all cookies first, then open the verification page once removal has finished.
        CookieManager.getInstance().removeAllCookies { result ->
            ToyLog.dd("Cookie remove result: $result")
            // Hops to the UI thread so the dialog is created and shown there, whatever thread the
            // cookie callback runs on.
            activity.runOnUiThread {
                localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
                val uri = buildURI(walletDomain, nxpToken)
                show(activity, uri)
            }
        }
    }
}
