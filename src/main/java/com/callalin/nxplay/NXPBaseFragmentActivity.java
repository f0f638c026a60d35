package com.callalin.nxplay;

import android.app.Activity;
import android.os.Bundle;

import com.callalin.nxplay.util.NXDialogManager;
import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * Base of the main screen: NXPFragmentActivity's prefs, alerts and edge-to-edge drawing, with the
 * preferences under the name mPref and the loading dialog kept by an NXDialogManager
 * (mDialogManager), so that the main screen can ask whether it is showing.
 */
public class NXPBaseFragmentActivity extends NXPFragmentActivity {

    public NXPPrefCtl mPref;

    public NXDialogManager mDialogManager = new NXDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPref = NXPPrefCtl.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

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
