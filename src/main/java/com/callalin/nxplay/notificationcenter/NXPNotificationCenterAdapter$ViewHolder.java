package com.callalin.nxplay.notificationcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one notification center row, kept as the row's tag.
 */
public final class NXPNotificationCenterAdapter$ViewHolder {
    public ImageView notiIcon;
    public TextView notiTitle;
    public TextView notiTime;
    public View itemLayout;
}
