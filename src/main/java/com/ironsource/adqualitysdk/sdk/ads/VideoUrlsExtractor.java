package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class VideoUrlsExtractor implements Command {
    @Override
    public final Object execute(ArrayList list, DelegatingAdapter listAdapter2) {
        return ((AdParams) list.get(0)).getVideoFileUrlsList();
    }
}
