// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.igaworks.ssp.part.nativead.binder.MediationViewBinder;

public class AdPopcornSSPNativeAdView extends FrameLayout {
    public AdPopcornSSPNativeAdView(Context context) {
        super(context);
    }

    private MediationViewBinder mediationViewBinder;

    public MediationViewBinder getMediationViewBinder() {
        return mediationViewBinder;
    }

    public void setMediationViewBinder(MediationViewBinder mediationViewBinder) {
        this.mediationViewBinder = mediationViewBinder;
    }
}
