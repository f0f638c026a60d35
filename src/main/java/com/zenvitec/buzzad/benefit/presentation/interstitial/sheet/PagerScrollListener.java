package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps the sheet's selected page: the page the pager has snapped to once scrolling stops. */
public final class PagerScrollListener extends RecyclerView.OnScrollListener {
    private final BuzzInterstitialBottomSheet activity;
    private final PagerSnapHelper snapHelper;
    private final LinearLayoutManager layoutManager;
    private final InterstitialPagerAdapter adapter;

    public PagerScrollListener(BuzzInterstitialBottomSheet activity, PagerSnapHelper snapHelper,
            LinearLayoutManager layoutManager, InterstitialPagerAdapter adapter) {
        this.activity = activity;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            activity.selectedPosition = position;
        }
    }
}
