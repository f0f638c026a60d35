package com.callalin.nxplay.custom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.callalin.nxplay.join.NXPAuthConfirmActivity;

/**
 * Layout listener serving several screens by $r8$classId. 2: the phone authentication screen
 * notes whether the soft keyboard is up (the visible part of its window is shorter than the
 * layout's root by more than 100 dp).
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int $r8$classId;
    public final Object this$0;

    public GlobalLayoutListener(Object owner, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.$r8$classId) {
            case 2:
            default: {
                NXPAuthConfirmActivity activity = (NXPAuthConfirmActivity) this.this$0;
                View layout = activity.mAuthConfirmLayout;
                if (layout == null) {
                    return;
                }
                Rect visible = new Rect();
                layout.getWindowVisibleDisplayFrame(visible);
                int heightDiff = layout.getRootView().getHeight() - visible.height();
                float density = activity.getResources().getDisplayMetrics().density;
                activity.mIsShowKeyboard = heightDiff > 100 * density;
                return;
            }
        }
    }
}
