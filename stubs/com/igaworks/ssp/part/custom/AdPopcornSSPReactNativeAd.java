// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.custom;

import android.content.Context;
import android.widget.FrameLayout;

public class AdPopcornSSPReactNativeAd extends FrameLayout {
    public AdPopcornSSPReactNativeAd(Context context) {
        super(context);
    }
}
