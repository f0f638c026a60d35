/*
 * Returns getCurrentProcessedRequest of the InneractiveAdSpot in the first argument; the adapter
 * argument is never read at all.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.ArrayList;

public final class SpotRequestExtractor implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((InneractiveAdSpot) args.get(0)).getCurrentProcessedRequest();
    }
}
