/*
 * Holds back push notifications until the user's physical activity changes, or until a timeout
 * alarm fires. It asks for activity-recognition permission, then registers Google Play services
 * activity-transition updates that are sent to NPUserActivityReceiver. onReceive handles two kinds
 * of broadcasts from that receiver: transition results, and timeout alarms that carry a pushId.
 * All state lives in NUIUserActivitySharedPreference, which each method builds fresh from a
 * context: the notification type, the before/after conditions, the last activity string and the
 * pending pushes keyed by pushId. onReceive and isPushDelay rely on requestActivityDetection
 * having stored the registration result and notification type first.
 */
package com.callalin.platform.ui.push

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.gson.reflect.TypeToken
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.policy.permission.NUIPermissionRequestCodes
import com.callalin.platform.ui.policy.permission.NUIRuntimePermission
import com.callalin.platform.ui.push.model.NUIActivityDetectionCondition
import com.callalin.platform.ui.push.model.NUIPushInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kr.co.callalin.npaccount.push.NPUserActivityReceiver

/**
 * Apart from constants and the transition list, instances hold no state, so any instance can
 * handle any call.
 */
class NUIUserActivityDetection {

    /**
     * The intent also names its component explicitly, so NPUserActivityReceiver gets the broadcast
     * whatever this action is.
     */
    private val ACTION_TRANSITION_RECEIVER: String = "android.intent.action.ACTION_TRANSITION_RECEIVER"
    /**
     * Event key for the permission result log sent by sendActivityPermissionNXLog.
     */
    private val KEY_NXLOG_GS_ACTIVITY_RECOGNITION_AGREE_TYPE: String = "GameScale_ActivityRecognitionAgree"
    /**
     * onReceive compares the stored notification type with this value and the next one; with any
     * other stored value, transition events are read and logged but nothing is delivered.
     */
    private val NOTI_TYPE_ALWAYS_CHANGE_POINT: String = "ALWAYS_CHANGE_POINT"
    private val NOTI_TYPE_SPECIFIC_CHANGE_POINT: String = "SPECIFIC_CHANGE_POINT"

    /**
     * Enter and exit transitions for each watched activity type
     */
    private val activityTransitionList: List<ActivityTransition> =
        listOf(
            DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE,
            DetectedActivity.STILL, DetectedActivity.WALKING,
            DetectedActivity.RUNNING, DetectedActivity.ON_FOOT
        ).flatMap { activityType ->
            listOf(
                ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                ActivityTransition.ACTIVITY_TRANSITION_EXIT
            ).map { transitionType ->
                ActivityTransition.Builder()
                    .setActivityType(activityType)
                    .setActivityTransition(transitionType)
                    .build()
            }
        }

