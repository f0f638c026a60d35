/*
 * Command returning the native video tracking string of the CampaignEx given as the first
 * argument, ignoring the adapter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class NativeVideoTrackingGetter implements Command {
    @Override // com.ironsource.adqualitysdk.sdk.ads.Command
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((CampaignEx) args.get(0)).getNativeVideoTrackingString();
    }
}
