/*
 * Returns the zone ID of the Ad passed as the first argument; any other first element type throws
 * ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class PubnativeZoneIdGetter implements ArgsInvoker {
    @Override // com.ironsource.adqualitysdk.sdk.ads.ArgsInvoker
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad) args.get(0)).getZoneId();
    }
}
