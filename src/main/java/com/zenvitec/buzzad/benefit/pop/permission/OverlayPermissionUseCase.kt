/*
 * Asks for the system overlay permission in one of two ways: directly through the settings screen,
 * or behind an explanatory PermissionAlertDialog. Both entry points first check
 * shouldRequestPermission, so nothing happens when the grant is held, the activity is finishing,
 * or the API level is below 23. The dialog text comes from a PopOverlayPermissionConfig and its
 * colour from the BuzzAdPop theme. Each button callback reports the choice to the PopEventTracker
 * before calling the config's listeners. Callers learn the outcome only through those listeners
 * and whatever the settings monitor later delivers to the activity.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import com.zenvitec.OverlayPermission
import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.permission.presentation.PermissionAlertDialog
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager

internal class OverlayPermissionUseCase(private val tracker: PopEventTracker) {

    private fun buildPermissionDialog(context: Context, permissionSettings: PopOverlayPermissionConfig): PermissionAlertDialog {
        // The message resource is formatted with the pop name and the application name as its two
        // format arguments, in that order.
        val popName = context.getString(permissionSettings.popName)
        val applicationName = AppUtils.getApplicationName(context)
        return PermissionAlertDialog(
            context.getString(permissionSettings.title),
            context.getString(permissionSettings.message, popName, applicationName),
            context.getString(permissionSettings.messageAllowPermission),
            BuzzAdPop.getInstance().theme.colorPrimary(context)
        )
    }

    private fun showPermissionDialog(activity: Activity, permissionSettings: PopOverlayPermissionConfig) {
        // A finishing activity gets no dialog. Neither listener is called and nothing is tracked.
        if (activity.isFinishing) {
            return
        }

        buildPermissionDialog(activity, permissionSettings).show(activity, object : PermissionAlertDialog.DialogEventListener {
            override fun onPositiveButtonClick() {
                trackOkEvent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The monitor receives the activity's own class and the config's request code.
                    // BuzzPermissionActivity compares that code with the result extras in
                    // onNewIntent.
                    SettingsMonitorManager().apply {
                        openSettingsActivity(
                            OverlaySettingsMonitor(activity, activity.javaClass, permissionSettings.requestCode),
                            activity,
                            permissionSettings.settingsIntent)
                    }
                }
                // This also runs below API 23, where no settings screen is opened.
                permissionSettings.onContinueListener?.onContinue()
            }

            override fun onCancel() {
                trackCancelEvent()
                permissionSettings.onCancelListener?.onCancel()
            }

            // The negative button and a dismissal are tracked the same way and both call the same
            // cancel listener.
            override fun onNegativeButtonClick() {
                trackCancelEvent()
                permissionSettings.onCancelListener?.onCancel()
            }
        })

        // This is tracked right after show(), before any button is pressed.
        trackDialogShown()
    }

    private fun trackCancelEvent() {
        tracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL)
    }

    private fun trackOkEvent() {
        tracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_OK)
    }

    private fun trackDialogShown() {
        tracker.trackEvent(PopEventTracker.EventType.DIALOG_SHOW, PopEventTracker.EventName.OVERLAY_PERMISSION)
    }

    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (shouldRequestPermission(activity)) {
            // This skips the explanatory dialog and all tracking. The result comes back through
            // the activity's onActivityResult with the given requestCode.
            activity.startActivityForResult(OverlayPermission.createIntentToRequestOverlayPermission(activity), requestCode)
        }
    }

    fun requestPermissionWithDialog(activity: Activity, popOverlayPermissionConfig: PopOverlayPermissionConfig) {
        if (shouldRequestPermission(activity)) {
            showPermissionDialog(activity, popOverlayPermissionConfig)
        }
    }

    fun shouldRequestPermission(activity: Activity): Boolean {
        return !hasPermission(activity) && !activity.isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    companion object {
        @JvmStatic
        fun hasPermission(context: Context): Boolean {
            return OverlayPermission.hasPermission(context)
        }
    }
}