    /**
     * Shows the permission flow, then registers for transitions only if permission was granted.
     * The listener runs as soon as the permission result is known, before the registration task
     * finishes, so requestActivityDetectionResult may not be set yet when it runs.
     */
    @SuppressLint("MissingPermission")
    fun requestActivityDetection(activity: Activity, notificationType: String, activityDetectionString: String, listener: () -> Unit) {
        showPermissionConfirmDialog(activity) { permissionGranted ->
            if (permissionGranted) {
                // Transition results reach onReceive through this explicit broadcast; every
                // registration uses request code 0, and FLAG_UPDATE_CURRENT makes a later
                // registration replace the extras of the same PendingIntent.
                val transitionIntent = Intent(ACTION_TRANSITION_RECEIVER)
                transitionIntent.component = ComponentName(activity.applicationContext, NPUserActivityReceiver::class.java)
                //FLAG_MUTABLE
                val mPendingIntent = PendingIntent.getBroadcast(
                    activity.applicationContext, 0, transitionIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
                val detectionSharedPreference = NUIUserActivitySharedPreference(activity.applicationContext)

                // Six activity types times enter and exit gives twelve watched transitions.
                val request = ActivityTransitionRequest(activityTransitionList)

                val task = ActivityRecognition.getClient(activity)
                    .requestActivityTransitionUpdates(request, mPendingIntent)

                // Preferences are written only after Play services accepts the request, so a
                // failed registration never leaves a stale notification type with a true result.
                task.addOnSuccessListener {
                    ToyLog.dd("User activity detection registration successful.")
                    detectionSharedPreference.requestActivityDetectionResult = true
                    detectionSharedPreference.notificationType = notificationType
                    // If the JSON can't be parsed, or Gson yields null, an empty list is saved; in
                    // SPECIFIC_CHANGE_POINT mode no condition can then match.
                    val conditionList: List<NUIActivityDetectionCondition>? = try {
                        NXPJsonUtil.serializeNullsGson.fromJson<List<NUIActivityDetectionCondition>>(
                            activityDetectionString,
                            object : TypeToken<List<NUIActivityDetectionCondition>>() {}.type
                        )
                    } catch (e: Exception) {
                        ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$activityDetectionString")
                        null
                    }
                    detectionSharedPreference.saveDetectionConditionList(conditionList ?: listOf())
                }.addOnFailureListener { exception ->
                    ToyLog.e(Push.ACTIVITY_DETECTION_PUSH, "User activity detection registration failure : ${exception.localizedMessage}")
                    // A false result makes isPushDelay return false.
                    detectionSharedPreference.requestActivityDetectionResult = false
                }
            }
            // Runs on both the granted and the denied path.
            listener.invoke()
        }
    }

    /**
     * A transition result is told apart from a timeout alarm by
     * ActivityTransitionResult.hasResult; anything else is treated as an alarm and needs a
     * "pushId" extra.
     */
    fun onReceive(context: Context, intent: Intent) {
        val detectionSharedPreference = NUIUserActivitySharedPreference(context)
        if (ActivityTransitionResult.hasResult(intent)) {
            val result: ActivityTransitionResult? = ActivityTransitionResult.extractResult(intent)
            result?.transitionEvents?.let { events ->
                val afterActionInfo: String = getActivityInfo(events)
                ToyLog.dd("Activity transition events : $afterActionInfo")
                if (detectionSharedPreference.notificationType == NOTI_TYPE_ALWAYS_CHANGE_POINT) {
                    val previousActionInfo = detectionSharedPreference.previousActionInfo
                    // Delivery happens only when the whole joined string differs from the last one
                    // stored. The new string is saved only after delivery, so a repeated batch
                    // such as "[STILL]" after "[STILL]" delivers nothing.
                    if (afterActionInfo != previousActionInfo) {
                        notifyNotification(context, previousActionInfo, afterActionInfo)
                        detectionSharedPreference.previousActionInfo = afterActionInfo
                    }
                } else if (detectionSharedPreference.notificationType == NOTI_TYPE_SPECIFIC_CHANGE_POINT) {
                    // Each condition acts as a two-step matcher whose flag is saved between
                    // broadcasts. With before=STILL and after=WALKING, a STILL event sets the
                    // flag, and a later WALKING event (in this batch or a later one) delivers and
                    // clears it. Any other activity clears it. The transition type (enter or exit)
                    // is not checked.
                    val conditionList = detectionSharedPreference.detectionConditionList
                    for (event in events) {
                        val transitionActivity = getActivityType(event.activityType)
                        for (condition in conditionList) {
                            if (condition.previousActivityDetected && transitionActivity == condition.after) {
                                notifyNotification(context, condition.before, condition.after)
                                condition.previousActivityDetected = false
                                // Stops checking the rest of the conditions for this event, so
                                // conditions after the matched one keep their flags unchanged for
                                // it.
                                break
                            } else if (transitionActivity == condition.before) {
                                condition.previousActivityDetected = true
                            } else {
                                condition.previousActivityDetected = false
                            }
                        }
                    }
                    // Saving is required because the flags must survive until the next broadcast.
                    detectionSharedPreference.saveDetectionConditionList(conditionList)
                }
            }
        } else {
            // Timeout path: the alarm set by notificationRestore fires and delivers only that
            // push, with "UNKNOWN" as the after state and the timeout flag set.
            val bundle: Bundle? = intent.extras
            val pushId: String? = bundle?.getString("pushId")
            ToyLog.dd("UserActivityReceiver - onReceive : $pushId")
            pushId?.let {
                notifyNotification(context, pushId, detectionSharedPreference.previousActionInfo, "UNKNOWN", true)
            }
        }

    }

    /**
     * Reschedules a timeout alarm for each stored push, for example after a restart. Pushes older
     * than 60 minutes are dropped. For a younger push the alarm goes off once 60 minutes have
     * passed since it was stored, so a push stored 20 minutes ago fires in 40 minutes.
     */
    fun notificationRestore(context: Context) {
        val detectionSharedPreference = NUIUserActivitySharedPreference(context)
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        // The current time is formatted with the same pattern as the stored times and then parsed
        // back, so both sides of the difference go through the same parser.
        val currentTime = NXPDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0)
        val calendarCurrent = Calendar.getInstance()
        val date = simpleDateFormat.parse(currentTime)
        calendarCurrent.time = date!!

        // Each entry has its own try block, so an unparsable time or a non-numeric pushId skips
        // only that entry.
        for ((pushId, pushInfo) in detectionSharedPreference.pushInfoList) {
            try {
                val activityDetectionLogInfo = pushInfo.activityDetectionLogInfo
                val notificationTime = activityDetectionLogInfo.serverToClientTime
                val pushNotificationTime = notificationTime

                val calendarNoti = Calendar.getInstance()
                val dateNoti = simpleDateFormat.parse(pushNotificationTime)
                calendarNoti.time = dateNoti!!

                // toMinutes truncates, so 59 min 59 s counts as 59 and keeps the push.
                val differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(calendarCurrent.timeInMillis - calendarNoti.timeInMillis)
                ToyLog.dd("[$pushId] Time difference : $differenceInMinutes")

                // A difference of exactly 60 is kept and schedules the alarm 0 minutes from now.
                if (differenceInMinutes > 60) {
                    detectionSharedPreference.removePushInfo(pushId)
                    continue
                }

                val calendar = Calendar.getInstance().apply {
                    add(Calendar.MINUTE, (60 - differenceInMinutes).toInt())
                }

                val intent = Intent(context, NPUserActivityReceiver::class.java)
                intent.putExtra("pushId", pushId)
                // The pushId is the request code, and the intent matches the one in the first
                // notifyNotification, so that method can find and cancel this same alarm.
                val pendingIntent = PendingIntent.getBroadcast(context, pushId.toInt(), intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)

                val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From Android S on, exact alarms need the app to be allowed to schedule them;
                // otherwise an inexact alarm is used, which may fire later than 60 minutes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }

    /**
     * Push delay check
     */
    fun isPushDelay(context: Context): Boolean {
        // Delivery should wait only if detection is enabled, registration succeeded and permission
        // is still held; it is true only when all three hold.
        val detectionSharedPreference = NUIUserActivitySharedPreference(context)
        var hasPermission: Boolean = detectionSharedPreference.grantedActivityDetection

        // From Android Q on, the stored grant is checked again against the runtime permission,
        // because it is recorded from the confirm dialog and can go stale.
        if (hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermission = NUIRuntimePermission.checkGrantedPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
        }

        return detectionSharedPreference.enableActivityDetection
            .and(detectionSharedPreference.requestActivityDetectionResult)
            .and(hasPermission)
    }

    /**
     * Delivers every pending push for an activity change and cancels each one's timeout alarm, so
     * no push is delivered by both paths.
     */
    private fun notifyNotification(context: Context, previousActionInfo: String, afterActionInfo: String) {
        val detectionSharedPreference = NUIUserActivitySharedPreference(context)
        // The map is read once before the loop, while the inner call removes entries from
        // preferences as it goes; the loop works from this first read.
        val pushInfoList: Map<String, NUIPushInfo> = detectionSharedPreference.pushInfoList
        val pushIdList: Set<String> = pushInfoList.keys
        for (pushId in pushIdList) {
            notifyNotification(context, pushId, previousActionInfo, afterActionInfo, false)

            val pendingIntent: PendingIntent
            val intent = Intent(context, NPUserActivityReceiver::class.java)
            intent.putExtra("pushId", pushId)
            // Must build the same intent and request code as notificationRestore, otherwise cancel
            // would not match the scheduled alarm.
            pendingIntent = PendingIntent.getBroadcast(context, pushId.toInt(), intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)


            val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                alarmManager.cancel(pendingIntent)
                pendingIntent.cancel()
            }catch (e: Exception) { ToyLog.d(Push.PUSH, "AlarmManager.cancel() or PendingIntent.cancel() error message : ${e.message}") }

        }
    }

    /**
     * Writes the delivery details into the push's log info and hands the message to the FCM
     * messaging implementation. An unknown pushId does nothing.
     */
    private fun notifyNotification(context: Context, pushId: String, previousActionInfo: String, afterActionInfo: String, isPushTimeout: Boolean) {
        val detectionSharedPreference = NUIUserActivitySharedPreference(context)
        detectionSharedPreference.pushInfoList[pushId]?.let {
            it.activityDetectionLogInfo.notificationTime = NXPDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0)
            it.activityDetectionLogInfo.previousActionInfo = previousActionInfo
            it.activityDetectionLogInfo.afterActionInfo = afterActionInfo
            it.activityDetectionLogInfo.pushTimeout = isPushTimeout

            val bundle = Bundle()

            // Every extra is stored as a string, whatever its original type.
            it.bundleMap.entries.forEach { (key, value) -> bundle.putString(key, value.toString()) }
            val messagingServiceImpl = NUIBaseFcmMessagingServiceImpl()
            messagingServiceImpl.notifyNotification(context, it.message, bundle, it.activityDetectionLogInfo, true)

            // Removing the entry after delivery stops a later transition or timeout from
            // delivering the same push again.
            detectionSharedPreference.removePushInfo(pushId)
        }
    }

    /**
     * firstTimeAskingActivityDetection is set to true once the dialog has been shown, so when it
     * is true the stored answer is reused without asking again.
     */
    private fun showPermissionConfirmDialog(activity: Activity, listener: (Boolean) -> Unit) {
        val detectionSharedPreference = NUIUserActivitySharedPreference(activity.applicationContext)
        if (detectionSharedPreference.firstTimeAskingActivityDetection) {
            var permissionGranted = detectionSharedPreference.grantedActivityDetection
            if (permissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionGranted = NUIRuntimePermission.checkGrantedPermission(activity.applicationContext, Manifest.permission.ACTIVITY_RECOGNITION)
            }

            return listener.invoke(permissionGranted)
        }

        // Below Android Q, if the manifest does not declare the Play services permission, the
        // result is a stored false with no dialog and no log.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !NUIRuntimePermission.isPermissionFromManifest(activity, "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            detectionSharedPreference.grantedActivityDetection = false
            return listener.invoke(false)
        }

        // The permission log is sent only on the dialog path, not when the stored answer is reused
        // or the manifest check fails.
        val returnResult: (Boolean) -> Unit = { permissionGranted: Boolean ->
            //NXLog
            sendActivityPermissionNXLog(permissionGranted)
            listener.invoke(permissionGranted)
        }

        NUIRuntimePermission.showPermissionConfirmDialog(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)) {
            val granted: Boolean = it.errorCode == NXToyErrorCode.SUCCESS.code
            // Marked before the runtime request, so the dialog won't be shown again even if the
            // system prompt is dismissed.
            detectionSharedPreference.firstTimeAskingActivityDetection = true
            // Stores agreement to the app dialog, not the runtime grant; isPushDelay and the reuse
            // path check the runtime grant again on Q and later.
            detectionSharedPreference.grantedActivityDetection = granted
            if (granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the real runtime prompt follows; the result counts as granted
                // only if the first grant result is PERMISSION_GRANTED, and a null or empty array
                // counts as denied.
                NUIRuntimePermission.requestPermissionsWithoutExplanation(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                    NUIPermissionRequestCodes.REQUEST_USER_ACTIVITY_TRANSITION.code
                ) { _: Int, _: Array<String>, grantResults: IntArray? ->
                    returnResult(grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                }
            } else {
                returnResult(granted)
            }
        }
    }

