/*
 * Public static facade for host apps; @JvmStatic lets Java callers invoke its members directly on
 * RouletteSDK. Ticket checks go straight to TicketConditionContractor, launches go to
 * RouletteEntry, and the notification setters store their values in shared RouletteSettings
 * fields. Notification toggling checks login state and host-notification mode before it changes
 * the SDK notification, and it reports every outcome through numeric status codes.
 */
package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.content.Context
import com.zenrovel.cashblock.basement.app.ILaunchCallback
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.roulette.base.contractor.NotificationContractor
import com.zenrovel.cashblock.roulette.base.contractor.TicketConditionContractor
import com.zenrovel.cashblock.roulette.base.data.model.entity.NotificationServiceConfig
import com.zenrovel.cashblock.roulette.base.data.model.listener.INotificationAction
import com.zenrovel.cashblock.roulette.base.data.model.listener.INotificationStatus
import com.zenrovel.cashblock.roulette.base.data.model.listener.ITicketBoxCount
import com.zenrovel.cashblock.roulette.base.data.model.listener.ITicketCount

object RouletteSDK {

    @JvmStatic
    fun checkTicketBoxCondition(context: Context, listener: ITicketBoxCount) {
        TicketConditionContractor.checkTicketBoxCondition(context, listener)
    }

    @JvmStatic
    fun checkTicketCondition(context: Context, listener: ITicketCount) {
        TicketConditionContractor.checkTicketCondition(context, listener)
    }

    @JvmStatic
    fun launch(activity: Activity) {
        RouletteEntry.launch(activity, null)
    }

    @JvmStatic
    fun setNotificationAction(action: INotificationAction) {
        RouletteSettings.notificationAction = action
    }

    @JvmStatic
    fun setNotificationServiceConfig(config: NotificationServiceConfig) {
        RouletteSettings.notificationServiceConfig = config
    }

    @JvmStatic
    fun setNotificationStatus(activate: Boolean, listener: INotificationStatus) {
        // Status codes sent to the listener: -9100 means not logged in, -9200 means the host
        // handles notifications, -9000 covers a disabled channel or any thrown exception, and 0
        // marks a successful start or stop.
        try {
            val context = RouletteSettings.appContext
            if (!SessionUseCase.instance(context).isLogin()) {
                listener.onStatus(false, -9100, "need login")
            } else {
                if (NotificationContractor.Host.useHostNotification) {
                    listener.onStatus(false, -9200, "using host notification")
                } else {
                    if (activate) {
                        // Activation finishes in this callback. A false result shows a toast that
                        // includes the app name and reports -9000.
                        NotificationContractor.SDK.activationNotificationExternal(context) { result ->
                            if (result) {
                                listener.onStatus(true, 0, "success")
                            } else if (!result) {
                                val string = String.format(
                                    RouletteSettings.appContext.getString(R.string.acb_roulette_string_notification_need_system_setting),
                                    BlockRemoteProperty.instance(context).appName
                                )
                                ToastView.show(context, string, false)
                                listener.onStatus(false, -9000, "notification channel is disabled")
                            }
                        }
                    } else {
                        if (!activate) {
                            // Deactivation has no result callback, so the listener gets code 0 as
                            // soon as the call returns, with false as the first argument.
                            NotificationContractor.SDK.deactivationNotificationExternal(context)
                            listener.onStatus(false, 0, "success 'stop notification'")
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception thrown while checking login or starting the change is reported as
            // -9000 with its message instead of reaching the caller.
            listener.onStatus(false, -9000, "unknown error: ${ex.message}")
        }
    }

    @JvmStatic
    fun launch(activity: Activity, listener: ILaunchCallback) {
        RouletteEntry.launch(activity, listener)
    }

    @JvmStatic
    fun getNotificationStatus(): Boolean {
        // Any exception yields false, so callers cannot tell a failure apart from notifications
        // simply being disallowed.
        return try {
            NotificationContractor.SDK.allowNotification(RouletteSettings.appContext)
        } catch (ex: Exception) {
            false
        }
    }
}
