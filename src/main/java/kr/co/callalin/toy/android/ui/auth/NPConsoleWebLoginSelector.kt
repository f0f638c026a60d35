/*
 * Shows the console web login selector and sends every login result to one listener, whether it
 * comes from the web selector or from the default selector.
 */
package kr.co.callalin.toy.android.ui.auth

import android.app.Activity

import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.auth.selector.web.NUIConsoleWebLoginSelector

import kr.co.callalin.npaccount.auth.NXPLoginViewDelegateImpl
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

@ExcludeFromDocs
class NPConsoleWebLoginSelector {
    fun show(activity: Activity, loginListener: (ToyLoginResult) -> Unit) {
        NUIConsoleWebLoginSelector().show(activity, NXPLoginViewDelegateImpl(), {
            // The default selector's result is cast to ToyLoginResult, so the listener gets the
            // same type from both paths.
            NXToyAuthManager.getInstance().showDefaultLoginSelector(activity) { result ->
                loginListener(result as ToyLoginResult)
            }
        }) { loginResult: ToyLoginResult ->
            loginListener(loginResult)
        }
    }
}
