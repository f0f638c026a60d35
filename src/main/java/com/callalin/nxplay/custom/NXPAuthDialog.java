package com.callalin.nxplay.custom;

import android.content.Context;

/** The phone authentication screen's dialog (NXPAuthConfirmActivity.mAuthDialog). */
public class NXPAuthDialog extends NXPDialog {

    public NXPAuthDialog(Context context) {
        super(context);
    }
}
