/*
 * Tells whether the first argument is a non-null AppLovinAd whose type equals
 * AppLovinAdType.INCENTIVIZED.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdType;

import java.util.ArrayList;

public final class IncentivizedAdCheck implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        AppLovinAd ad = (AppLovinAd) args.get(0);
        // The null check comes first, so a null ad gives false before getType is called.
        return (ad != null && ad.getType().equals(AppLovinAdType.INCENTIVIZED));
    }
}
