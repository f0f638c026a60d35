package com.callalin.nxplay.pointshop;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * Confirm of the order answer's own notices: 1 (return value 41001) closes the product screen;
 * 0 (an unknown error) only closes the notice.
 */
public final class NXPPointShopProductInfoActivity$33$1 implements DialogInterface.OnClickListener {
    public final NXPPointShopProductInfoActivity$33 this$0;
    public final NXPAlertDialog dialog;
    public final int classId;

    public NXPPointShopProductInfoActivity$33$1(NXPPointShopProductInfoActivity$33 outer, NXPAlertDialog dialog, int classId) {
        this.this$0 = outer;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (classId == 1) {
            this$0.activity.finish();
        }
    }
}
