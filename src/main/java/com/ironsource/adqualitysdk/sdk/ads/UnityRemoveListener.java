/*
 * Casts the first argument to IUnityAdsListener and unregisters it with UnityAds.removeListener,
 * returning null; empty args throw.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public final class UnityRemoveListener implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        UnityAds.removeListener((IUnityAdsListener) args.get(0));
        return null;
    }
}
