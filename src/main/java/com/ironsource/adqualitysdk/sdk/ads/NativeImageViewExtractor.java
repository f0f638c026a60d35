package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/** Extracts the image view from a native ad view. */
public final class NativeImageViewExtractor implements Command {

    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((NativeAdView) ErrorReporter
                .getArg(args, 0, NativeAdView.class)).getImageView();
    }
}
