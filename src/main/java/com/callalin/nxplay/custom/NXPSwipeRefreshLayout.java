package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The lists' pull-to-refresh: a sideways drag beyond the touch slop is left to the children
 * (pagers, horizontal lists) instead of starting a refresh.
 */
public class NXPSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private final int touchSlop;

    public NXPSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NXPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
