package com.callalin.nxplay;

import com.callalin.nxplay.util.NXDialogManager;

/**
 * Base of the main screen: NXPFragmentActivity's prefs (mPref), alerts and edge-to-edge drawing,
 * with the loading dialog kept by an NXDialogManager (mDialogManager), so that the main screen can
 * ask whether it is showing.
 */
public class NXPBaseFragmentActivity extends NXPFragmentActivity {

    public NXDialogManager mDialogManager = new NXDialogManager();

    @Override
    public void showLoadingDialog(int type) {
        mDialogManager.showLoadingDialog(this, type);
        mNXPLoadingDialog = mDialogManager.mLoadingDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        mDialogManager.dismissLoadingDialog();
    }
}
