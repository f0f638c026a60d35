package com.callalin.nxplay.pointcharge;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * OK of the quest list's blocking notices (id 0: the campaign was not found, return value 39000;
 * id 1: an unknown status): the notice closes and the quest screen with it.
 */
public final class NXPChargeCPQActivity$11$1 implements DialogInterface.OnClickListener {
   public final NXPChargeCPQActivity$11 outer;
   public final NXPAlertDialog dialog;
   public final int id;

   public NXPChargeCPQActivity$11$1(NXPChargeCPQActivity$11 outer, NXPAlertDialog dialog, int id) {
      this.outer = outer;
      this.dialog = dialog;
      this.id = id;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      dialog.dismiss();
      outer.chargeActivity.finish();
   }
}
