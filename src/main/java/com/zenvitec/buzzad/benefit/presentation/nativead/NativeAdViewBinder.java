package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewComponents;
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal;
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewModel;
import com.zenvitec.buzzbenefit.buzznative.BuzzMediaView;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView;

/** Joins one loaded NativeAd to the views that show it (the older binder form, over NativeAd2ViewComponents). */
public class NativeAdViewBinder {
    private final NativeAd2ViewComponents viewComponents;

    private NativeAdViewBinder(NativeAd2ViewComponents viewComponents) {
        this.viewComponents = viewComponents;
    }

    public void bind(NativeAd nativeAd) {
        viewComponents.bindNativeAd(nativeAd, new NativeAd2ViewModel());
    }

    public static class Builder {
        private final NativeAdViewInternal nativeAdView;
        private final BuzzMediaViewInternal mediaView;
        private final List<View> clickableViews = new ArrayList<>();
        private TextView titleTextView;
        private TextView descriptionTextView;
        private ImageView iconImageView;
        private View ctaView;

        /** The views are a BuzzNativeAdView and a BuzzMediaView (the layouts' classes). */
        public Builder(NativeAdViewInternal nativeAdView, BuzzMediaViewInternal mediaView) {
            this.nativeAdView = nativeAdView;
            this.mediaView = mediaView;
        }

        public Builder titleTextView(TextView view) {
            titleTextView = view;
            return this;
        }

        public Builder descriptionTextView(TextView view) {
            descriptionTextView = view;
            return this;
        }

        public Builder iconImageView(ImageView view) {
            iconImageView = view;
            return this;
        }

        public Builder ctaView(View view) {
            ctaView = view;
            return this;
        }

        /** A further view whose taps count as clicks of the ad. */
        public Builder addClickableView(View view) {
            clickableViews.add(view);
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(new NativeAd2ViewComponents((BuzzNativeAdView) nativeAdView, (BuzzMediaView) mediaView,
                    titleTextView, descriptionTextView, iconImageView, ctaView, clickableViews));
        }
    }
}
