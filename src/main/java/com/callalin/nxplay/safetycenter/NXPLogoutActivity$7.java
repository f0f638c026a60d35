package com.callalin.nxplay.safetycenter;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The closing button (cancel, no, confirm) of the alerts of several screens; classId tells the
 * alerts apart. Each one only closes its alert.
 */
public final class NXPLogoutActivity$7 implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final int classId;

    public NXPLogoutActivity$7(Dialog dialog, int classId) {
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
