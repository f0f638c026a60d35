/*
 * Returns the ad unit id from the Yandex AdInfo passed as the first argument; adapter is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.yandex.mobile.ads.common.AdInfo;

import java.util.ArrayList;

public final class AdUnitIdGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((AdInfo) args.get(0)).getAdUnitId();
    }
}
