/*
 * Returns the main image URI of the AppLovinNativeAdImpl passed as the first argument; the adapter
 * parameter is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.ArrayList;

public final class MainImageUriGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((AppLovinNativeAdImpl) args.get(0)).getMainImageUri();
    }
}
