package com.callalin.nxplay.main;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The confirm button of notice alerts that only inform (27: the offer was already joined, 28: it
 * is sold out, 29: the join request's own notice); classId tells them apart. Each one only closes
 * its alert.
 */
public final class NXPMainActivityConfirmListener implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final int classId;

    public NXPMainActivityConfirmListener(Dialog dialog, int classId) {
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
