/*
 * Reports through the ArgsInvoker call whether the first argument is an AppLovinAd whose size is
 * BANNER, LEADER or MREC; the adapter argument is not used.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

import java.util.ArrayList;

public final class BannerAdCheck implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        AppLovinAd ad = (AppLovinAd) args.get(0);
        // A null ad gives false instead of throwing.
        return (ad != null && (ad.getSize() == AppLovinAdSize.BANNER || ad.getSize() == AppLovinAdSize.LEADER || ad.getSize() == AppLovinAdSize.MREC));
    }
}
