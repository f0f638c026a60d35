/*
 * Returns the advertiser domain of the ImpressionData passed as the first argument; the adapter
 * argument is never read.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fyber.inneractive.sdk.external.ImpressionData;

import java.util.ArrayList;

public final class AdvertiserDomainExtractor implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((ImpressionData) args.get(0)).getAdvertiserDomain();
    }
}
