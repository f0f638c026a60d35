/*
 * Gives callers an API for local pushes and handles alarms when they fire. Each dispatch or cancel
 * call packs a command code and its payload into an Intent and starts NUILocalPushService, so
 * parsing and scheduling happen off the caller's thread. onReceive handles a fired alarm: it loads
 * the stored record by the "id" extra and saves it back marked confirmed. It then sends a receive
 * log and forwards a Bundle to the callback class whose name initLocalPush saved earlier.
 */
package com.callalin.platform.ui.localpush

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.push.NXPPush
import com.callalin.platform.ui.push.NUIBaseFcmMessagingServiceImpl
import com.callalin.platform.ui.push.model.NUINotificationMessage

class NUINotification {
    //region Private methods
    private fun localPushReceivedLog(bundle: Bundle) {
        NXPPush.sendPushLog(
            buildMap<String, Any> {
                put("pushlogtype", "0")
                put("toyserviceid", NXPApplicationConfigManager.getInstance().getServiceId())
                // Holds the ID as text, or the integer 0 when the bundle has none.
                put("pushid", bundle.getString("notificationID") ?: 0)
                (bundle.getString("meta") ?: "").let {
                    if (it.isNotEmpty()) {
                        put("meta", it)
                    }
                }
                (bundle.getString("title") ?: "").let {
                    if (it.isNotEmpty()) {
                        put("subject", it)
                    }
                }
                put("body", bundle.getString("message") ?: "")
                put("localpushflag", "1")
                put("pushsourcetype", "toy")
            },
            bundle.getString("npsn") ?: "0"
        )
    }

    private fun sendReceiveClass(context: Context, data: NUINotificationData, npsn: String?) {
        val bundle = Bundle()
        bundle.putString("title", data.title)
        bundle.putString("message", data.message)
        bundle.putString("meta", data.meta)
        // The ID goes in as a string because the log and the callback read it with getString.
        bundle.putString("notificationID", "${data.notificationID}")
        bundle.putString("isLocalPush", "true")
        bundle.putString("npsn", npsn)
        // The log is sent before the callback is resolved, so it goes out even if the callback
        // fails.
        localPushReceivedLog(bundle)
        try {
            val callBackClassName = GNPersistent.loadReceiveClassName(context)

            // One known class name goes to the built-in implementation with a parsed
            // NUINotificationMessage. Any other name is loaded by reflection and needs a public
            // onLocalPush(Context, Bundle) and a no-arg constructor. A new instance is made on
            // each call.
            if (callBackClassName == "kr.co.callalin.npaccount.push.NPFcmMessagingService") {
                NUIBaseFcmMessagingServiceImpl().onLocalPush(context, bundle, NUINotificationMessage.from(context, bundle))
            }
            else {
                val callBackClass = Class.forName(callBackClassName)
                val method = callBackClass.getMethod("onLocalPush", Context::class.java, Bundle::class.java)
                val obj = callBackClass.getDeclaredConstructor().newInstance()
                method.invoke(obj, context, bundle)
            }

        } catch (e: Exception) {
            // A class that can't be loaded or lacks the method or constructor is only printed
            // here.
            e.printStackTrace()
        }
    }
    //endregion

    //region Public methods
    /**
     * 로컬 등록을 할 콜백 클래스
     *
     * @param context
     * @param receiveClassName 리시버 클래스
     *
     * 리시버 클래스는 경로도 전부 작성
     */
    fun initLocalPush(context: Context, receiveClassName: String) {
        GNPersistent.saveReceiveClassName(context, receiveClassName)
    }

    /**
     * 로컬 푸쉬 등록
     *
     * @param context
     * @param notificationDataString 로컬 푸쉬 Json 형태로
     */
    @JvmOverloads
    fun dispatch(context: Context, notificationDataString: String, base64Encoded: Boolean = false) {
        val i = Intent(context, NUILocalPushService::class.java).apply {
            putExtra(NUILocalPushService.KEY_COMMAND, NUILocalPushService.DISPATCH_COMMAND)
            putExtra(NUILocalPushService.KEY_NOTIFICATION_DATA, notificationDataString)
            putExtra(NUILocalPushService.KEY_NOTIFICATION_BASE64_ENCODED, base64Encoded)
        }

        context.startService(i)
    }

