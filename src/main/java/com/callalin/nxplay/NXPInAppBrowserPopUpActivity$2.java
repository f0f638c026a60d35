package com.callalin.nxplay;

/**
 * The pop-up browser's file chooser step as the merged menu listener (u1d20 id 22) reaches it:
 * the screen whose camera or album the picked menu row opens.
 */
public final class NXPInAppBrowserPopUpActivity$2 {

    public final NXPInAppBrowserPopUpActivity activity;

    public NXPInAppBrowserPopUpActivity$2(NXPInAppBrowserPopUpActivity activity) {
        this.activity = activity;
    }
}
