package com.callalin.nxplay;

/**
 * The in-app browser opened as a pop-up over the calling screen: the same browser, whose file
 * chooser (NXPInAppBrowserPopUpActivity$2, u1d20 id 22) and close confirmation
 * (NXPInAppBrowserPopUpActivity$3, NXPActivity$4 id 2) reach it under this name.
 */
public class NXPInAppBrowserPopUpActivity extends NXPInAppBrowserActivity {

    /** The camera step of the file chooser, as the pop-up's menu listener calls it. */
    public void startActivityForCamera$1() {
        startActivityForCamera();
    }
}
