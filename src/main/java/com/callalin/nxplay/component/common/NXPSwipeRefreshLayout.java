/*
 * Makes the swipe-to-refresh gesture give way to horizontal drags. Once a move strays farther
 * sideways than the touch slop from where the press began, the layout declines to intercept, so
 * its child keeps the gesture.
 */
package com.callalin.nxplay.component.common;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NXPSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private int touchSlop;

    public NXPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                // Example: with a slop of 16 px and a press at x=100, a move to x=120 is 20 px
                // away, which is more than 16, so this returns false.
                if (Math.abs(curX - downX) > touchSlop) {
                    return false;
                }   break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
