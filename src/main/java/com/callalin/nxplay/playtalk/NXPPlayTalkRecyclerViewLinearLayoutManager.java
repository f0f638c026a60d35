package com.callalin.nxplay.playtalk;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The play talk list's vertical layout manager, whose scrolling the screen turns off while a
 * message is being answered or loaded and on again when the list may move.
 */
public class NXPPlayTalkRecyclerViewLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public NXPPlayTalkRecyclerViewLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
