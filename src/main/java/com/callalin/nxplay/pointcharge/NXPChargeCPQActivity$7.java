package com.callalin.nxplay.pointcharge;

import com.callalin.nxplay.util.AdvertisingIDLoader;

/**
 * The advertising ID for joining the quest (the notice's join button): with ad tracking limited the
 * opt-out notice shows and nothing is sent; otherwise the join request goes out with the ID (empty
 * when it could not be read).
 */
public final class NXPChargeCPQActivity$7 implements AdvertisingIDLoader.AdvertisingIDLoadingListener {
   public final NXPChargeCPQActivity chargeActivity;

   public NXPChargeCPQActivity$7(NXPChargeCPQActivity activity) {
      this.chargeActivity = activity;
   }

   @Override
   public final void onAdIDComplete(String adID, boolean isLAT, boolean isAdIDLoaded) {
      NXPChargeCPQActivity activity = this.chargeActivity;
      if (activity.isFinishing()) {
         return;
      }
      if (isLAT) {
         try {
            activity.mAdIDOptOutDlg = new NXPAdIDOptOutConfirmDialog(activity);
            activity.mAdIDOptOutDlg.show();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }
      activity.showLoadingDialog();
      NXPChargeCPQActivity.joinQuestPlayLock(activity, isAdIDLoaded ? adID : "");
   }
}
