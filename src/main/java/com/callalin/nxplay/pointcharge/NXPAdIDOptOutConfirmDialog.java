/*
 * Shows a two-button confirmation dialog about opting out of the advertising ID, and sends an A2S
 * view log as soon as it is constructed, before it is shown. The agree button logs a click and
 * starts the Google Play services ads privacy settings action through the hosting activity. If
 * that launch throws, it falls back to the general settings screen. The cancel button only
 * dismisses. onCreate inflates the layout and routes both buttons to this dialog's onClick.
 */
package com.callalin.nxplay.pointcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPDialog;

public final class NXPAdIDOptOutConfirmDialog extends NXPDialog implements View.OnClickListener {
   /**
    * Must be an Activity, because onClick casts it to Activity to start the settings screens.
    */
   public final Context mContext;

   public NXPAdIDOptOutConfirmDialog(Context context) {
      super(context, 0);
      this.mContext = context;
      (new PlayLog(this.mContext)).SendA2SViewLog("ADIDoptout", null, null);
   }

   /** The page that showed the notice (the point charge pages name themselves). */
   public String callerTag;

   public void setCallerTag(String tag) {
      this.callerTag = tag;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.mContext;
      int id = view.getId();
      if (id != R.id.btn_agree) {
         if (id == R.id.btn_cancel) {
            this.dismiss();
         }

      } else {
         try {
            (new PlayLog(this.mContext)).SendA2SClickLog("ADIDoptout", "Settings_Change", null);
            Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
            Activity activity = (Activity)context;
            activity.startActivity(intent);
            this.dismiss();
         } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the general settings screen
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            Activity act = (Activity)context;
            // On this fallback path the dialog is not dismissed, so it stays open behind the
            // settings screen.
            act.startActivity(intent);
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_ad_id_opt_out_confirm_layout);
      View agreeButton = (TextView)this.findViewById(R.id.btn_agree);
      View cancelButton = (TextView)this.findViewById(R.id.btn_cancel);
      agreeButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
   }
}
