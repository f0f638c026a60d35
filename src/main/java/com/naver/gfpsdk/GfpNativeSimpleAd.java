package com.naver.gfpsdk;

/**
 * A native simple ad, rendered by its provider in the app's GfpNativeSimpleAdView.
 */
public abstract class GfpNativeSimpleAd implements GfpAd {

    public interface OnNativeSimpleAdLoadedListener {
        void onNativeSimpleAdLoaded(GfpNativeSimpleAd nativeSimpleAd);
    }
}
