/*
 * Registers a receiver with an IntentFilter on an AppLovinBroadcastManager, taking the manager,
 * the receiver and the filter in that order from the argument list.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.IntentFilter;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.ArrayList;

public final class BroadcastReceiverRegistrar implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        ((AppLovinBroadcastManager) args.get(0)).registerReceiver((AppLovinBroadcastManager.Receiver) args.get(1), (IntentFilter) args.get(2));
        // There is no result to give back, so the invoker returns null.
        return null;
    }
}
