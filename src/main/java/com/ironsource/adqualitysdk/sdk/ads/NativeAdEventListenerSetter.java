/*
 * Sets the AppLovinNativeAdEventListener found at index 1 on the AppLovinNativeAdImpl at index 0,
 * returning null because the call is made only for its side effect.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.ArrayList;

public final class NativeAdEventListenerSetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        ((AppLovinNativeAdImpl) args.get(0)).setEventListener((AppLovinNativeAdEventListener) args.get(1));
        return null;
    }
}