    fun dispatch(context: Context, data: NUINotificationData) {
        // If serialization yields null, "{}" is sent instead.
        val jsonString = NXPJsonUtil.toJsonString(data) ?: "{}"

        dispatch(context, jsonString)
    }

    /**
     * The list goes out as one JSON string through dispatchList, and the service schedules each
     * element.
     */
    fun dispatch(context: Context, dataList: List<NUINotificationData>) {
        val jsonString = NXPJsonUtil.toJsonString(dataList) ?: "{}"

        dispatchList(context, jsonString)
    }

    /**
     * 로컬 푸쉬 리스트 등록
     *
     * @param context
     * @param notificationDataListString 로컬 푸쉬 Json data
     */
    @JvmOverloads
    fun dispatchList(context: Context, notificationDataListString: String, base64Encoded: Boolean = false) {
        val i = Intent(context, NUILocalPushService::class.java).apply {
            putExtra(NUILocalPushService.KEY_COMMAND, NUILocalPushService.DISPATCH_LIST_COMMAND)
            putExtra(NUILocalPushService.KEY_NOTIFICIATON_DATA_LIST, notificationDataListString)
            putExtra(NUILocalPushService.KEY_NOTIFICATION_BASE64_ENCODED, base64Encoded)
        }

        context.startService(i)
    }

    fun cancel(context: Context, notificationID: Int) {
        val i = Intent(context, NUILocalPushService::class.java).apply {
            putExtra(NUILocalPushService.KEY_COMMAND, NUILocalPushService.CANCEL_COMMAND)
            putExtra(NUILocalPushService.KEY_NOTIFICATION_ID, notificationID)
        }

        context.startService(i)
    }

    /**
     * Sent as an int-array extra, which the service reads with getIntArrayExtra.
     */
    fun cancel(context: Context, notificationIDs: IntArray) {
        val i = Intent(context, NUILocalPushService::class.java).apply {
            putExtra(NUILocalPushService.KEY_COMMAND, NUILocalPushService.CANCEL_LIST_COMMAND)
            putExtra(NUILocalPushService.KEY_NOTIFICATION_IDS, notificationIDs)
        }

        context.startService(i)
    }

    fun cancelAll(context: Context) {
        val i = Intent(context, NUILocalPushService::class.java).apply {
            putExtra(NUILocalPushService.KEY_COMMAND, NUILocalPushService.CANCEL_ALL_COMMAND)
        }

        context.startService(i)
    }

    /**
     * @deprecated 더 이상 사용하지 않습니다.
     */
    @Deprecated("더 이상 사용하지 않습니다.")
    fun removeAllNotificationBarData(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        // An Intent whose extras lack "id" is dropped before any lookup.
        if (extras != null && extras.containsKey("id").not()) {
            ToyLog.d(Push.PUSH, "containsKey \"id\" not found.")
            return
        }

        val notificationID: Int? = extras?.getInt("id")
        val notificationData: NUINotificationData? = GNPersistent.get(context, "$notificationID")
        val npsn = extras?.getString("npsn")
        ToyLog.d(Push.PUSH, "NotificationData found ${notificationData?.message}")
        // A missing stored record yields ID 0 with null fields. Either way the copy is marked
        // confirmed.
        val saved = NUINotificationData(
            notificationID = notificationData?.notificationID ?: 0,
            title = notificationData?.title,
            message = notificationData?.message,
            meta = notificationData?.meta,
            time = notificationData?.time,
            confirmedNotification = true
        )

        // Persisted before the callback runs, so a failing callback doesn't undo the confirmed
        // state.
        GNPersistent.safe(context, saved)
        sendReceiveClass(context, saved, npsn)
    }
    //endregion
}
