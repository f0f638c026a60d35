package com.callalin.nxplay.pointcharge;

import android.content.Intent;

import com.google.ar.core.ArCoreApk;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.NXArMapActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;

import java.util.function.Consumer;

/**
 * ARCore's answer for the quest's AR start button: on a supported device the contract's AR event
 * map opens; otherwise the device can't run the AR event and a notice shows.
 */
public final class NXPChargeCPQActivity$5 implements Consumer<ArCoreApk.Availability> {
   public final NXPChargeCPQActivity chargeActivity;

   public NXPChargeCPQActivity$5(NXPChargeCPQActivity activity) {
      this.chargeActivity = activity;
   }

   @Override
   public final void accept(ArCoreApk.Availability availability) {
      NXPChargeCPQActivity activity = this.chargeActivity;
      if (activity.isFinishing()) {
         return;
      }
      if (availability != null && availability.isSupported()) {
         Intent intent = new Intent(activity, NXArMapActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.putExtra("contractNo", activity.mContractNo);
         activity.startActivity(intent);
         return;
      }
      try {
         final NXPAlertDialog dialog = new NXPAlertDialog(activity);
         dialog.setMessage(activity.getString(R.string.ar_event_opengl_version_under_es3_message));
         dialog.setPositiveButton(R.string.confirm_btn, (d, which) -> dialog.dismiss());
         dialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
