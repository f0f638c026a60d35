// Stand-in for the AdPopcorn SSP SDK's native view binder (not served by Maven Central):
// the layout the ad is drawn into and the ids of its parts.
package com.igaworks.ssp.part.nativead.binder;

import android.view.View;

public class MediationViewBinder {
    public final int layoutResId;
    public final int titleViewId;
    public final int bodyViewId;
    public final int sponsoredViewId;
    public final int callToActionViewId;
    public final int iconViewId;
    public final int mediaContainerViewId;
    public final int mainImageViewId;

    MediationViewBinder(Builder b) {
        layoutResId = b.layoutId;
        titleViewId = b.titleViewId;
        bodyViewId = b.bodyViewId;
        sponsoredViewId = b.sponsoredViewId;
        callToActionViewId = b.callToActionViewId;
        iconViewId = b.iconViewId;
        mediaContainerViewId = b.mediaContainerViewId;
        mainImageViewId = b.mainImageViewId;
    }

    /**
     * Hides the views an ad may leave without content (sponsor, icon, media), before it is filled.
     */
    public void hideOptionalViews(View layout) {
        for (int id : new int[]{sponsoredViewId, iconViewId, mediaContainerViewId}) {
            View view = id != 0 ? layout.findViewById(id) : null;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static class Builder {
        final int layoutId;
        int titleViewId, bodyViewId, sponsoredViewId, callToActionViewId, iconViewId, mediaContainerViewId, mainImageViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleViewId(int id) { titleViewId = id; return this; }
        public Builder bodyViewId(int id) { bodyViewId = id; return this; }
        public Builder sponsoredViewId(int id) { sponsoredViewId = id; return this; }
        public Builder callToActionViewId(int id) { callToActionViewId = id; return this; }
        public Builder iconViewId(int id) { iconViewId = id; return this; }
        public Builder mediaContainerViewId(int id) { mediaContainerViewId = id; return this; }
        public Builder mainImageViewId(int id) { mainImageViewId = id; return this; }

        public MediationViewBinder build() {
            return new MediationViewBinder(this);
        }
    }
}
