/*
 * Holds the native ad options and works on a GfpNativeAdView in two ways. validateView requires a
 * context and at least one clickable view, and, when the options turn the media view off, no media
 * view on the ad view. clearAdViews removes the inner ad view found by INNER_AD_VIEW_ID and
 * empties the other containers.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.naver.ads.util.Validate;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeAdView;

import java.util.Map;

public abstract class NativeNormalAdTracker {

    public static final String INNER_AD_VIEW_ID = "gfp__ad__inner_ad_view";
    @NonNull
    public final GfpNativeAdOptions nativeAdOptions;

    public NativeNormalAdTracker(@NonNull GfpNativeAdOptions nativeAdOptions) {
        this.nativeAdOptions = nativeAdOptions;
    }

    public void validateView(@NonNull GfpNativeAdView adView, @NonNull Map<?, ?> clickableViews) {
        Context context = adView.getContext();
        Validate.checkNotNull(context, "Context is null.");
        Validate.checkMapNotEmpty(clickableViews, "Clickable views");
        if (!nativeAdOptions.hasMediaView()) {
            Validate.checkState(adView.getMediaView() == null,
                    "MediaView is not needed because hasMediaView is set to false.");
        }
    }

    public void clearAdViews(GfpNativeAdView adView) {
        ViewGroup innerAdView = adView.findInnerAdView(INNER_AD_VIEW_ID);
        if (innerAdView != null) {
            innerAdView.removeAllViews();
            adView.removeView(innerAdView);
        }
        // The additional container is emptied without a null check, so getAdditionalContainer must
        // return a view. The ad choices and media views are emptied but stay in the layout.
        adView.getAdditionalContainer().removeAllViews();
        ViewGroup adChoicesView = adView.getAdChoicesView();
        if (adChoicesView != null) {
            adChoicesView.removeAllViews();
        }
        ViewGroup mediaView = adView.getMediaView();
        if (mediaView != null) {
            mediaView.removeAllViews();
        }
    }

}
