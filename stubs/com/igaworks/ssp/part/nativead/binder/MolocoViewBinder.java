// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.nativead.binder;

public class MolocoViewBinder {
    public int nativeAdViewId;
    public int titleViewId;
    public int descriptionViewId;
    public int sponsorViewId;
    public int callToActionViewId;
    public int iconViewId;
    public int mediaViewId;
}
