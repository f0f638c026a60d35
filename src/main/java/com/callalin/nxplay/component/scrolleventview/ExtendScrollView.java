/*
 * Extends a ScrollView to report scroll changes to a ScrollingListener, and to feed a
 * DetectScrollListener. For that listener it reports each new vertical position, tracks whether
 * the view is at an edge (state 0) or in between (state 2), and classifies gestures that end at
 * scroll position 0. onInterceptTouchEvent and onTouchEvent both run trackTouchDelta before the
 * normal ScrollView handling. A Handler post drops the state back to 0 once mid-range scrolling
 * has paused for 100 ms.
 */
package com.callalin.nxplay.component.scrolleventview;

import android.content.Context;
import android.os.Handler;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 위/아래 양방향의 scroll event를 전달하도록 확장한 ScrollView.
 */
public class ExtendScrollView extends ScrollView {

    public static final String TAG = ExtendScrollView.class.getSimpleName();
    private final Context context;
    private ScrollingListener scrollingListener;
    private DetectScrollListener detectScrollListener;
    private View scrollChild;

    /**
     * Last vertical position seen with a DetectScrollListener set; pulls are detected only while
     * it is 0.
     */
    private int scrollY = 0;
    private int verticalDiff = 0;

    private int previousState = 0;
    private int newState = 0;
    private int scrollDirection = -1; //0:top, 1:bottom;
    private boolean canScrollDown = false;


    public interface ScrollingListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public interface DetectScrollListener {
        void onScrollYChanged(int y);

        void onPullUp(int delta);

        void onPullDown(int delta);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public ExtendScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public void setOnDetectScrollListener(DetectScrollListener detectScrollListener) {
        this.detectScrollListener = detectScrollListener;
    }

    public void setOnScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollingListener != null) {
            scrollingListener.onScrolled(l, t, oldl, oldt);
        }

        if (detectScrollListener != null && t != oldt) {
            scrollY = t;
            detectScrollListener.onScrollYChanged(scrollY);
            verticalDiff = getVerticalDiffPosition();
            newState = computeScrollState(t, verticalDiff);
            if (newState != previousState) {
                previousState = newState;
                // A positive direction checks for more content below, and this runs only when the
                // state changes.
                canScrollDown = ViewCompat.canScrollVertically(this, 2);
            }

            if (t == 0 && verticalDiff > 0) {
                scrollDirection = 0;
            } else if (t > 0 && verticalDiff == 0) {
                scrollDirection = 1;
            } else {
                scrollDirection = -1;
            }
        }
    }

    private float downX;
    private float downY;

    private final int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouchDelta(ev);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouchDelta(ev);
        return super.onTouchEvent(ev);
    }

    private void trackTouchDelta(MotionEvent ev) {
        // Down and release points are compared only at the top; a clearly vertical gesture past
        // touch slop becomes onPullUp if the finger moved up and onPullDown if it moved down.
        if (detectScrollListener != null && scrollY == 0) {
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    float diffX = x - downX;
                    float diffY = y - downY;
                    if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > touchSlop) {
                        if (diffY > touchSlop && (diffX > diffY)) {
                        } else if (diffY < 0) {
                            detectScrollListener.onPullUp((int) Math.abs(diffY));
                        } else if (diffY > 0) {
                            detectScrollListener.onPullDown((int) Math.abs(diffY));
                        }
                    }
                    break;
            }
        }
    }


    private int getVerticalDiffPosition() {
        // Uses the cached last child: the child's bottom minus the visible bottom edge in content
        // coordinates, which is 0 when scrolled to the end.
        scrollChild = scrollChild == null ? this.getChildAt(this.getChildCount() - 1) : scrollChild;
        int relatedScrolledOffset = 0;
        relatedScrolledOffset = scrollChild.getBottom() - (this.getHeight() - this.getPaddingBottom() + this.getScrollY());
        return relatedScrolledOffset;
    }


    /**
     * Both inputs clamp at 0, so either edge yields state 0. Each mid-range call yields 2 and
     * reschedules the reset to run 100 ms later.
     */
    private int computeScrollState(int y, int verticalDiff) {
        if (y <= 0) {
            y = 0;
        }

        if (verticalDiff <= 0) {
            verticalDiff = 0;
        }

        int scrollStartOffset;
        if (y == 0 || verticalDiff == 0) {
            scrollStartOffset = 0;
        } else {
            scrollStartOffset = 2;

            handler.removeCallbacks(resetStateRunnable);
            handler.postDelayed(resetStateRunnable, 100);
        }
        return scrollStartOffset;
    }

    private Handler handler = new Handler();

    private Runnable resetStateRunnable = new Runnable() {
        @Override
        public void run() {
            resetScrollState();
        }
    };


    /**
     * Returns the state to 0 without rechecking canScrollDown.
     */
    private void resetScrollState() {
        if (detectScrollListener != null) {
            newState = 0;
            if (newState != previousState) {
                previousState = newState;
            }
        }
    }
}
