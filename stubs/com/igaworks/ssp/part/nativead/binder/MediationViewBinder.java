// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.nativead.binder;

import android.view.View;

public class MediationViewBinder {
    public int layoutResId;
    public int titleViewId;
    public int bodyViewId;
    public int sponsoredViewId;
    public int callToActionViewId;
    public int iconViewId;
    public int mediaContainerViewId;

    /**
     * Hides the views an ad may leave without content: sponsor, icon and media.
     */
    public void hideOptionalViews(View layout) {
        for (int id : new int[]{sponsoredViewId, iconViewId, mediaContainerViewId}) {
            View view = id != 0 ? layout.findViewById(id) : null;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
