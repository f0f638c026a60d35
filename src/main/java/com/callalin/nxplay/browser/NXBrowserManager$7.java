package com.callalin.nxplay.browser;

import android.app.Activity;

import com.callalin.nxplay.util.NXDialogManager;

/**
 * The market link's account check of NXBrowserManager under the name the ATL migration callback
 * (u1d20 case 25) reads: once the account has moved to ATL 2, the loading dialog closes and the
 * market browser opens on url. AccountAtlListener is this check's answer listener.
 */
public class NXBrowserManager$7 {
    public final NXBrowserManager manager;
    public final NXDialogManager dialogManager;
    public final Activity activity;
    public final String url;

    public NXBrowserManager$7(NXBrowserManager manager, NXDialogManager dialogManager, Activity activity, String url) {
        this.manager = manager;
        this.dialogManager = dialogManager;
        this.activity = activity;
        this.url = url;
    }
}
