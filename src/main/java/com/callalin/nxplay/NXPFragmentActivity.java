package com.callalin.nxplay;

/**
 * Base of the screens that host fragments (tabs, pagers): NXPActivity's prefs, loading dialog
 * and alerts, plus whether the loading dialog is up.
 */
public class NXPFragmentActivity extends NXPActivity {

    public boolean isShowingLoadingDialog() {
        return mNXPLoadingDialog != null && mNXPLoadingDialog.isShowing();
    }
}
