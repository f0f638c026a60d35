package com.callalin.nxplay.notificationcenter;

import android.view.View;

/**
 * Buttons of the notification center, by classId: 0 the retry after a failed load (the list starts
 * again from the newest page), 1 closing the panel (its exit animation).
 */
public final class NXPNotificationCenterActivity$2 implements View.OnClickListener {
    public final NXPNotificationCenterActivity this$0;
    public final int classId;

    public NXPNotificationCenterActivity$2(NXPNotificationCenterActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        NXPNotificationCenterActivity activity = this$0;
        if (classId == 0) {
            activity.mRefreshLayout.setVisibility(View.GONE);
            activity.mNotificationCutID = 0;
            activity.getNotificationCenterList(true, true);
        } else {
            activity.exitAnimation();
        }
    }
}
