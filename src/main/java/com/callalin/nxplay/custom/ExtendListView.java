package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.callalin.nxplay.chat.NXPNoteActivity$6;

/**
 * The point charge lists: a ListView whose scrolling is reported to the screen's
 * OnScrollingListener. Its scroll handling is NXPNoteActivity$6 id 3.
 */
public class ExtendListView extends ListView {

    public ExtendListView$OnScrollingListener mOnScrollingListener;

    public ExtendListView(Context context) {
        this(context, null);
    }

    public ExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new NXPNoteActivity$6(this, 3));
    }

    public void setOnScrollingListener(ExtendListView$OnScrollingListener listener) {
        mOnScrollingListener = listener;
    }

    /** A new list of rows; this list keeps no scroll offsets of its own, so nothing is left over. */
    public void clearScrollTracker() {
    }
}
