/*
 * Re-arms local notification alarms from the entries kept in the "NotificationData" shared
 * preferences. Each stored JSON value is parsed into NUINotificationData. An entry that fails to
 * parse is skipped and stays stored. An entry that is confirmed, or that has no time, is deleted.
 * Every remaining entry gets a broadcast PendingIntent to NPNotificationReceiver, keyed by its
 * preference key, and an alarm at the time computed from its stored time and push type.
 */
package com.callalin.platform.ui.localpush

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kr.co.callalin.npaccount.push.NPNotificationReceiver

/**
 * Restores the stored local notification alarms.
 *
 */

class NUINotificationRestore {

    /**
     * Re-registers every stored local notification that is not confirmed yet.
     *
     * @param context The context used to read the stored data and register the alarms.
     * @param intent The Intent being received.
     */
    fun onReceive(context: Context, intent: Intent) {
        val preferences = context.getSharedPreferences("NotificationData", Context.MODE_PRIVATE)
        val keySet = preferences.all.keys
        for (key in keySet) {
            // Each key holds one serialized notification; a key without a string value falls back
            // to "{}".
            val json = preferences.getString(key, "{}")
            var info: NUINotificationData? = null
            try {
                info = NXPJsonUtil.fromObject(json, NUINotificationData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse failure only prints the stack trace, so the unreadable entry stays in
                // preferences and is tried again on the next restore.
                continue
            }
            ToyLog.d(Push.LOCAL_PUSH, "Restore local notification $json")
            // Confirmed notifications need no alarm, and commit() writes the removal synchronously
            // before the next key is handled.
            if (info != null && info.confirmedNotification) {
                ToyLog.d(Push.LOCAL_PUSH, "already confirmed alarm : $key / Remove data.")
                preferences.edit().run {
                    remove(key)
                    commit()
                }
                continue
            }
            // info is null only when the parser returned null, so there is no time to schedule and
            // the entry is dropped.
            if (info == null || info.time == null) {
                ToyLog.d(Push.LOCAL_PUSH, "time dosen't exist : $key / Remove data.")
                preferences.edit().run {
                    remove(key)
                    commit()
                }
                continue
            }
            val registTimeCalendar = info.time!!.getCalendarTime(info.pushType)
            ToyLog.d(Push.LOCAL_PUSH, "dispatch alarm regist calendar = $registTimeCalendar")

            val targetIntent = Intent(context, NPNotificationReceiver::class.java)
            // With the request code fixed at 0, the action is what makes each PendingIntent
            // distinct, so re-arming one key replaces only that key's earlier alarm.
            targetIntent.action = key
            targetIntent.putExtra("id", info.notificationID)

            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                targetIntent,
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 (S) a mutability flag must be given, and FLAG_UPDATE_CURRENT
                    // refreshes the extras of an existing matching PendingIntent.
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                }else{
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                // Exact alarms are used below Android 12, or when the app is allowed to schedule
                // them; otherwise set() registers an inexact alarm that the system may defer.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || alarmManager.canScheduleExactAlarms()
                ) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        registTimeCalendar.timeInMillis,
                        pendingIntent
                    )
                } else {
                    alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        registTimeCalendar.timeInMillis,
                        pendingIntent
                    )
                }
            } catch (e: Exception) {
                // A scheduling failure is only logged, so that entry stays stored and the loop
                // continues with the next key.
                ToyLog.d(Push.LOCAL_PUSH, "AlarmManager.set() failed. error message : ${e.message}")
            }
        }
    }
}
