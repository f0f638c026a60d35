package com.callalin.nxplay;

/**
 * The in-app browser's file chooser step as the merged menu listener (u1d20 id 21) reaches it:
 * the screen whose camera or album the picked menu row opens.
 */
public final class NXPInAppBrowserActivity$2 {

    public final NXPInAppBrowserActivity activity;

    public NXPInAppBrowserActivity$2(NXPInAppBrowserActivity activity) {
        this.activity = activity;
    }
}
