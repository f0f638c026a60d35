package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;

public final class LevelPlayImpressionListenerRegistrar implements ArgsInvoker {
    @Override
    public Object invoke(ArrayList list, DelegatingAdapter listener) {
        LevelPlay.addImpressionDataListener((LevelPlayImpressionDataListener) list.get(0));
        return null;
    }
}
