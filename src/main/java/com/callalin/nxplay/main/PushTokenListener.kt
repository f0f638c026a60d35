/*
 * Serves two callbacks on the main activity. As a push-token task listener, it stores the new
 * token and sends it to the profile endpoint when both it and an access token exist. As the
 * user-info listener, it copies the returned account data into preferences and an NXAccountInfo
 * record, then broadcasts completion. After that it either requests validation codes or, when the
 * check fails, stops services and restarts main with allclose. On an error code it broadcasts the
 * same completion, may remove the stored account, and shows the error.
 */
package com.callalin.nxplay.main

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.fsn.cauly.Y.w
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.nxplay.NXPApplication
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXAccountInfo
import com.callalin.nxplay.entity.NXPAPIValidationCheckResult
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil
import com.callalin.platform.ui.auth.`NUIAuth$$ExternalSyntheticOutline0`
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult
import kr.co.callalin.toy.listener.NPListener

class PushTokenListener(private val activity: NXPMainActivity?) : OnCompleteListener<String>, NPListener {

    override fun onComplete(task: Task<String>) {
        activity?.let {
            // A failed task stores null as the token and sends nothing to the server.
            if (!task.isSuccessful) {
                it.mPref.setFirebasePushToken(null)
                return
            }
            val pushKey = task.result as String?

            if (!TextUtils.isEmpty(pushKey) && !TextUtils.isEmpty(it.mPref.getAccessToken())) {
                val params = hashMapOf("pushKey" to pushKey)
                val api = NXRetrofitAPI(it.applicationContext, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                api.request("/svc/editProfileInfo.nx", params, PushKeyUpdateListener(activity, pushKey))
            }
            it.mPref.setFirebasePushToken(pushKey)
        }
    }

    override fun onResult(result: NXToyResult) {
        activity?.let {
            // The whole handling is posted to the UI thread because it shows toasts and dialogs
            // and starts activities.
            it.runOnUiThread {
                if (result.errorCode == 0) {
                    // An errorCode of 0 marks success, and only then is the result cast to
                    // NXToyUserInfoResult. A different type would throw here.
                    result as NXToyUserInfoResult
                    val toyInfo = result.result
                    val npToken = toyInfo.npToken
                    val npaCode = toyInfo.npaCode
                    val guid = toyInfo.guid
                    `NUIAuth$$ExternalSyntheticOutline0`.m(it.mPref, "npToken", npToken)
                    it.mPref.setGUID(guid)
                    `NUIAuth$$ExternalSyntheticOutline0`.m(it.mPref, "nxpLoginEmail", toyInfo.email)

                    it.mPref.getEditor().putString("npaCode", npaCode).commit()

                    val info = NXAccountInfo()
                    info.npToken = toyInfo.npToken
                    info.guid = toyInfo.guid
                    info.email = toyInfo.email
                    info.loginTime = System.currentTimeMillis()
                    info.loginType = it.mNpAccount!!.getLoginType()
                    val nkUserInfo = toyInfo.nkUserInfo
                    // Without nkUserInfo, the masked email and nickname fall back to values
                    // already held in preferences, and the record is not passed on below.
                    if (nkUserInfo != null) {
                        info.maskedEmail = nkUserInfo.HiddenEmail
                        info.nexonNickname = nkUserInfo.NickName
                    } else {
                        info.maskedEmail = it.mPref.getNexonComID()
                        info.nexonNickname = it.mPref.getNexonComNickName()
                    }
                    if (toyInfo.nkUserInfo != null) {
                        w.updateOrInsertEnterToyInfo(it, info)
                    }
                    // The success branch sets this flag and sends the broadcast before any
                    // validation request, and the error branch does the same, so both outcomes
                    // send it.
                    NXPApplication.isMainCompleteGetUserInfo = true

                    NXPUtil.sendNXPBroadCast(it, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE")

                    // validationCheckCodes 값을 요청하여 저장한다.
                    val extendedResult = result.extendedResult
                    // A missing extendedResult or ngsInfo skips validation with no message. Only
                    // an ngsInfo that is not OK triggers the shutdown.
                    if (extendedResult != null) {
                        val ngsInfo = extendedResult.ngsInfo
                        if (ngsInfo != null) {
                            if (ngsInfo.isOK) {
                                // The ngsInfo message is sent as lifeToken together with guid and
                                // npToken, and ValidationCheckListener handles the returned codes.
                                val lifeToken = result.extendedResult.ngsInfo.message
                                val params = hashMapOf("npSN" to guid, "npToken" to npToken, "lifeToken" to lifeToken)
                                val api = NXRetrofitAPI(it, NXPAPIValidationCheckResult::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
                                api.request("/validation/ngsx/check.nx", params, ValidationCheckListener(it))
                            } else {
                                Toast.makeText(it, String.format(it.getString(R.string.ngsm_error_text), result.errorCode), Toast.LENGTH_SHORT).show()
                                it.mDialogManager.stopAllService(it)
                                // Restarting NXPMainActivity with CLEAR_TOP and allclose set to
                                // true is the same shutdown that ValidationCheckListener uses for
                                // state -99.
                                val finishIntent = Intent(it, NXPMainActivity::class.java)
                                finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                finishIntent.putExtra("allclose", true)
                                it.startActivity(finishIntent)
                            }
                        }
                    }
                } else {
                    NXPApplication.isMainCompleteGetUserInfo = true
                    NXPUtil.sendNXPBroadCast(it, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE")

                    // 에러 발생 시 보여질 메시지 내용 결정...
                    var toyMsg = NXPUtil.getToyErrorMessage(result.errorCode)
                    if (toyMsg == null) {
                        toyMsg = result.errorText
                    }
                    // For logout-type errors, the stored account is removed and the GUID is
                    // cleared before the message is shown.
                    if (NXPUtil.isToyLogoutError(result.errorCode)) {
                        it.mNpAccount!!.removeInAppAccountInfo(it.mPref.getGUID())
                        it.mPref.setGUID("")
                    }
                    NXPUtil.showToyErrorMessage(it, result.errorCode, toyMsg)
                }
            }
        }
    }
}
