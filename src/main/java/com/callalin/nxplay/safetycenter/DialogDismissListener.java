/*
 * Closes the alert dialog it was built with when one of that dialog's buttons is clicked;
 * SessionTerminateListener uses it for confirm and cancel buttons that should only dismiss.
 */
package com.callalin.nxplay.safetycenter;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    private final NXPAlertDialog alertDialog;
    public DialogDismissListener(NXPAlertDialog alertDialog, int traceSize){
        this.alertDialog = alertDialog;
    }
    @Override
    public void onClick ( DialogInterface dialog, int which ) {
        final NXPAlertDialog alertDialog = this.alertDialog;
        alertDialog.dismiss();
    }

}
