// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.igaworks.ssp.part.nativead.binder.MolocoViewBinder;

public class AdPopcornSSPNativeAd extends FrameLayout {
    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    private MolocoViewBinder molocoViewBinder;

    public MolocoViewBinder getMolocoViewBinder() {
        return molocoViewBinder;
    }

    public void setMolocoViewBinder(MolocoViewBinder molocoViewBinder) {
        this.molocoViewBinder = molocoViewBinder;
    }
}
