/*
 * Extends a NestedScrollView to report scrolls to up to three listeners. Scroll changes go to a
 * ScrollingListener. For a DetectScrollListener, each new vertical position is reported, and a
 * scroll state of 0 at an edge or 2 in between is kept; a Handler post resets that state to 0 once
 * mid-range scrolling pauses for 100 ms. Every touch passes through trackTouchDelta, which reports
 * clearly vertical gestures that end while scrollY is 0 as a pull up or pull down. It also hands
 * every event to a TouchEventListener. While intercepting, a move that drifts sideways past touch
 * slop is left to the children.
 */
package com.callalin.nxplay.component.scrolleventview;

import android.content.Context;
import android.os.Handler;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 위/아래 양방향의 scroll event를 전달하도록 확장한 NestedScrollView.
 */
public class ExtendNestedScrollView extends NestedScrollView {

    public static final String TAG = ExtendScrollView.class.getSimpleName();
    private final Context context;
    private ScrollingListener scrollingListener;
    private DetectScrollListener detectScrollListener;
    private TouchEventListener touchEventListener;
    private View scrollChild;

    /**
     * Updated only when a DetectScrollListener is set and the vertical position changed, and
     * trackTouchDelta gates on this value.
     */
    private int scrollY = 0;
    private int verticalDiff = 0;

    /**
     * Scroll state values are 0 (at top or bottom) or 2 (in between); canScrollDown is refreshed
     * only when the state changes.
     */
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

    public interface TouchEventListener {
        void onTouchDispatched(MotionEvent event);
    }

    public ExtendNestedScrollView(Context context) {
        super(context);
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public ExtendNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public ExtendNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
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

    public void setOnTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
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
            // verticalDiff is how far the child's bottom extends below the visible area; 0 means
            // scrolled to the bottom.
            verticalDiff = getVerticalDiffPosition();
            newState = computeScrollState(t, verticalDiff);
            if (newState != previousState) {
                previousState = newState;
                canScrollDown = ViewCompat.canScrollVertically(this, 2);
            }

            // For example, t 0 with 500 px still below gives 0, and t 1200 with nothing below
            // gives 1.
            if (t == 0 && verticalDiff > 0) {
                scrollDirection = 0;
            } else if (t > 0 && verticalDiff == 0) {
                scrollDirection = 1;
            } else {
                scrollDirection = -1;
            }
        }
    }

    private float interceptDownX;
    private float downX;
    private float downY;

    private final int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the X of the down event is kept; the copy is recycled right after it is
                // read.
                MotionEvent copy = MotionEvent.obtain(ev);
                interceptDownX = copy.getX();
                copy.recycle();
                break;

            case MotionEvent.ACTION_MOVE:
                // 가로로 touch slop 이상 움직이면 가로채지 않는다.
                if (Math.abs(ev.getX() - interceptDownX) > touchSlop) {
                    // Returning here skips both trackTouchDelta and the superclass's intercept
                    // logic for this move.
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }

        trackTouchDelta(ev);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouchDelta(ev);
        return super.onTouchEvent(ev);
    }

    private void trackTouchDelta(MotionEvent ev) {
        // The down point and the release point are compared only while the view sits at scroll
        // position 0.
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
                    // With a slop of 24, a release 90 px below the down point and 5 px to the side
                    // reports onPullDown(90).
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

        // Runs for every event, whether or not pull detection applied.
        if (touchEventListener != null) {
            touchEventListener.onTouchDispatched(ev);
        }

    }


    private int getVerticalDiffPosition() {
        // The last child is looked up once and cached. With a child bottom of 2000, a height of
        // 800, no padding and a scrollY of 1200, the result is 0, which means the view is at the
        // bottom.
        scrollChild = scrollChild == null ? this.getChildAt(this.getChildCount() - 1) : scrollChild;
        int relatedScrolledOffset = 0;
        relatedScrolledOffset = scrollChild.getBottom() - (this.getHeight() - this.getPaddingBottom() + this.getScrollY());
        return relatedScrolledOffset;
    }


    /**
     * Negative inputs clamp to 0, so overscroll counts as an edge. A mid-range position returns 2
     * and pushes the pending reset back by another 100 ms.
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

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    private Runnable resetStateRunnable = new Runnable() {
        @Override
        public void run() {
            resetScrollState();
        }
    };


    /**
     * Only touches the state fields when a DetectScrollListener is set; canScrollDown keeps its
     * last value.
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
