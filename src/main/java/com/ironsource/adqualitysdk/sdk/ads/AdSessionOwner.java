package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;

/** Holds, for the SDK's session, the ad listener that the publisher set (none until one is set). */
public final class AdSessionOwner {
    public final ListenerHolder listenerHolder = new ListenerHolder();

    public static final class ListenerHolder {
        public volatile ISAdQualityAdListener adListener;
    }
}
