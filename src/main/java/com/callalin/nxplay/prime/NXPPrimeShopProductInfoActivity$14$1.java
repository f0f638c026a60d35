package com.callalin.nxplay.prime;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * Confirm buttons of the order answer's dialogs (NXPPrimeShopProductInfoActivity$14): 0 the
 * unknown-error alert only closes; 1 the 41001 alert (the product can no longer be ordered)
 * closes the screen too.
 */
public final class NXPPrimeShopProductInfoActivity$14$1 implements DialogInterface.OnClickListener {
    public final NXPPrimeShopProductInfoActivity$14 this$1;
    public final NXPAlertDialog alertDialog;
    public final int classId;

    public NXPPrimeShopProductInfoActivity$14$1(NXPPrimeShopProductInfoActivity$14 outer, NXPAlertDialog alertDialog, int classId) {
        this.this$1 = outer;
        this.alertDialog = alertDialog;
        this.classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
        if (classId == 1) {
            this$1.activity.finish();
        }
    }
}
