package com.callalin.platform.ui.auth.inappaccount.presentation.dialog

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySession
import com.callalin.platform.ui.NUIFragmentCallback
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.presentation.fragment.NUIInAppAccountFragment
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.base.NUIFragment
import com.callalin.platform.ui.base.NUINavigationDialogBase
import com.callalin.platform.ui.model.NUIError
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 * The in-app account list over the game: its fragment's result (the account changed to, added or
 * signed out) or the user closing it reaches the callback once.
 */
class NUIInAppAccountDialog : NUINavigationDialogBase() {
    private lateinit var loginViewDelegate: NUILoginViewDelegate
    private var callback: ((NXToyResult) -> Unit)? = null

    fun getLoginViewDelegate(): NUILoginViewDelegate = loginViewDelegate

    override fun onCreateRootFragment(arguments: Bundle?): NUIFragment =
        NUIInAppAccountFragment.newInstance().apply {
            setFragmentCallback(object : NUIFragmentCallback {
                override fun onSuccess(result: Any) {
                    val answer = ToyLoginResult(NXToyErrorCode.SUCCESS.value, "", "", NXToyRequestTag.Login.value)
                    (result as? NXToySession)?.let {
                        answer.result.guid = it.userId
                        answer.result.npSN = it.npsn
                        answer.result.token = it.nptoken
                        answer.result.loginType = it.type
                    }
                    finish(answer)
                }

                override fun onFailure(error: NUIError) {
                    finish(ToyLoginResult(error.code, error.message, error.detail.orEmpty(), NXToyRequestTag.Login.value))
                }
            })
        }

    override fun willCloseDialog(source: CloseEventSource, fragment: Fragment?) {
        if (source != CloseEventSource.ChildFragment) {
            callback?.invoke(ToyLoginResult(AuthErrorCode.InAppAccountUserCanceled.value, "inAppAccount user canceled", "", NXToyRequestTag.Login.value))
            callback = null
        }
    }

    private fun finish(result: NXToyResult) {
        val heard = callback
        callback = null
        dismissAllowingStateLoss()
        heard?.invoke(result)
    }

    companion object {
        const val TAG = "NUIInAppAccountDialog"

        fun newInstance(activity: Activity, loginViewDelegate: NUILoginViewDelegate, callback: (NXToyResult) -> Unit): NUIInAppAccountDialog {
            // The list's rows are inflated in the game's activity: its theme gets the SDK's colours
            // it lacks (its own stay).
            activity.theme.applyStyle(NUIDialogBase.getToyDefaultTheme(activity), false)
            return NUIInAppAccountDialog().apply {
                arguments = Bundle().apply { putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity)) }
                this.loginViewDelegate = loginViewDelegate
                this.callback = callback
            }
        }
    }
}
