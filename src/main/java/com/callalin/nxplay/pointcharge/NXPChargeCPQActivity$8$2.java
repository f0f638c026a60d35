package com.callalin.nxplay.pointcharge;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * OK of the join answers' notices (id 0: the join was taken, remain types 2, 4, 8, 9; id 1: remain
 * type 3): the notice closes and the quest list is asked again, so it shows the quests' states
 * after the join.
 */
public final class NXPChargeCPQActivity$8$2 implements DialogInterface.OnClickListener {
   public final NXPChargeCPQActivity$8 outer;
   public final NXPAlertDialog dialog;
   public final int id;

   public NXPChargeCPQActivity$8$2(NXPChargeCPQActivity$8 outer, NXPAlertDialog dialog, int id) {
      this.outer = outer;
      this.dialog = dialog;
      this.id = id;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      dialog.dismiss();
      NXPChargeCPQActivity activity = outer.chargeActivity;
      if (!activity.isFinishing()) {
         activity.getQuestListPlayLock(true);
      }
   }
}
