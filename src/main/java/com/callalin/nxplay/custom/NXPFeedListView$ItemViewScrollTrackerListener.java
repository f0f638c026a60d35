package com.callalin.nxplay.custom;

/**
 * Follows NXPFeedListView's scrolling: the total vertical distance scrolled so far, each scroll
 * call and each change of scroll state (the feed screens move their headers with it).
 */
public interface NXPFeedListView$ItemViewScrollTrackerListener {

    void onScrolled(int verticalScrolled);

    void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(int scrollState);
}
