package com.callalin.platform.ui.push

import android.app.Activity
import android.content.Context
import com.callalin.core.push.NXPPolicy
import com.callalin.core.session.model.NXToyTerm
import com.callalin.platform.ui.model.NUIError

/**
 * What the push menu asks of the policy module: the user's marketing policies, their terms'
 * state, and turning push, phone number and e-mail collection on or off. A validate callback
 * gets (error, status, isSuccess, resultCode).
 */
interface PolicyManagerDelegate {
    fun getPolicyListV2(applicationContext: Context, callback: (error: NUIError, policyList: List<NXPPolicy>) -> Unit)

    /** 1 when the policy's terms are agreed, 2 when they still need agreeing, 0 when the policy can't be used. */
    fun getPolicyStatus(loginTermsList: List<NXToyTerm>, policy: NXPPolicy): Int

    fun getPolicyTermsListFromLoginTermsList(loginTermsList: List<NXToyTerm>, policy: NXPPolicy?): List<NXToyTerm>?

    fun setPushPolicy(activity: Activity?, pushPolicies: NUIPushPolicies?, callback: (error: NUIError) -> Unit)

    fun showPermissionNoticeDialog(activity: Activity?, permissionCallback: (error: NUIError) -> Unit)

    fun getPhoneNumberAfterGrantPermission(activity: Activity?, callback: (error: NUIError, phoneNumber: String) -> Unit)

    fun putPhoneNumberPolicy(phoneNumber: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit)

    fun deletePhoneNumberPolicy(phoneNumber: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit)

    fun putEmailPolicy(email: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit)

    fun deleteEmailPolicy(email: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit)

    /** Agrees to or refuses the Nexon Open API policy; the callback hears the agreement the server keeps. */
    fun setNexonOpenApiPolicy(activity: Activity?, agree: Boolean, callback: (error: NUIError, agree: Boolean) -> Unit)
}
