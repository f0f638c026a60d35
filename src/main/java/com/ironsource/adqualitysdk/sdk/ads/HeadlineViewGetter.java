/*
 * Returns the headline view of the NativeContentAdView read from the first argument by
 * ArgumentReader with the expected class.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public final class HeadlineViewGetter implements ArgsInvoker {

    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        NativeContentAdView view = (NativeContentAdView) ArgumentReader.read(args, 0, NativeContentAdView.class);
        return view.getHeadlineView();
    }

}
