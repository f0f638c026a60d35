/*
 * A Command that casts its first argument to a VPAID AdParams and returns its video file URL list.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class VideoUrlsExtractor implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((AdParams) args.get(0)).getVideoFileUrlsList();
    }
}
