package com.callalin.platform.ui.auth.delegate

import android.app.Activity
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo

/**
 * What the platform's sign-in screens ask of the account SDK: signing in with a provider, signing
 * in again with the pending authentication, changing the account to another provider, opening the terms page, and hearing
 * changes of the primary platform.
 */
interface NUILoginViewDelegate {
    /** Signs in with the provider of the login type (the login select screen's buttons). */
    fun signInWith(activity: Activity, loginType: Int, onResult: (NXToyResult) -> Unit)

    /** Signs in on the server with a provider's authentication (a console web login's ticket). */
    fun signInWithAuthInfo(activity: Activity, authInfo: NXPProviderAuthenticationInfo, onResult: (NXToyResult) -> Unit)

    fun signInWithPendingAuthenticationInfo(activity: Activity, onResult: (NXToyResult) -> Unit)

    fun changeAccount(activity: Activity, loginType: Int, onResult: (NXToyResult) -> Unit)

    fun showTermsAndPrivacyPolicyWeb(activity: Activity, url: String, title: String)

    fun addPrimaryPlatformChangeObserver(observer: (String) -> Unit)

    fun removePrimaryPlatformChangeObserver(observer: (String) -> Unit)
}