    /**
     * compareTo(false) logs 1 for granted and 0 for denied.
     */
    private fun sendActivityPermissionNXLog(certifyResult: Boolean) {
        NXPNXLog.sendNXLog(
            KEY_NXLOG_GS_ACTIVITY_RECOGNITION_AGREE_TYPE,
            NXPJsonUtil.toJsonString(
                mapOf(
                    "permissiongrantresult" to certifyResult.compareTo(false),
                    "permissiongranttime" to NXPDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0),
                )
            )
        )
    }

    private fun getActivityInfo(events: List<ActivityTransitionEvent>): String {
        return events.joinToString(prefix = "[", postfix = "]", separator = ",") {
            getActivityType(it.activityType)
        }
    }

    /**
     * Any activity type not listed maps to an empty string.
     */
    private fun getActivityType(detectedActivityType: Int): String {
        return when (detectedActivityType) {
            DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
            DetectedActivity.ON_FOOT -> "ON_FOOT"
            DetectedActivity.STILL -> "STILL"
            DetectedActivity.TILTING -> "TILTING"
            DetectedActivity.WALKING -> "WALKING"
            DetectedActivity.RUNNING -> "RUNNING"
            DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
            DetectedActivity.UNKNOWN -> "UNKNOWN"
            else -> ""
        }
    }
}
