/*
 * Command that returns the placement id of the InMobi AdResponse passed as the first argument. Any
 * other type there throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.inmobi.media.ads.network.common.model.AdResponse;

import java.util.ArrayList;

public final class PlacementIdGetter implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((AdResponse) args.get(0)).getPlacementId();
    }
}
