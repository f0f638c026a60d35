package com.ironsource.adqualitysdk.sdk.ads;

import com.chartboost.sdk.ChartboostDelegate;

/** Set as Chartboost's delegate in place of the publisher's one, which it keeps to hand on to. */
public final class ChartboostDelegateWrapper extends ChartboostDelegate {
    public final ChartboostDelegate delegate;

    public ChartboostDelegateWrapper(ChartboostDelegate delegate) {
        this.delegate = delegate;
    }
}
