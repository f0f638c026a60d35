/*
 * Looks up beacons on the Ad in the first argument, using the second argument as the String key.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class BeaconsExtractor implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad)args.get(0)).getBeacons((String)args.get(1));
    }
}
