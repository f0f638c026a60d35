package com.callalin.nxplay.util;

/**
 * The notification ids of the pushes, as the push popup names them: the id NXPPopUpUtil posts a
 * push type under (getNotiID), so a popup can take its notification off the bar.
 */
public final class NotificationIds {

    private NotificationIds() {
    }

    public static int getNotificationId(int pushType) {
        return NXPPopUpUtil.getNotiID(pushType);
    }
}
