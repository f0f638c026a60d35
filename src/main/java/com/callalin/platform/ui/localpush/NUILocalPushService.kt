/*
 * Runs local-push commands on an IntentService worker thread, one Intent at a time. An integer
 * command extra selects the action: schedule one or many notifications, cancel one or many by ID,
 * or cancel all. Scheduling first saves the notification record through GNPersistent under its ID
 * and then sets an AlarmManager broadcast. Cancelling clears that record's time and cancels the
 * matching PendingIntent. The alarm Intent's action is the notification ID as text, so dispatch
 * and cancel build matching PendingIntents, and dispatching an ID again replaces its earlier
 * alarm.
 */
package com.callalin.platform.ui.localpush

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPJsonUtil

import java.lang.reflect.Type
import java.util.Calendar

import kr.co.callalin.mdev.android.push.local.NPNotification
import kr.co.callalin.npaccount.push.NPNotificationReceiver

class NUILocalPushService : IntentService("ToyLocalPushService") {
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // A null Intent does nothing.
        intent?.run {
            when (getIntExtra(KEY_COMMAND, -1)) {
                DISPATCH_COMMAND -> { // dispatch
                    // A parse exception or a null parse result both end at the elvis below, which
                    // leaves the run block, so nothing is scheduled or stored.
                    var notificationData = try {
                        NXPJsonUtil.fromObject(getStringExtra(KEY_NOTIFICATION_DATA), NUINotificationData::class.java)
                    } catch (e: Exception) {
                        ToyLog.d(Push.LOCAL_PUSH, "Failed to parse local push notification data : $e")
                        e.printStackTrace()
                        null
                    } ?: return@run

                    // The flag defaults to false. When it is true, the already parsed object is
                    // passed through NUINotificationData.decode before scheduling.
                    val isBase64Encoded: Boolean = getBooleanExtra(KEY_NOTIFICATION_BASE64_ENCODED, false)
                    if (isBase64Encoded) {
                        notificationData = NUINotificationData.decode(data = notificationData)
                    }
                    dispatch(applicationContext, notificationData)
                }
                DISPATCH_LIST_COMMAND -> { // dispatchList
                    var notificationDataList: List<NUINotificationData>? = null
                    try {
                        // The erased List class carries no element type, so a parameterized Type
                        // for List<NUINotificationData> is built and handed to the parser.
                        val type: Type = TypeToken.getParameterized(List::class.java, NUINotificationData::class.java).type
                        notificationDataList =
                            NXPJsonUtil.fromObject<List<NUINotificationData>>(getStringExtra(KEY_NOTIFICIATON_DATA_LIST), type)
                    } catch (e: Exception) {
                        // On failure the list stays null, and the forEach below schedules nothing.
                        ToyLog.d(Push.LOCAL_PUSH, "Failed to parse local push notification data list : $e")
                        e.printStackTrace()
                    }

                    val isBase64Encoded: Boolean = getBooleanExtra(KEY_NOTIFICATION_BASE64_ENCODED, false)
                    // Elements are scheduled in list order. A later element with the same ID
                    // replaces the alarm of an earlier one.
                    notificationDataList?.forEach {
                        var notificationData = it
                        if (isBase64Encoded) {
                            notificationData = NUINotificationData.decode(data = notificationData)
                        }
                        dispatch(applicationContext, notificationData)
                    }
                }
                CANCEL_COMMAND -> { // cancel
                    // A missing ID extra reaches cancel as -1.
                    cancel(applicationContext, getIntExtra(KEY_NOTIFICATION_ID, -1))
                }
                CANCEL_LIST_COMMAND -> { // cancelList
                    // A missing array cancels nothing.
                    getIntArrayExtra(KEY_NOTIFICATION_IDS)?.forEach { notificationId ->
                        cancel(applicationContext, notificationId)
                    }
                }
                CANCEL_ALL_COMMAND -> { // cancelAll
                    cancelAll(applicationContext)
                }
                else -> { // ignore
                    // An unknown command, or a missing one (read as -1), is ignored.
                    return
                }
            }
        }
    }

    //region Public methods
    fun cancel(context: Context, id: Int) {
        // 로컬 푸쉬 해제
        internalCancel(context, id)
    }

    /**
     * Only IDs present as keys in the stored records are cancelled. internalCancel keeps each
     * record and only clears its time.
     */
    fun cancelAll(context: Context) {
        getLocalNotifications(context).apply {
            (0 until this.size()).forEach {
                keyAt(it).apply {
                    ToyLog.dd("KeyAt $this")
                    internalCancel(context, this)
                }
            }
        }
    }
    //endregion

    //region Private methods
    /**
     * 로컬 푸시를 해제합니다
     *
     * @param context
     * @param id      로컬 푸쉬를 구분하기 위한 값
     */
    private fun internalCancel(context: Context, id: Int) {
        // Records are keyed by the ID as a string. The record is kept with a null time, not
        // deleted.
        GNPersistent.get(context, "" + id)?.let {
            it.time = null
            GNPersistent.safe(context, it)
        }

        // This must match the Intent built in dispatch so that the same PendingIntent is found:
        // same receiver class and same action. Intent matching ignores extras, so the differing
        // extras here don't matter.
        val i: Intent = Intent(context, getLocalPushReceiver(context)).apply {
            action = id.toString()
            putExtra("id", id)
        }

        // From Android 12 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT keeps one
        // PendingIntent per ID and refreshes its extras.
        val broadcastFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 is shared by every notification, so the action alone tells alarms apart.
        val sender: PendingIntent = PendingIntent.getBroadcast(context, 0, i, broadcastFlags)
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Removes the alarm, then invalidates the PendingIntent itself. Errors are only logged.
        try {
            am.cancel(sender)
            sender.cancel()
        } catch (e: Exception) {
            ToyLog.d(Push.LOCAL_PUSH, "AlarmManager.cancel() or PendingIntent.cancel() error message : ${e.message}")
        }
    }
    //endregion

    //region companion object
    companion object {
        /**
         * Command codes carried under KEY_COMMAND, which NUINotification puts on the Intents it
         * starts.
         */
        const val KEY_COMMAND: String = "command"
        const val DISPATCH_COMMAND: Int = 0x0000
        const val DISPATCH_LIST_COMMAND: Int = 0x0001
        const val CANCEL_COMMAND: Int = 0x0002
        const val CANCEL_LIST_COMMAND: Int = 0x0003
        const val CANCEL_ALL_COMMAND: Int = 0x0004

        const val KEY_NOTIFICATION_DATA: String = "notification_data"
        /**
         * The misspelled key is used the same way by sender and reader, so it works as it stands.
         */
        const val KEY_NOTIFICIATON_DATA_LIST: String = "notification_data_list"
        const val KEY_NOTIFICATION_IDS: String = "notification_ids"
        const val KEY_NOTIFICATION_ID: String = "notification_id"
        const val KEY_NOTIFICATION_BASE64_ENCODED: String = "notification_base64_encoded"

        //region Public methods
        /**
         * 로컬 푸쉬 등록
         *
         * @param context
         * @param data 로컬 푸쉬 정보
         */
        fun dispatch(context: Context, data: NUINotificationData) {
            // Starts at the current time, milliseconds included. pushType 0 overwrites only the
            // fields down to seconds, so the current milliseconds stay in the trigger time.
            val calendar = Calendar.getInstance()
            var notificationData = data
            // For types 0 and 1 a null time throws here, before anything is stored.
            when (notificationData.pushType) {
                0 -> {
                    notificationData.time!!.let {
                        calendar[Calendar.YEAR] = it.year
                        // Stored months are 1-based and Calendar months are 0-based, for example
                        // month 3 sets Calendar.MONTH 2 (March).
                        calendar[Calendar.MONTH] = it.month - 1
                        calendar[Calendar.DATE] = it.day
                        calendar[Calendar.HOUR_OF_DAY] = it.hour
                        calendar[Calendar.MINUTE] = it.minute
                        calendar[Calendar.SECOND] = it.sec
                    }
                }
                // Type 1 is an offset from now. For example, at 10:58:30 with minute 5 the alarm
                // lands at 11:03:30. The record is then rewritten as an absolute type-0 time, so
                // the stored time is the real trigger time.
                1 -> {
                    notificationData.time!!.let {
                        calendar.add(Calendar.YEAR, it.year)
                        calendar.add(Calendar.MONTH, it.month)
                        calendar.add(Calendar.DATE, it.day)
                        calendar.add(Calendar.HOUR_OF_DAY, it.hour)
                        calendar.add(Calendar.MINUTE, it.minute)
                        calendar.add(Calendar.SECOND, it.sec)

                        notificationData = NUINotificationData(
                            notificationID = notificationData.notificationID,
                            title = notificationData.title,
                            message = notificationData.message,
                            meta = notificationData.meta,
                            time = NUINotificationData.NXPLocalNotificationTime(
                                year = calendar[Calendar.YEAR],
                                month = calendar[Calendar.MONTH] + 1, // 0(January) to 11(December)
                                day = calendar[Calendar.DATE],
                                hour = calendar[Calendar.HOUR_OF_DAY],
                                minute = calendar[Calendar.MINUTE],
                                sec = calendar[Calendar.SECOND]
                            ),
                            confirmedNotification = notificationData.confirmedNotification,
                            pushType = 0
                        )
                    }
                }
                // Type 2 fires five seconds from now and ignores the time fields. Any other
                // pushType leaves the calendar at now.
                2 -> {
                    calendar.add(Calendar.SECOND, 5)
                }
            }

            ToyLog.d(Push.LOCAL_PUSH, "dispatch alarm regist calendar = $calendar")

            // Saved before the alarm is set, so the receiver can load the record by ID when it
            // fires. For type 1 this is the rewritten absolute record.
            GNPersistent.safe(context, notificationData)
            val i = Intent(context, getLocalPushReceiver(context)).apply {
                action = "${notificationData.notificationID}"
                putExtra("id", notificationData.notificationID)
                // The valid session's user ID, or null when there is none, travels in the alarm so
                // the receiver can log it.
                putExtra("npsn", NXToySessionManager.getInstance().getValidSession()?.getUserId())
            }
            val broadcastFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val sender: PendingIntent = PendingIntent.getBroadcast(context, 0, i, broadcastFlags)
            val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            try {
                // On Android 12+ without exact-alarm permission, this falls back to set(), which
                // the system may deliver late. Otherwise the alarm is exact and may fire during
                // Doze.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                    am.set(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        sender
                    )
                } else {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, sender)
                }
            } catch (e: Exception) {
                // A scheduling failure is only logged, and the record saved above remains.
                ToyLog.d(Push.LOCAL_PUSH, "AlarmManager.set() failed. error message : ${e.message}")
            }
        }

        @Deprecated("removed.")
        fun clearLocalNotifications(context: Context) {
            GNPersistent.deleteAll(context)
        }

        /**
         * dispatch and internalCancel each call this, and both must resolve the same class for a
         * cancel to match its alarm.
         */
        private fun getLocalPushReceiver(context: Context): Class<out Any> {
            return if (isReceiverDeclared(context, "kr.co.callalin.npaccount.push.NPNotificationReceiver")) {
                NPNotificationReceiver::class.java
            } else {
                NPNotification::class.java
            }
        }

        private fun isReceiverDeclared(context: Context, receiverName: String): Boolean {
            try {
                val pm = context.packageManager
                // GET_RECEIVERS fills in the declared receivers. The array is null when the
                // manifest declares none.
                val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS)
                val receivers = packageInfo.receivers
                if (receivers != null) {
                    for (receiver in receivers) {
                        if (receiver.name == receiverName) {
                            return true
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * A SparseArray keyed by notification ID, used by cancelAll.
         */
        fun getLocalNotifications(context: Context): SparseArray<NUINotificationData> {
            return GNPersistent.getAll(context)
        }
        //endregion
    }
    //endregion
}
