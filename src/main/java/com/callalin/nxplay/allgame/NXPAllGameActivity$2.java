package com.callalin.nxplay.allgame;

import android.view.View;
import android.widget.AbsListView;

/**
 * The all-game list's scrolling: the "to top" button shows once the first row has scrolled away.
 */
public final class NXPAllGameActivity$2 implements AbsListView.OnScrollListener {
    public final NXPAllGameActivity activity;

    public NXPAllGameActivity$2(NXPAllGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.mTopBtn != null) {
            activity.mTopBtn.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
