package com.callalin.nxplay.pointshop;

import android.content.DialogInterface;

/**
 * Closing of the point shop product screen's dialogs (classId: 0 to 6 the alerts of the order and
 * its answers, 7 the order confirmation): after an alert the order button works again; the
 * confirmation leaves it as its buttons set it (held while the order is sent).
 */
public final class NXPPointShopProductInfoActivity$11 implements DialogInterface.OnDismissListener {
    public final NXPPointShopProductInfoActivity this$0;
    public final int classId;

    public NXPPointShopProductInfoActivity$11(NXPPointShopProductInfoActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (classId != 7 && this$0.btn_productinfo_order != null) {
            this$0.btn_productinfo_order.setEnabled(true);
        }
    }
}
