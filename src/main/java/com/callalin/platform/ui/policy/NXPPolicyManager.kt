package com.callalin.platform.ui.policy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.callalin.core.push.NXPPolicy
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.policy.permission.NUIPermissionRequestCodes
import com.callalin.platform.ui.policy.permission.NUIRuntimePermission
import com.callalin.platform.ui.push.NUIPush
import com.callalin.platform.ui.push.NUIPushPolicies
import com.callalin.platform.ui.push.PolicyManagerDelegate
import kr.co.callalin.npaccount.auth.request.NXToyDeleteEmailPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyDeletePhoneNumberPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonOpenApiPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyGetPolicyListRequest
import kr.co.callalin.npaccount.auth.request.NXToyPutEmailPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyPutFundsSettlementPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyPutNexonOpenApiPolicyRequest
import kr.co.callalin.npaccount.auth.request.NXToyPutPhoneNumberPolicyRequest
import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult
import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult

/**
 * The user's marketing policies (phone number and e-mail collection, ad and night push) as the
 * push menu and the policy screens use them: the server's policy list, each policy's terms state,
 * and turning a policy on or off. A validate callback hears (error, status, isSuccess, resultCode):
 * status is the policy's new subscription (1 subscribed), isSuccess 1 on success, resultCode the
 * server's code.
 */
class NXPPolicyManager private constructor() : PolicyManagerDelegate {

    /** The policy list as a legacy result ([NXToyGetPolicyListResult]), tagged GetPolicyList. */
    fun getPolicyListV2(context: Context, listener: NUILegacyListener?) {
        NXToyRequestPostman.getInstance().postRequest(NXToyGetPolicyListRequest()) { result ->
            val listResult = result as? NXToyGetPolicyListResult
                ?: NXToyGetPolicyListResult(result.errorCode, result.errorText, result.errorDetail)
            listResult.requestTag = NXToyRequestTag.GetPolicyList.value
            listener?.onResult(listResult)
        }
    }

    override fun getPolicyListV2(applicationContext: Context, callback: (error: NUIError, policyList: List<NXPPolicy>) -> Unit) {
        getPolicyListV2(applicationContext, NUILegacyListener { result ->
            val list = (result as NXToyGetPolicyListResult).result.policyList.orEmpty()
            callback(result.toError(), if (result.errorCode == NXToyErrorCode.SUCCESS.code) list else emptyList())
        })
    }

    /** The settlement fund's age check of the birth month ([NXToyFundsSettlementPolicyResult]). */
    fun putFundsSettlementPolicy(activity: Activity?, birthDay: String, listener: NUILegacyListener?) {
        NXToyRequestPostman.getInstance().postRequest(NXToyPutFundsSettlementPolicyRequest(birthDay)) { result ->
            listener?.onResult(result)
        }
    }

    /** 1 when every term of the policy is agreed in the sign-in terms, 2 when some is not, 0 when one isn't among them. */
    override fun getPolicyStatus(loginTermsList: List<NXToyTerm>, policy: NXPPolicy): Int {
        val loginTerms = loginTermsList.associateBy { it.termID }
        var status = 1
        for (term in policy.termsList.orEmpty()) {
            val loginTerm = loginTerms[term.termID] ?: return 0
            if (loginTerm.isAgree != 1) status = 2
        }
        return status
    }

    /** The sign-in terms that are the policy's terms (they carry the user's agreement), or null without a policy. */
    override fun getPolicyTermsListFromLoginTermsList(loginTermsList: List<NXToyTerm>, policy: NXPPolicy?): List<NXToyTerm>? {
        policy ?: return null
        val ids = policy.termsList.orEmpty().map { it.termID }.toSet()
        return loginTermsList.filter { it.termID in ids }
    }

    override fun setPushPolicy(activity: Activity?, pushPolicies: NUIPushPolicies?, callback: (error: NUIError) -> Unit) {
        if (activity == null || pushPolicies == null) {
            callback(NUIError(NXToyErrorCode.INVALID_ARGS.code, "No push policies"))
            return
        }
        NUIPush.getInstance().setPolicy(activity.applicationContext, pushPolicies) { error ->
            callback(error ?: NUIError(NXToyErrorCode.SUCCESS.code, ""))
        }
    }

