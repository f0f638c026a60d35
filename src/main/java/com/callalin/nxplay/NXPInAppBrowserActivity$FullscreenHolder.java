package com.callalin.nxplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The in-app browser's full screen container for a page's video (WebChromeClient's custom view):
 * it lies over the whole window and keeps the touches that the video does not take, so nothing
 * underneath reacts.
 */
public class NXPInAppBrowserActivity$FullscreenHolder extends FrameLayout {

    public final int $r8$classId;

    public NXPInAppBrowserActivity$FullscreenHolder(Context context, int classId) {
        super(context);
        this.$r8$classId = classId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
