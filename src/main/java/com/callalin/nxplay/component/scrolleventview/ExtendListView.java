/*
 * Adds two kinds of scroll reporting to a ListView through an OnScrollListener installed in every
 * constructor. Scroll callbacks go on to a ScrollingListener. For a DetectScrollListener, the
 * class also derives pixel deltas by comparing child top positions between callbacks, and keeps a
 * running total of them. Every touch passes through trackTouchDelta before normal handling. While
 * that running total is zero, a clearly vertical gesture made during a touch scroll, at a point
 * where the list cannot scroll further down, is reported as a pull up or pull down.
 */
package com.callalin.nxplay.component.scrolleventview;

import android.content.Context;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 위/아래 양방향의 scroll event를 전달하도록 확장한 ListView.
 */
public class ExtendListView extends ListView {

    private ScrollingListener scrollingListener;
    private DetectScrollListener detectScrollListener;
    private boolean canScrollDown = false;

    /**
     * Last state from onScrollStateChanged, which trackTouchDelta checks for
     * SCROLL_STATE_TOUCH_SCROLL.
     */
    private int scrollState = 0;
    /**
     * Running sum of the scroll deltas; trackTouchDelta reports pulls only while it is exactly 0.
     */
    private int totalScrollOffset = 0;
    private int scrollDelta = 0;
    private ScrollOffsetTracker offsetTracker;

    public interface ScrollingListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public interface DetectScrollListener {
        void onScrollDelta(int totalScrollOffset, int scrollDelta);

        void onPullUp(int delta);

        void onPullDown(int delta);
    }

    public ExtendListView(Context context) {
        super(context);
        // Calls super because the override below throws, which keeps the internal listener from
        // being replaced.
        super.setOnScrollListener(new InternalScrollListener());
        offsetTracker = new ScrollOffsetTracker(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new InternalScrollListener());
        offsetTracker = new ScrollOffsetTracker(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ExtendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new InternalScrollListener());
        offsetTracker = new ScrollOffsetTracker(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    public void setOnDetectScrollListener(DetectScrollListener listener) {
        this.detectScrollListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        throw new IllegalStateException("not support this method > use setOnScrollingListener method");
    }

    /**
     * Drops the stored child tops, so the next delta is 0; totalScrollOffset is left unchanged.
     */
    public void resetOffsetTracker() {
        if (offsetTracker != null) {
            offsetTracker.reset();
        }
    }

    private class InternalScrollListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollingListener != null) {
                scrollingListener.onScrollStateChanged(absListView, scrollState);
            }
            ExtendListView.this.scrollState = scrollState;
            // A positive direction asks whether the list can still scroll toward its end; this is
            // refreshed only on state changes.
            canScrollDown = ViewCompat.canScrollVertically(absListView, 2);
        }


        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (ExtendListView.this.scrollingListener != null) {
                ExtendListView.this.scrollingListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            if (detectScrollListener != null) {
                // From Honeycomb on, deltas are counted only while the list can still scroll down,
                // so callbacks at the bottom add nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    notifyScrollDelta(firstVisibleItem, visibleItemCount);
                } else {
                    if (ViewCompat.canScrollVertically(absListView, 2)) {
                        notifyScrollDelta(firstVisibleItem, visibleItemCount);
                    }
                }
            }
        }

        private void notifyScrollDelta(int firstVisibleItem, int visibleItemCount) {
            if (detectScrollListener != null) {
                // A positive delta means child tops moved down, i.e. the content moved toward the
                // list's start.
                scrollDelta = offsetTracker.computeOffset(firstVisibleItem, visibleItemCount);
                totalScrollOffset += scrollDelta;
                detectScrollListener.onScrollDelta(totalScrollOffset, scrollDelta);
            }
        }
    }


    private class ScrollOffsetTracker {
        private SparseArray<Integer> childTops;
        private AbsListView listView;

        public ScrollOffsetTracker(AbsListView listView) {
            this.listView = listView;
        }

        /**
         * Snapshots each visible child's top, keyed by adapter position, and compares it with the
         * last snapshot. SparseArray iterates keys in ascending order, so the lowest position
         * present in both snapshots decides the result. If position 5 was at -40 and is now at
         * -70, the result is -30. The first call, or a call with no shared position, returns 0.
         */
        public int computeOffset(int firstVisibleItem, int visibleItemCount) {
            int scrolledOffset = 0;

            SparseArray<Integer> previousTops = childTops;
            childTops = new SparseArray<Integer>();

            for (int i = 0; i < visibleItemCount; i++) {
                int position = firstVisibleItem + i;
                View view = listView.getChildAt(i);
                int top = view.getTop();
                childTops.put(position, top);
            }

            if (previousTops != null) {
                for (int i = 0; i < previousTops.size(); i++) {
                    int position = previousTops.keyAt(i);
                    int previousTop = previousTops.get(position);

                    Integer top = childTops.get(position);
                    if (top != null) {
                        scrolledOffset = top - previousTop;
                        break;
                    }
                }
            }
            return scrolledOffset;
        }

        public void reset() {
            childTops = null;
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
        // Pull detection compares the down point with the release point, and only while no scroll
        // offset has built up.
        if (detectScrollListener != null && this.totalScrollOffset == 0) {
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
                    // The gesture must be more vertical than horizontal and longer than touch
                    // slop: with a slop of 24, diffX 10 and diffY -80 report onPullUp(80) when the
                    // other conditions hold.
                    if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > touchSlop) {
                        if (diffY > touchSlop && (diffX > diffY)) {
                        } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                            if (diffY < 0 && !canScrollDown) {
                                detectScrollListener.onPullUp((int) Math.abs(diffY));
                            } else if (diffY > 0 && !canScrollDown) {
                                detectScrollListener.onPullDown((int) Math.abs(diffY));
                            }
                        }
                    }
                    break;
            }
        }
    }
}