    /** Asks for the permission to read the phone number; the callback hears success when it is granted. */
    override fun showPermissionNoticeDialog(activity: Activity?, permissionCallback: (error: NUIError) -> Unit) {
        activity ?: return permissionCallback(NUIError(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.code, "No activity"))
        val permission = phonePermission()
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback(NUIError(NXToyErrorCode.SUCCESS.code, ""))
            return
        }
        NUIRuntimePermission.requestPermissionsWithoutExplanation(
            activity,
            arrayOf(permission),
            NUIPermissionRequestCodes.REQUEST_PHONE_NUMBER_PERMISSION.code
        ) { _, _, grantResults ->
            val granted = grantResults != null && grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            permissionCallback(
                if (granted) NUIError(NXToyErrorCode.SUCCESS.code, "")
                else NUIError(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.code, "Phone number permission denied")
            )
        }
    }

    override fun getPhoneNumberAfterGrantPermission(activity: Activity?, callback: (error: NUIError, phoneNumber: String) -> Unit) {
        val phoneNumber = activity?.let { NXPTelephonyUtil.getPhoneNumber(it) }.orEmpty()
        if (phoneNumber.isEmpty()) {
            callback(NUIError(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.code, "No phone number"), "")
        } else {
            callback(NUIError(NXToyErrorCode.SUCCESS.code, ""), phoneNumber)
        }
    }

    override fun putPhoneNumberPolicy(phoneNumber: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(NXToyPutPhoneNumberPolicyRequest(phoneNumber)) { result ->
            validated(result, (result as? NXToyPhoneNumberPolicyResult)?.result?.isSubscription, callback)
        }
    }

    override fun deletePhoneNumberPolicy(phoneNumber: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(NXToyDeletePhoneNumberPolicyRequest(phoneNumber)) { result ->
            validated(result, (result as? NXToyPhoneNumberPolicyResult)?.result?.isSubscription, callback)
        }
    }

    override fun putEmailPolicy(email: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(NXToyPutEmailPolicyRequest(email)) { result ->
            validated(result, (result as? NXToyEmailPolicyResult)?.result?.isSubscription, callback)
        }
    }

    override fun deleteEmailPolicy(email: String, callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit) {
        NXToyRequestPostman.getInstance().postRequest(NXToyDeleteEmailPolicyRequest(email)) { result ->
            validated(result, (result as? NXToyEmailPolicyResult)?.result?.isSubscription, callback)
        }
    }

    /** The user's Nexon Open API agreement as a legacy result ([NXToyNexonOpenApiPolicyResult]). */
    fun getNexonOpenApiPolicy(context: Context?, listener: NUILegacyListener?) {
        NXToyRequestPostman.getInstance().postRequest(NXToyGetNexonOpenApiPolicyRequest()) { result ->
            listener?.onResult(result.asOpenApiResult())
        }
    }

    /** Agrees to or refuses the Nexon Open API policy ([NXToyNexonOpenApiPolicyResult]). */
    fun setNexonOpenApiPolicy(agree: Boolean, listener: NUILegacyListener?) {
        NXToyRequestPostman.getInstance().postRequest(NXToyPutNexonOpenApiPolicyRequest(agree)) { result ->
            listener?.onResult(result.asOpenApiResult())
        }
    }

    override fun setNexonOpenApiPolicy(activity: Activity?, agree: Boolean, callback: (error: NUIError, agree: Boolean) -> Unit) {
        setNexonOpenApiPolicy(agree, NUILegacyListener { result ->
            callback(result.toError(), (result as NXToyNexonOpenApiPolicyResult).result.agree)
        })
    }

    private fun NXToyResult.asOpenApiResult(): NXToyNexonOpenApiPolicyResult =
        this as? NXToyNexonOpenApiPolicyResult ?: NXToyNexonOpenApiPolicyResult(errorCode, errorText, errorDetail)

    private fun validated(
        result: NXToyResult,
        subscription: Int?,
        callback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit
    ) {
        val success = result.errorCode == NXToyErrorCode.SUCCESS.code
        callback(result.toError(), subscription ?: 0, if (success) 1 else 0, result.errorCode)
    }

    private fun phonePermission(): String =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) Manifest.permission.READ_PHONE_NUMBERS
        else Manifest.permission.READ_PHONE_STATE

    private fun NXToyResult.toError(): NUIError = NUIError(errorCode, errorText.orEmpty(), errorDetail)

    companion object {
        private val instance = NXPPolicyManager()

        @JvmStatic
        fun getInstance(): NXPPolicyManager = instance
    }
}
