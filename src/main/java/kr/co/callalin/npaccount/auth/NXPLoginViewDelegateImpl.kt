package kr.co.callalin.npaccount.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.toylog.ToyLog
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account SDK's answer to the platform's sign-in screens: sign-in calls go to
 * NXToyAuthManager, the terms page opens in the browser, and primary platform observers are kept
 * for the platform change they wait for.
 */
class NXPLoginViewDelegateImpl : NUILoginViewDelegate {

    companion object {
        private val primaryPlatformObservers = CopyOnWriteArrayList<(String) -> Unit>()
    }

    override fun signInWith(activity: Activity, loginType: Int, onResult: (NXToyResult) -> Unit) {
        NXToyAuthManager.getInstance().loginWithType(activity, loginType) { onResult(it) }
    }

    override fun signInWithAuthInfo(activity: Activity, authInfo: NXPProviderAuthenticationInfo, onResult: (NXToyResult) -> Unit) {
        NXToyAuthManager.getInstance().signInWithAuthInfo(activity, authInfo) { onResult(it) }
    }

    override fun signInWithPendingAuthenticationInfo(activity: Activity, onResult: (NXToyResult) -> Unit) {
        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity) { onResult(it) }
    }

    override fun changeAccount(activity: Activity, loginType: Int, onResult: (NXToyResult) -> Unit) {
        NXToyAuthManager.getInstance().changeAccount(activity, loginType) { onResult(it) }
    }

    override fun showTermsAndPrivacyPolicyWeb(activity: Activity, url: String, title: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            ToyLog.e("No browser for $title: ${e.message}")
        }
    }

    override fun addPrimaryPlatformChangeObserver(observer: (String) -> Unit) {
        if (!primaryPlatformObservers.contains(observer)) {
            primaryPlatformObservers.add(observer)
        }
    }

    override fun removePrimaryPlatformChangeObserver(observer: (String) -> Unit) {
        primaryPlatformObservers.remove(observer)
    }
}
