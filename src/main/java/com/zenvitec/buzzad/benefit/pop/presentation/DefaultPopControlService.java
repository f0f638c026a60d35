/*
 * Builds the ongoing notification for the pop control service from a PopNotificationConfig, with a
 * PendingIntent for the given action as its tap target. On Android O and later it first ensures
 * the notification channel exists and binds the builder to that channel. Earlier versions use the
 * builder without a channel.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

public class DefaultPopControlService extends PopControlService {
    @Override
    public Notification buildForegroundNotification(String action, PopNotificationConfig config) {
        // The intent carries the action passed in and fires when the user taps the notification.
        PendingIntent pendingIntent = getPopPendingIntent(action, this);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O on.
            createNotificationChannelIfNeeded();

            // This id must name the channel ensured just above, because on O and later a
            // notification posted to a missing channel is not shown.
            notificationBuilder = new NotificationCompat.Builder(this, "BuzzAdBenefitPop");
        } else {
            // The channel-less constructor is enough here, since this branch runs only below O,
            // where channels do not exist.
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        // setForegroundServiceBehavior(1) (show at once) needs androidx.core 1.7; the build pins 1.6.0.
        // setOngoing(true) keeps the user from swiping the notification away while the service
        // runs.
        notificationBuilder.setSmallIcon(config.getSmallIconResId())
                .setContentTitle(config.getTitle())
                .setContentText(config.getText())
                .setContentIntent(pendingIntent)
                .setPriority(-1)
                .setOngoing(true)
                .setShowWhen(false);

        // The color is set only when the config supplies one; otherwise the builder keeps its
        // default color.
        if (config.getColor() != null) {
            notificationBuilder.setColor(config.getColor() != null ? config.getColor() : 0);
        }

        return notificationBuilder.build();
    }
}
