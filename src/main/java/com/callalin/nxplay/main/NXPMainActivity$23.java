package com.callalin.nxplay.main;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The closing button (cancel, no, confirm) of the alerts of many screens; classId tells the alerts
 * apart. Each one only closes its alert.
 */
public final class NXPMainActivity$23 implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final int classId;

    public NXPMainActivity$23(Dialog dialog, int classId) {
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
