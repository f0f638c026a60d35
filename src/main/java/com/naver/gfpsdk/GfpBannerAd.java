package com.naver.gfpsdk;

/**
 * A banner ad; its view is handed to the app's OnBannerAdViewLoadedListener once loaded.
 */
public interface GfpBannerAd extends GfpAd {

    interface OnBannerAdViewLoadedListener {
        void onBannerAdViewLoaded(GfpBannerAdView bannerAdView);
    }
}
