/*
 * Registers the impression data listener passed as args[0] with LevelPlay through its static
 * addImpressionDataListener; it always returns null, since registration yields no value.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;

public final class LevelPlayImpressionListenerRegistrar implements ArgsInvoker {
    @Override
    public Object invoke(ArrayList args, DelegatingAdapter adapter) {
        LevelPlay.addImpressionDataListener((LevelPlayImpressionDataListener) args.get(0));
        return null;
    }
}
