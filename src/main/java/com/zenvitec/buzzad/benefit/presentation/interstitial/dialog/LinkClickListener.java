package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog;

import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.interstitial.bi.BuzzInterstitialEventTracker;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;

/**
 * A tap on the dialog's feed link: recorded as an interstitial click on the feed entry, then the
 * benefit hub opens from the interstitial and the dialog closes. Without a navigator (no link was
 * added) the tap does nothing.
 */
public final class LinkClickListener implements View.OnClickListener {
    private final BuzzInterstitialDialog activity;

    public LinkClickListener(BuzzInterstitialDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuzzAdNavigator navigator = activity.buzzAdNavigator;
        if (navigator == null) {
            return;
        }
        activity.eventTracker.trackEvent(BuzzInterstitialEventTracker.EventType.INTERSTITIAL_CLICK,
                BuzzInterstitialEventTracker.EventName.FEED_ENTRY);
        navigator.setEntryPoint(new EntryPoint(EntryPoint.Type.INTERSTITIAL, activity.unitId));
        navigator.open(activity);
        activity.finish();
    }
}
