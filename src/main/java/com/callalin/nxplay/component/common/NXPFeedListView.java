/*
 * Extends ListView into a feed list that reports when its last row comes into view and tracks how
 * far its rows have scrolled. A footer is added in the constructor, and the list's own scroll
 * listener is the only one it accepts. On each onScroll, that listener checks whether the final
 * position is visible with its bottom at or above screenHeight. If so, it calls the
 * ItemViewVisibleListener once per reset. The same callback asks ScrollOffsetTracker for the pixel
 * shift of rows between layouts and adds it to totalScrollOffset before passing both values to the
 * ScrollTrackerListener. itemViewScrollEnd starts true, so no end event fires until
 * resetItemViewScrollEnd or startLoadingMore clears it.
 */
package com.callalin.nxplay.component.common;

import android.content.Context;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.officialfriend.adapter.OfficialFriendFeedAdapter;
import com.callalin.nxplay.officialfriend.adapter.OfficialFriendFeedListAdapter;
import com.callalin.nxplay.util.DisplayUtil;

public class NXPFeedListView extends ListView {
    public static final String TAG = NXPFeedListView.class.getSimpleName();
    private Context context;
    private View loadProgressView;
    private View bottomView;
    private ItemViewVisibleListener itemViewVisibleListener;
    /**
     * Read once in the constructor and compared against the last child's bottom edge to decide
     * that the end of the list is showing.
     */
    private int screenHeight = 0;
    /**
     * Latch: true means the end event has already fired. It stays true until a reset, so repeated
     * onScroll calls at the bottom notify only once.
     */
    private boolean itemViewScrollEnd = true;

    /**
     * Running sum of every delta since the last resetScrollTracking. It can go negative, and the
     * listener receives it as a float.
     */
    private int totalScrollOffset = 0;
    private int scrollDelta = 0;
    private ScrollTrackerListener scrollTrackerListener;
    private ScrollOffsetTracker scrollTracker;

    public NXPFeedListView(Context context) {
        this(context, null);
    }

    public NXPFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenHeight = DisplayUtil.getScreenHeight((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        scrollTracker = new ScrollOffsetTracker(this);
        initFooter();
        super.setOverScrollMode(OVER_SCROLL_NEVER);
        // Calls super because this class's own setOnScrollListener override always throws.
        super.setOnScrollListener(new FeedScrollListener());
    }

    private void initFooter() {
        View footer = LayoutInflater.from(context).inflate(R.layout.listitem_feed_common_footer, null, false);
        loadProgressView = footer.findViewById(R.id.feedContentLoadProgress);
        bottomView = footer.findViewById(R.id.viewBottom);
        // The footer is part of the adapter count that onScroll sees, so the last position checked
        // there is this footer row.
        super.addFooterView(footer);
    }

    public void startLoadingMore() {
        // Clearing the latch lets the next time the end is reached fire onItemViewVisible again.
        resetItemViewScrollEnd();
        loadProgressView.setVisibility(GONE);
        bottomView.setVisibility(VISIBLE);
    }

    public void setContentType(int contentType) {
        // Zero leaves the bottom view as it is; any other value hides it.
        if (contentType != 0)
            bottomView.setVisibility(GONE);
    }

    public void setItemViewVisibleListener(ItemViewVisibleListener listener) {
        itemViewVisibleListener = listener;
    }

    public void setItemViewScrollTrackerListener(ScrollTrackerListener listener) {
        scrollTrackerListener = listener;
    }

    public boolean getItemViewScrollEnd() {
        return itemViewScrollEnd;
    }

    public void resetItemViewScrollEnd() {
        itemViewScrollEnd = false;
    }

    public void setMoreDataProgressVisible(boolean visibility) {
        if (visibility) {
            loadProgressView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else {
            loadProgressView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    public void resetScrollTracking() {
        if (scrollTracker != null) {
            scrollTracker.clear();
            scrollDelta = 0;
            totalScrollOffset = 0;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type, including null, throws instead of being set.
        if (adapter instanceof OfficialFriendFeedListAdapter || adapter instanceof OfficialFriendFeedAdapter) {
            super.setAdapter(adapter);
        } else
            throw new IllegalArgumentException(TAG + " only support NXPOfficialFriendFeedListAdapter");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Always throws, so the internal FeedScrollListener stays the only listener.
        throw new IllegalArgumentException(TAG + " not support custom scrolllistener");
    }

    private class FeedScrollListener implements OnScrollListener {
        private int lastChildBottom = 0;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // This holds only when the final adapter position, the footer, is among the visible
            // rows.
            if (visibleItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1) {
                lastChildBottom = view.getChildAt(view.getChildCount() - 1).getBottom(); // 마지막 아이템뷰의 bottom 값
                if (screenHeight >= lastChildBottom) {
                    // Fires once, then sets the latch so later scrolls at the bottom stay silent.
                    if (!itemViewScrollEnd) {
                        itemViewScrollEnd = true;
                        if (itemViewVisibleListener != null)
                            itemViewVisibleListener.onItemViewVisible();
                    }
                }
            }
            if (scrollTrackerListener != null) {
                // Below Honeycomb, every scroll is tracked. From Honeycomb on, tracking happens
                // only while the list can still scroll further down, so no deltas accumulate once
                // the bottom is reached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    scrollDelta = scrollTracker.computeScrollDelta(firstVisibleItem, visibleItemCount);
                    totalScrollOffset += scrollDelta;
                    scrollTrackerListener.onScrollTracked(totalScrollOffset, scrollDelta);
                } else if (ViewCompat.canScrollVertically(view, 2)){
                    scrollDelta = scrollTracker.computeScrollDelta(firstVisibleItem, visibleItemCount);
                    totalScrollOffset += scrollDelta;
                    scrollTrackerListener.onScrollTracked(totalScrollOffset, scrollDelta);
                }
            }
        }
    }

    private class ScrollOffsetTracker {
        private SparseArray<Integer> previousTops;
        private AbsListView listView;
        public ScrollOffsetTracker(AbsListView listView) {
            this.listView = listView;
        }

        // Returns how far the first item visible in both the last and the current layout has moved.
        public int computeScrollDelta(int firstVisibleItem, int visibleItemCount) {
            int delta = 0;
            // Despite its name, this local holds the snapshot from the previous call, and the
            // field is then replaced by the current one.
            SparseArray<Integer> currentTops = this.previousTops;

            // The new snapshot maps adapter position to child top, using firstVisibleItem + i as
            // the key.
            previousTops = new SparseArray<>();
            for (int i = 0; i < visibleItemCount; i++) {
                View child = this.listView.getChildAt(i);
                previousTops.put(firstVisibleItem + i, child.getTop());
            }

            if (currentTops != null) {
                // SparseArray keys iterate in ascending order, so the lowest position present in
                // both snapshots decides the delta.
                for (int i = 0; i < currentTops.size(); i++) {
                    int index = currentTops.keyAt(i);
                    int top = currentTops.get(index);
                    Integer newTop = this.previousTops.get(index);
                    if (newTop != null) {
                        // Example: item 5 had top 100 and now has top 80, which gives a delta of
                        // -20 as content moves up. The result is 0 on the first call, after clear,
                        // or when no position is shared.
                        delta = newTop - top;
                        break;
                    }
                }
            }
            return delta;
        }

        public void clear() {
            // Dropping the snapshot makes the next computeScrollDelta return 0.
            previousTops = null;
        }
    }

    public interface ItemViewVisibleListener {
        void onItemViewVisible();
    }
    public interface ScrollTrackerListener {
        void onScrollTracked(float scrollOffset, float scrollDelta);
    }
}
