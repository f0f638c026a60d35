/*
 * Returns the price view of a NativeAdView passed as the first argument; the adapter argument is
 * ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class PriceViewExtractor implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((NativeAdView) ArgumentReader.read(args, 0, NativeAdView.class)).getPriceView();
    }
}
