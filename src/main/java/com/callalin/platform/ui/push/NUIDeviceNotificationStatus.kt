package com.callalin.platform.ui.push

/**
 * Defines the status of the device's notification settings.
 *
 * This is an internal enum class and should not be exposed to the public API.
 *
 * @property code An integer code representing the notification status.
 */
internal enum class NUIDeviceNotificationStatus(val code: Int) {

    /**
     * Indicates that the authorization status is unknown.
     */
    Unknown(-1),

    /**
     * Indicates that notification permission is denied for the app.
     */
    Denied(1),

    /**
     * Indicates that notification permission is granted for the app.
     */
    Authorized(2);
}
