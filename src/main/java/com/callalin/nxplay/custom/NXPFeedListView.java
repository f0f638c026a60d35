package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPNoteActivity$6;

import org.brotli.dec.IntReader;

/**
 * The feeds' list (game tab, official friend home): a footer that shows a progress while more rows
 * load, a latch (mScrollEnd) so that reaching the last row asks for more only once until the load
 * ends (setMoreDataLoadEnd), and the scrolled distance for the screen's header (mScrollTracker
 * holds the rows' tops of the last scroll). Its scroll handling is NXPNoteActivity$6 id 4.
 */
public class NXPFeedListView extends ListView {

    public int mDeviceHeight;
    public boolean mScrollEnd = false;
    public int mVerticalScrolled = 0;
    public int mContentType = 0;
    public NXPFeedListView$ItemViewVisibleListener mItemViewVisibleListener;
    public NXPFeedListView$ItemViewScrollTrackerListener mItemViewScrollTrackerListener;
    public final IntReader mScrollTracker;
    public final View mLoadProgressView;
    public final View mBottomView;

    public NXPFeedListView(Context context) {
        this(context, null);
    }

    public NXPFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        mScrollTracker = new IntReader(this, 5);
        View footer = LayoutInflater.from(context).inflate(R.layout.app_ui_feed_list_footer, this, false);
        mLoadProgressView = footer.findViewById(R.id.feed_list_load_progress);
        mBottomView = footer.findViewById(R.id.feed_list_bottom);
        addFooterView(footer, null, false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new NXPNoteActivity$6(this, 4));
    }

    /** Any type but 0 drops the bottom space under the last row. */
    public void setContentType(int contentType) {
        mContentType = contentType;
        if (contentType != 0) {
            mBottomView.setVisibility(GONE);
        }
    }

    public void setItemViewVisibleListener(NXPFeedListView$ItemViewVisibleListener listener) {
        mItemViewVisibleListener = listener;
    }

    public void setItemViewScrollTrackerListener(NXPFeedListView$ItemViewScrollTrackerListener listener) {
        mItemViewScrollTrackerListener = listener;
    }

    /** A load of more rows ended: reaching the last row may ask again. */
    public void setMoreDataLoadEnd() {
        mScrollEnd = false;
    }

    /** The footer shows either the loading progress or the bottom space, one at a time. */
    public void setMoreDataProgressVisible(boolean visible) {
        mLoadProgressView.setVisibility(visible ? VISIBLE : GONE);
        mBottomView.setVisibility(visible || mContentType != 0 ? GONE : VISIBLE);
    }

    public void setProgressBackgroundColor(int color) {
        mLoadProgressView.setBackgroundColor(color);
    }
}
