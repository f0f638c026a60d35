/*
 * Receives FCM tokens and messages, flattens each message's data into a Bundle, and routes it by
 * whether the data carries the sender key. Sender-less messages go to notifyOtherNotification,
 * which either hands JSON to Unity or builds a notification. Sender messages become an
 * NUINotificationMessage that is either scheduled an hour later through AlarmManager or passed to
 * the five-argument notifyNotification. Display is finally delegated to an engine or native
 * FcmInterface chosen lazily from NXPEngine.isEngine, or run on an IO coroutine. customPushIntent
 * is shared state that each received message overwrites.
 */
package com.callalin.platform.ui.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.callalin.core.util.NXApplicationUtil
import com.callalin.core_ktx.core.android.NXPEngine
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.push.interfaces.FcmInterface
import com.callalin.platform.ui.push.model.NUIActivityDetectionLogInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage
import com.callalin.platform.ui.push.model.NUIPushInfo
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.push.NPUserActivityReceiver
import org.json.JSONException

class NUIBaseFcmMessagingServiceImpl: FcmInterface {
    /**
     * Presence of this data key decides which of the two routing paths onMessageReceived takes.
     */
    private val KEY_SENDER = "senderNPSN"

    /**
     * Resolved on first use and fixed afterwards; this instance is passed in so the chosen
     * implementation can call back into it.
     */
    private val fcmInterface: FcmInterface by lazy {
        if (NXPEngine.isEngine) {
            NUIFcmEngineImpl(this)
        } else {
            NUIFcmNativeImpl(this)
        }
    }

    /**
     * Custom intent passed along with the last received remote message.
     */
    companion object {
        /**
         * Reassigned on every onMessageReceived, including to null, so it only reflects the most
         * recent message.
         */
        var customPushIntent: Intent? = null
    }

    private fun notifyOtherNotification(
        context: Context,
        messageBundle: Bundle,
        messageData: Map<String, String>
    ) {
        // When the app meta-data flag is absent or false, this path shows nothing and the message
        // is dropped.
        val enableTapJoyNoti =
            NXApplicationUtil.getAppMetaDataTypeBoolean(context, "useTapjoyNoti")
        if (enableTapJoyNoti) {
            val json = NXPJsonUtil.toJsonString(messageData)
            // In the foreground the raw data goes to Unity as JSON; otherwise it becomes a system
            // notification.
            if (NXApplicationUtil.isRunningForeground(context)) {
                NUIUnity.unitySendMessage("NPAccount", "OnMessageReceived", json)
            } else {
                // getString with a default returns "" for a missing key, so a payload of only
                // {"message":"Hi"} ends up with body "Hi".
                val message = messageBundle.getString("body", "")
                if (message == null || message.isEmpty()) {
                    messageBundle.putString("body", messageBundle.getString("message", ""))
                }
                val noti = NUINotificationMessage.from(context, messageBundle);
                // Uses the coroutine overload directly, so onPushReceive is not called on this
                // path.
                notifyNotification(context, noti, messageBundle, true)
            }
        }
    }

