/*
 * Returns the asset URL of the Ad in args[0] for the asset name in args[1].
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdAssetUrlProvider implements ArgsInvoker {
    @Override 
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad) args.get(0)).getAssetUrl((String) args.get(1));
    }
}
