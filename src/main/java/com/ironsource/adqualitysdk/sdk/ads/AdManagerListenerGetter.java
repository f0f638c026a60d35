/*
 * Returns the AdListener currently set on the AdManagerAdView that SdkUtils.get fetches from index
 * 0 of args; the adapter argument is ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;

public final class AdManagerListenerGetter implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((AdManagerAdView) SdkUtils.get(args, 0, AdManagerAdView.class)).getAdListener();
    }
}
