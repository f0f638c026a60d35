package com.callalin.platform.ui.auth.provider.beanfun

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.callalin.core.util.NXJsonUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo

/**
 * The beanfun web login, used when no beanfun app takes the login intent. The page ends the login
 * by loading a beanfunapp: URL whose "openid_result_data" parameter is the same JSON the beanfun app
 * returns; its access token goes to the success listener (with the raw JSON). A page that fails to
 * load goes to the fail listener, closing by the user to the close listener.
 */
internal class NUIBeanfunLoginWebDialog : NUIWebDialog() {
    private var successListener: ((String, String) -> Unit)? = null
    private var failListener: (() -> Unit)? = null

    fun setSuccessListener(listener: (token: String, resultData: String) -> Unit) {
        successListener = listener
    }

    fun setFailListener(listener: () -> Unit) {
        failListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        setCloseListener { _: String?, _: Int? -> listener() }
    }

    private fun onLoginResult(query: String) {
        val resultData = Uri.parse("$RESULT_SCHEME?$query").getQueryParameter("openid_result_data").orEmpty()
        val token = if (resultData.isEmpty()) "" else
            NXJsonUtil.fromObject(resultData, NUIBeanfunOpenIdResult::class.java)?.accessToken.orEmpty()
        successListener?.invoke(token, resultData)
    }

    override fun onReceivedError(url: String?, result: NUIError?) {
        super.onReceivedError(url, result)
        failListener?.invoke()
    }

    override fun getScreenName(): String = TAG

    companion object {
        private const val TAG = "NUIBeanfunLoginWebDialog"
        private const val RESULT_SCHEME = "beanfunapp://"

        @JvmStatic
        fun newInstance(activity: Activity, webInfo: NUIWebInfo): NUIBeanfunLoginWebDialog {
            val dialog = NUIBeanfunLoginWebDialog()
            webInfo.addSchemeAction(RESULT_SCHEME) { _, schemeData -> dialog.onLoginResult(schemeData) }
            dialog.arguments = Bundle().apply {
                putInt(KEY_THEME, NUIDialogBase.getToyDefaultTheme(activity))
                putString(KEY_WEB_INFO, NXPJsonUtil.toJsonString(webInfo))
            }
            dialog.webInfo = webInfo
            dialog.schemeActions = webInfo.schemeActions
            return dialog
        }
    }
}
