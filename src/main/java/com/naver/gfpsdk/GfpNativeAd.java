package com.naver.gfpsdk;

/**
 * A native ad whose assets the app lays out in its GfpNativeAdView.
 */
public abstract class GfpNativeAd implements GfpAd {
}
