package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.mediation.MaxAd;

import java.util.ArrayList;

/** Extracts the creative id from a MaxAd object. */
public final class CreativeIdExtractor2 implements Command {

    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((MaxAd) args.get(0)).getCreativeId();
    }
}
