/*
 * Installs the BannerAdEventListener at index 1 on the Yandex BannerAdView at index 0 and returns
 * null, since the setter yields no value.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;

public final class BannerEventListenerSetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        ((BannerAdView) args.get(0)).setBannerAdEventListener((BannerAdEventListener) args.get(1));
        return null;
    }
}