    /**
     * Saves the push info and schedules an alarm to deliver it one hour later.
     * @return true if the alarm was registered
     */
    private fun saveRemotePush(
        context: Context,
        message: NUINotificationMessage,
        extras: Bundle
    ): Boolean {
        // The id doubles as the alarm request code, e.g. 14:30:05 gives "143005" and 143005. Two
        // pushes saved in the same second share both, so the second PendingIntent matches the
        // first and replaces its alarm.
        val uniqueId = NXPDateUtil.getCurrentTimeFormat("HHmmss")
        val calendar = Calendar.getInstance()
        // Adding to HOUR_OF_DAY rolls over into the next day, so 23:30 becomes 00:30.
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        val alarmIntent = Intent(context, NPUserActivityReceiver::class.java).apply {
            putExtra("pushId", uniqueId)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            uniqueId.toInt(),
            alarmIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return try {
            // Without exact-alarm permission on Android 12+, an inexact alarm is used, so delivery
            // may drift past the hour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent
                )
            }
            val info = NUIActivityDetectionLogInfo(
                isDelayed = true,
                pushTimestamp = NXPDateUtil.changeHour(
                    date = null,
                    format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    hour = 0
                ),
                previousSessionId = NUIUserActivitySharedPreference(context).previousActionInfo
            )
            // Every extra is stored as a string; non-String values read back as null and are saved
            // as "".
            val pushInfo = extras.keySet().associateWith { extras.getString(it) ?: "" }
            ToyLog.d(
                Push.ACTIVITY_DETECTION_PUSH,
                "[$uniqueId] Saved push info : $info"
            )
            // Stored under the same id the alarm intent carries as "pushId", which is how the
            // receiver can find it.
            NUIUserActivitySharedPreference(context).savePushInfo(
                pushId = uniqueId,
                pushInfo = NUIPushInfo(message, pushInfo, info)
            )
            true
        } catch (exception: Exception) {
            ToyLog.e(
                Push.ACTIVITY_DETECTION_PUSH,
                "Catch exception when registering an alarm. exception message is ${exception.message}"
            )
            false
        }
    }

    /**
     * Skips onPushReceive and the foreground checks, going straight to the chosen implementation.
     */
    fun notify(context: Context, msg: NUINotificationMessage, extra: Bundle) {
        ToyLog.d(Push.PUSH, "Call Engine notifyNotification")
        fcmInterface.notifyNotification(context, msg, extra)
    }


    /**
     * Method for handling received messages.
     * @param context
     * @param remoteMessage
     */
    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        onMessageReceived(context, remoteMessage, null);
    }

    fun onNewToken(context: Context, token: String) {
        ToyLog.dd("Notification.onNewToken, token:$token")
        // The token is stored locally before registration with NUIPush.
        NUIFcmUtil().storeRegistrationToken(context, token)
        NUIPush.getInstance().registerPush(context, token, null)
    }


    /**
     * Method for handling received messages.
     * @param context
     * @param remoteMessage
     * @param customIntent stored as [customPushIntent]
     */
    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage, customIntent: Intent? = null) {
        ToyLog.dd("onMessageReceived: $remoteMessage")
        // Intent can be null
        if (customIntent != null) {
            // Only intents with an explicit component get the app's class loader for unparceling
            // their extras.
            if (customIntent.component != null) {
                customIntent.setExtrasClassLoader(context.classLoader)
            }
        }
        customPushIntent = customIntent
        val messageBundle = Bundle()
        val messageData = remoteMessage.getData()
        for ((key, value) in messageData) {
            messageBundle.putString(key, value)
        }

        // The id is added only when non-empty; it counts as a non-empty bundle but does not
        // satisfy the sender check.
        remoteMessage.getMessageId()?.let { messageId ->
            if (messageId.isNotEmpty()) {
                messageBundle.putString("google.message_id", messageId)
            }
        }
        if (messageBundle.isEmpty || !messageBundle.containsKey(KEY_SENDER)) {
            ToyLog.d(Push.PUSH, "Message bundle is empty")
            notifyOtherNotification(context, messageBundle, messageData)
        } else {
            val noti = NUINotificationMessage.from(context, messageBundle)
            // Falls back to "{}" when serialization yields null.
            noti.originalJson = NXPJsonUtil.toJsonString(messageData) ?: "{}"
            if (noti.useActivity == "1") {
                // Delayed delivery falls back to an immediate notification if the alarm can't be set
                if (NUIUserActivityDetection().isPushDelay(context) && saveRemotePush(context, noti, messageBundle)) {
                    return
                }
            }

            // A default info object marks this as an immediate, non-delayed delivery.
            val activityDetectionInfo = NUIActivityDetectionLogInfo()
            notifyNotification(context, noti, messageBundle, activityDetectionInfo, true);
         }
    }


    fun notifyNotification(
        context: Context, message: NUINotificationMessage, bundle: Bundle,
        activityDetectionInfo: NUIActivityDetectionLogInfo, isRemotePush: Boolean
    ) {

        // Reported before the display decision, so pushes hidden in the foreground are still
        // recorded.
        NUIPush.getInstance().onPushReceive(context, message, activityDetectionInfo)
        if (NXApplicationUtil.isRunningForeground(context)) {
            ToyLog.d(Push.PUSH, "Received message on foreground.")

            // Engine apps always forward in the foreground; native apps show only if isForeground
            // is "1" or isForce is set.
            if (NXPEngine.isEngine) {
                ToyLog.d(Push.PUSH, "Engine received notification. message is $bundle")
                notifyNotification(context, message, bundle)
            } else {
                ToyLog.d(Push.PUSH,"Native App received notification.")
                if ("1" == message.isForeground || message.isForce) {
                    notifyNotification(context, message, bundle, isRemotePush)
                }
            }
        } else {
            // In the background every message is shown.
            ToyLog.d(
                Push.PUSH,
                "Received notification on Background. messageData length : ${bundle.keySet().size}, messageData : $bundle"
            )
            notifyNotification(context, message, bundle, isRemotePush)
        }
    }

   @Throws(JSONException::class)
   override  fun onLocalPush(context: Context, bundle: Bundle, message: NUINotificationMessage) {
        fcmInterface.onLocalPush(context, bundle, message)
    }
     fun notifyNotification(context: Context, message: NUINotificationMessage, bundle: Bundle, isRemotePush: Boolean) {
        // Each call creates its own IO scope and returns at once; the caller does not wait for the
        // notification.
        CoroutineScope(Dispatchers.IO).launch {
            notifyNotificationInBackground(context, message, isRemotePush)
        }
    }

    override fun notifyNotification(
        context: Context, message: NUINotificationMessage, extra: Bundle
    ) {
        fcmInterface.notifyNotification(context, message, extra)
    }
}
