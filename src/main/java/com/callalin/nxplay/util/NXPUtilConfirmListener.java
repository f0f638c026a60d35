package com.callalin.nxplay.util;

import android.app.Dialog;
import android.content.DialogInterface;

import com.callalin.nxplay.pointcharge.NXPChargeCPXDetailActivity;
import com.callalin.nxplay.pointcharge.NXPChargeCPXDetailActivityInfoListener;
import com.callalin.nxplay.pointcharge.NXPChargeCPXDetailActivityPointStationInfoListener;

/**
 * The confirm button of the charge detail screen's notices: the product was not found (10: the
 * screen's own request, 11: the point station request) or no reward key remains (12). Each closes
 * the notice and then the detail screen, which has nothing to show.
 */
public final class NXPUtilConfirmListener implements DialogInterface.OnClickListener {

    public final Object owner;
    public final Dialog dialog;
    public final int $r8$classId;

    public NXPUtilConfirmListener(Object owner, Dialog dialog, int classId) {
        this.owner = owner;
        this.dialog = dialog;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
        switch (this.$r8$classId) {
            case 10:
                ((NXPChargeCPXDetailActivityInfoListener) this.owner).activity.finish();
                return;
            case 11:
                ((NXPChargeCPXDetailActivityPointStationInfoListener) this.owner).adIDListener.activity.finish();
                return;
            case 12:
                ((NXPChargeCPXDetailActivity) this.owner).finish();
                return;
            default:
        }
    }
}
