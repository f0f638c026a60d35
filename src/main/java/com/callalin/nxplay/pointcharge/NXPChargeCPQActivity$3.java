/*
 * Handles clicks for two buttons of the charge screen, chosen by clickKind. Kind 0 logs a join
 * click with the contract number, then asks AdvertisingIDLoader for the ad ID and passes it to
 * NXPChargeCPQActivity$7. Any other kind logs an AR play click and then gates AR on three checks
 * in turn: a stored validation check code, the device's OpenGL ES version, and an asynchronous
 * ARCore availability check handled by NXPChargeCPQActivity$5.
 */
package com.callalin.nxplay.pointcharge;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.ar.core.ArCoreApk;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.util.AdvertisingIDLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class NXPChargeCPQActivity$3 implements View.OnClickListener {
   public final int clickKind;
   public final NXPChargeCPQActivity chargeActivity;

   public NXPChargeCPQActivity$3(NXPChargeCPQActivity activity, int clickKind) {
      this.clickKind = clickKind;
      this.chargeActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      NXPChargeCPQActivity act;
      switch (this.clickKind) {
         case 0: {
            HashMap map = new HashMap();
            StringBuilder contractBuilder = new StringBuilder();
            act = this.chargeActivity;
            // Appending the long turns it into its decimal text, so contract 12345 is logged as
            // "12345".
            map.put("Contract", contractBuilder.append(act.mContractNo).append("").toString());
            (new PlayLog(this.chargeActivity)).SendA2SClickLog("ChargeCPQ", "CPQDetail_Join", map);
            (new AdvertisingIDLoader()).getAdvertisingID(act.getApplicationContext(), new NXPChargeCPQActivity$7(this.chargeActivity));
            break;
         }
         default: {
            HashMap map = new HashMap();
            StringBuilder contractBuilder = new StringBuilder();
            act = this.chargeActivity;
            map.put("Contract", contractBuilder.append(act.mContractNo).append("").toString());
            (new PlayLog(this.chargeActivity)).SendA2SClickLog("ChargeCPQ", "ChargeCPQ_ARPlay", map);

            boolean isRooted = false;
            // Any exception while reading or casting the codes leaves the flag false, so the flow
            // continues to the OpenGL check.
            try {
               ArrayList rootingCheckCodes = act.pref.getNGSXValidationCheckCodes();
               if (rootingCheckCodes != null) {
                  for (int i = 0; i < rootingCheckCodes.size(); ++i) {
                     // A single matching entry among the stored check codes is enough to block AR
                     // with the rooting toast.
                     if ((Integer) rootingCheckCodes.get(i) == 69632) {
                        isRooted = true;
                        break;
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (isRooted) {
               Toast.makeText(act, act.getString(R.string.ar_event_rooting_msg), Toast.LENGTH_SHORT).show();
            } else {
               // AR requires OpenGL ES 3.0 or later
               if (Double.parseDouble(((ActivityManager)act.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion()) < 3.0) {
                  try {
                     NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
                     dlg.setMessage(act.getString(R.string.ar_event_opengl_version_under_es3_message));
                     dlg.setPositiveButton(R.string.confirm_btn, new NXPMainActivity$23(dlg, 18));
                     dlg.show();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else {
                  ArCoreApk.getInstance().checkAvailabilityAsync(act.getApplicationContext(), new NXPChargeCPQActivity$5(this.chargeActivity));
               }
            }
         }
      }
   }
}
