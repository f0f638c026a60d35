/*
 * Command that reads, from the Ad in the first argument, the ad domain at the Integer index given
 * by the second argument.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class AdDomainGetter implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((Ad) args.get(0)).getAdomain((Integer) args.get(1));
    }
}
