/*
 * Returns the AppLovinBroadcastManager for the Context passed as the first argument; the adapter
 * argument is not used.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.ArrayList;

public final class BroadcastManagerProvider implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return AppLovinBroadcastManager.getInstance((Context) args.get(0));
    }
}
