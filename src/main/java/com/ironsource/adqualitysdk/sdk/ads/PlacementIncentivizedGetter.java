/*
 * Returns whether the Vungle Placement passed first in args is incentivized, as the Object result
 * of invoke.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.vungle.warren.model.Placement;

import java.util.ArrayList;

public final class PlacementIncentivizedGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((Placement) args.get(0)).isIncentivized();
    }
}
