package com.callalin.nxplay.util;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog: id 3 is the push permission notice's "next time",
 * which leaves the permission as it is.
 */
public final class NXPUtilDialogListener implements DialogInterface.OnClickListener {

    public final Dialog dialog;
    public final int $r8$classId;

    public NXPUtilDialogListener(Dialog dialog, int classId) {
        this.dialog = dialog;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 3:
            default:
                this.dialog.dismiss();
        }
    }
}
