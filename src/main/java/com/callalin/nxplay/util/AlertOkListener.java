package com.callalin.nxplay.util;

import android.content.DialogInterface;

/**
 * The confirm button of the account screens' notices (2: the Nexon OTP blocks account deletion,
 * 3: an old member can't delete here, 4: the toy login failed): it only closes the dialog.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {

    public final int $r8$classId;

    public AlertOkListener(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 2:
            case 3:
            case 4:
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
