/*
 * Reads the creative id from the InterstitialAdBase in the first argument; any other type there
 * throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.interstitial.InterstitialAdBase;

import java.util.ArrayList;

public final class CreativeIdExtractor implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
       return ((InterstitialAdBase)args.get(0)).getCreativeId();
    }
}
