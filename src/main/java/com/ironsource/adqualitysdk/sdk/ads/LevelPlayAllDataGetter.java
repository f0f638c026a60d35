/*
 * Returns getAllData from the LevelPlayImpressionData that must be the first argument; an empty
 * list throws IndexOutOfBoundsException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

import java.util.ArrayList;

public final class LevelPlayAllDataGetter implements ArgsInvoker {
    @Override // com.ironsource.adqualitysdk.sdk.ads.ArgsInvoker
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((LevelPlayImpressionData) args.get(0)).getAllData();
    }
}
