// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.splash;

import android.content.Context;
import android.widget.FrameLayout;

public class AdPopcornSSPSplashAd extends FrameLayout {
    public AdPopcornSSPSplashAd(Context context) {
        super(context);
    }
}
