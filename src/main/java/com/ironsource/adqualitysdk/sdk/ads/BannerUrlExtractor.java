package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

/** Extracts the banner URL from a campaign. */
public final class BannerUrlExtractor implements Command {

    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((CampaignEx) args.get(0)).getBannerUrl();
    }
}
