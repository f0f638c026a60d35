package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.interstitial.bi.BuzzInterstitialEventTracker;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;

/**
 * A tap on a page's feed entry: recorded as an interstitial click on the feed entry, then the
 * benefit hub opens from the interstitial and the sheet closes.
 */
public final class FeedEntryClickListener implements View.OnClickListener {
    private final BuzzInterstitialBottomSheet activity;
    private final BuzzAdNavigator navigator;
    private final NativeAd nativeAd;

    public FeedEntryClickListener(BuzzInterstitialBottomSheet activity, BuzzAdNavigator navigator, NativeAd nativeAd) {
        this.activity = activity;
        this.navigator = navigator;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        activity.eventTracker.trackEvent(BuzzInterstitialEventTracker.EventType.INTERSTITIAL_CLICK,
                BuzzInterstitialEventTracker.EventName.FEED_ENTRY);
        navigator.setEntryPoint(new EntryPoint(EntryPoint.Type.INTERSTITIAL, nativeAd.getUnitId()));
        navigator.open(activity);
        activity.finish();
    }
}
