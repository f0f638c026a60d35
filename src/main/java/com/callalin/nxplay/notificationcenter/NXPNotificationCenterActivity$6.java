package com.callalin.nxplay.notificationcenter;

import com.nineoldandroids.animation.Animator;

/**
 * End of the notification panel's slide, by classId: 0 the slide in (the outside area and the back
 * area then close the panel), 1 the slide out (the screen closes without its own transition).
 */
public final class NXPNotificationCenterActivity$6 implements Animator.AnimatorListener {
    public final NXPNotificationCenterActivity this$0;
    public final int classId;

    public NXPNotificationCenterActivity$6(NXPNotificationCenterActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        NXPNotificationCenterActivity activity = this$0;
        if (classId == 0) {
            if (activity.mLeftLayout != null) {
                activity.mLeftLayout.setOnClickListener(activity.mCloseOnClickListener);
            }
            if (activity.mBackLayout != null) {
                activity.mBackLayout.setOnClickListener(activity.mCloseOnClickListener);
            }
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
