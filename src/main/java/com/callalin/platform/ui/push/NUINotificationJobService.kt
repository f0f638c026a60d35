/*
 * Runs a scheduled notification action. The job extras carry the message and button info as JSON
 * strings, which are parsed back into model objects. The button's action is then logged as a click
 * and executed through NUINotificationActionExecutor, all synchronously inside onStartJob.
 */
package com.callalin.platform.ui.push

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.push.model.NUINotificationActionInfo
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/**
 * Service for handling delayed Job
 *
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
internal class NUINotificationJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val extras = params.extras

        val stringMessage = extras.getString("NOTIFICATION_MESSAGE")
        val stringButton = extras.getString("BUTTON_INFO")

        var messageParcel: NUINotificationMessage? = null
        var buttonParcel: NUINotificationButtonInfo? = null

        // A parse failure is logged and leaves one or both values null, so nothing is logged or
        // executed.
        try {
            messageParcel = NXPJsonUtil.fromObject(stringMessage, NUINotificationMessage::class.java)
            buttonParcel = NXPJsonUtil.fromObject(stringButton, NUINotificationButtonInfo::class.java)
        } catch (e: Exception) {
            ToyLog.e(Push.PUSH, "Catch exception when getting parcelable extra. message is : ${e.message}")
        }

        if (messageParcel != null && buttonParcel != null) {
            // A button with no defined action ends the job without sending a click log.
            if (buttonParcel.actionInfo.action == NUINotificationActionInfo.Action.NotDefined) {
                return false
            }

            val actionExecutor = NUINotificationActionExecutor(applicationContext)
            actionExecutor.sendActionClickLog(messageParcel, buttonParcel)
            actionExecutor.handleAction(messageParcel, buttonParcel)
        }

        // Returning false tells the scheduler the work is already done, so no jobFinished call
        // follows.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning false means a stopped job is not rescheduled.
        return false
    }
}
