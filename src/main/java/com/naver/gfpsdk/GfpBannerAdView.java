package com.naver.gfpsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view in which a loaded banner ad is shown: it holds the adapter's ad view at the ad's size.
 */
public final class GfpBannerAdView extends FrameLayout implements GfpBannerAd {

    private final AdParam adParam;
    private final AdMediator adMediator;
    private GfpBannerAdSize adSize;

    public GfpBannerAdView(Context context, AdParam adParam, AdMediator adMediator) {
        super(context);
        this.adParam = adParam;
        this.adMediator = adMediator;
    }

    /**
     * Shows the adapter's view in place of any earlier one.
     */
    void setAdView(View adView, GfpBannerAdSize adSize) {
        this.adSize = adSize;
        removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setAdSize(GfpBannerAdSize adSize) {
        this.adSize = adSize;
    }

    public GfpBannerAdSize getAdSize() {
        return adSize;
    }

    public GfpResponseInfo getResponseInfo() {
        return adMediator.getResponseInfo();
    }

    /**
     * Ends the mediation that loaded this ad and releases its adapter.
     */
    public void destroy() {
        removeAllViews();
        adMediator.destroy();
    }
}
