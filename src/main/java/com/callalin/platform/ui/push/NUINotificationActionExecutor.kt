package com.callalin.platform.ui.push

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.push.request.NXPToyUpstreamRequest
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.push.NXPPush
import com.callalin.platform.ui.push.model.NUINotificationActionInfo
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/** Carries out a tapped notification button and logs the tap. */
internal class NUINotificationActionExecutor(private val context: Context) {

    /** The click log (pushlogtype "1") of a button. */
    fun sendActionClickLog(message: NUINotificationMessage, buttonInfo: NUINotificationButtonInfo) {
        val log = buildMap<String, Any> {
            put("pushlogtype", "1")
            put("toyserviceid", NXPApplicationConfigManager.getInstance().serviceId)
            message.pushId?.let { put("pushid", it) }
            message.metaString?.let { put("meta", it) }
            put("action", buttonInfo.actionInfo.action.value.toString())
            put("actiontype", buttonInfo.actionInfo.actionType.type.toString())
            put("buttontitle", buttonInfo.title)
            put("localpushflag", if (message.isLocalPush) "1" else "0")
        }
        NXPPush.sendPushLog(log, NXToySessionManager.getInstance().session.userId)
    }

    fun handleAction(message: NUINotificationMessage, buttonInfo: NUINotificationButtonInfo) {
        val actionInfo = buttonInfo.actionInfo
        val intentBuilder = NUINotificationIntentBuilder()
        val intent: Intent? = when (actionInfo.action) {
            NUINotificationActionInfo.Action.WebLink,
            NUINotificationActionInfo.Action.DeepLink,
            NUINotificationActionInfo.Action.AppLink ->
                actionInfo.url.takeIf { it.isNotEmpty() }?.let { intentBuilder.getOpenUriIntent(it) }
            NUINotificationActionInfo.Action.AppLaunch ->
                intentBuilder.getLaunchingIntent(context)?.also {
                    intentBuilder.setNotificationMessageBundleExtra(it, message)
                    intentBuilder.setClickInformationBundleExtra(it, message, !message.isLocalPush)
                }
            NUINotificationActionInfo.Action.Video ->
                message.videoUrlType?.let { intentBuilder.getVideoIntent(context, message.url, it) }
            NUINotificationActionInfo.Action.Upstream -> {
                sendUpstream(message, buttonInfo)
                null
            }
            NUINotificationActionInfo.Action.NotDefined -> null
        }
        intent ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToyLog.e(Push.PUSH, "No activity for the push action ${actionInfo.action}: $e")
        }
    }

    /** An Upstream button answers the game's server (its upUrl) with the button and the user. */
    private fun sendUpstream(message: NUINotificationMessage, buttonInfo: NUINotificationButtonInfo) {
        val url = buttonInfo.actionInfo.url
        if (url.isEmpty()) return
        val index = message.buttonInfoList?.indexOf(buttonInfo) ?: -1
        val session = NXToySessionManager.getInstance().session
        val request = NXPToyUpstreamRequest(
            url,
            mapOf("index" to index.toString(), "name" to buttonInfo.title),
            mapOf(
                "npsn" to session.userId,
                "token" to session.nptoken,
                "metaString" to (message.metaString ?: ""),
                "timestamp" to NXPDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0)
            )
        )
        NXToyRequestPostman.getInstance().postRequest(request) { result ->
            ToyLog.d(Push.PUSH, "upstream result. errorCode:${result.errorCode}")
        }
    }
}
