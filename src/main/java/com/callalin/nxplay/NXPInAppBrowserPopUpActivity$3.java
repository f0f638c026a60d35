package com.callalin.nxplay;

/**
 * The pop-up browser's close confirmation as the merged dialog listener (NXPActivity$4 id 2)
 * reaches it: confirming goes back as the back key would.
 */
public final class NXPInAppBrowserPopUpActivity$3 {

    public final NXPInAppBrowserPopUpActivity activity;

    public NXPInAppBrowserPopUpActivity$3(NXPInAppBrowserPopUpActivity activity) {
        this.activity = activity;
    }
}
