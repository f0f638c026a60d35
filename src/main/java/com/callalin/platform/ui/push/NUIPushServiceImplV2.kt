package com.callalin.platform.ui.push

import android.content.Context
import android.os.Bundle
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.push.request.v2.NXToyClickRequest
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.push.NXPPushRequestManager
import com.callalin.core_ktx.core.networking.rpcs.push.request.NXPTokenRequest
import com.callalin.core_ktx.core.networking.rpcs.push.response.NXPTokenResponse
import com.callalin.core_ktx.push.NXPPush
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.interfaces.NUIPushService
import com.callalin.platform.ui.push.model.NUIActivityDetectionLogInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NUIPushServiceImplV2 : NUIPushService {

    private fun cachePreferences(context: Context) =
        context.getSharedPreferences(CACHE_PREFERENCES, Context.MODE_PRIVATE)

    /** The receive log (pushlogtype "0") of a remote push, with the delay info of a held-back one. */
    override fun handlePushReceiveEvent(
        context: Context,
        message: NUINotificationMessage,
        activityDetectionInfo: NUIActivityDetectionLogInfo
    ) {
        if (message.isLocalPush) return // NUINotification logs local pushes as they fire
        val log = buildMap<String, Any> {
            put("pushlogtype", "0")
            put("toyserviceid", NXPApplicationConfigManager.getInstance().serviceId)
            message.pushId?.let { put("pushid", it) }
            message.metaString?.let { put("meta", it) }
            message.subject?.let { put("subject", it) }
            put("body", message.body ?: "")
            message.styleInfo?.let { put("contenttype", it.styleType.type.toString()) }
            message.pushSourceType?.let { put("pushsourcetype", it) }
            put("localpushflag", "0")
            putAll(activityDetectionInfo.toLogMap())
        }
        NXPPush.sendPushLog(log, NXToySessionManager.getInstance().session.userId)
    }

    /** Tells the push server that the push was opened; a click without a push id is not sent. */
    override fun handlePushClickEvent(context: Context, clickBundle: Bundle) {
        val pushId = clickBundle.getString("pushId")
        if (pushId.isNullOrEmpty()) {
            ToyLog.d(Push.PUSH, "push click without push id.")
            return
        }
        NXToyRequestPostman.getInstance().postRequest(
            NXToyClickRequest(pushId, clickBundle.getString("google.message_id"))
        ) { result ->
            ToyLog.d(Push.PUSH, "push click result. errorCode:${result.errorCode}")
        }
    }

    override fun registerPush(
        context: Context,
        pushToken: String,
        npToken: String?,
        listener: (NUIError) -> Unit
    ) {
        val preference = NXToyCommonPreferenceController.getInstance()
        val request = NXPTokenRequest(
            serviceId = NXPApplicationConfigManager.getInstance().serviceId,
            pushToken = pushToken,
            npToken = npToken ?: "",
            country = preference.country ?: "",
            loc = preference.locale ?: ""
        )
        CoroutineScope(Dispatchers.IO).launch {
            val result = NXPPushRequestManager().execute(request, NXPTokenResponse::class.java)
            val error = result.fold(
                onSuccess = {
                    // Remembered only once the server took it, so a failed one is sent again.
                    cachePreferences(context).edit()
                        .putString(KEY_PUSH_TOKEN, pushToken)
                        .putString(KEY_NP_TOKEN, npToken ?: "")
                        .apply()
                    NUIError(NXToyErrorCode.SUCCESS.code, "")
                },
                onFailure = {
                    ToyLog.e(Push.PUSH, "RegisterPush was failed. $it")
                    if (it is NXPError) {
                        NUIError(it.code, it.uiMessage ?: "", it.debugMessage)
                    } else {
                        NUIError(NUIPushErrorCode.NetworkError.value, NUIPushErrorCode.NetworkError.message)
                    }
                }
            )
            withContext(Dispatchers.Main) { listener(error) }
        }
    }

    override fun hasCache(context: Context, pushToken: String, npToken: String?): Boolean {
        val preferences = cachePreferences(context)
        return preferences.getString(KEY_PUSH_TOKEN, null) == pushToken &&
            preferences.getString(KEY_NP_TOKEN, null) == (npToken ?: "")
    }

    private companion object {
        const val CACHE_PREFERENCES = "NUIPushRegisterCache"
        const val KEY_PUSH_TOKEN = "pushToken"
        const val KEY_NP_TOKEN = "npToken"
    }
}
