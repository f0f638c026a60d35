package com.callalin.nxplay;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * Base of the screens that host fragments (tabs, pagers): NXPActivity's prefs (also under the
 * name mPref, as these screens read them), loading dialog and alerts, plus whether the loading
 * dialog is up.
 */
public class NXPFragmentActivity extends NXPActivity {

    public NXPPrefCtl mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPref = NXPPrefCtl.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    /** A tab title's weight (400 regular, 700 bold), as the tab bars mark the selected tab. */
    public void updateTypeface(TextView textView, int weight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setTypeface(Typeface.create(textView.getTypeface(), weight, false));
        } else {
            textView.setTypeface(textView.getTypeface(), weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public boolean isShowingLoadingDialog() {
        return mNXPLoadingDialog != null && mNXPLoadingDialog.isShowing();
    }
}
