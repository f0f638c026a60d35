/*
 * Loads the Placement whose id is at index 1 from the Vungle Repository at index 0, calling get()
 * on the load result to return the Placement directly.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;

import java.util.ArrayList;

public final class PlacementLoader implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Repository) args.get(0)).load((String) args.get(1), Placement.class).get();
    }
}
