/*
 * A Command that casts its first argument to a Smaato Ad and returns its VAST data.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class VastExtractor implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad) args.get(0)).getVast();
    }
}
