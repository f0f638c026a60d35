/*
 * Handles the response to the quest list request for the charge screen. Both callbacks first clear
 * the pull-to-refresh overlay and spinner. They dismiss the loading dialog only when the request
 * was started with showProgress, which matches getQuestListPlayLock. On success it copies the
 * list, title and ad category into the activity, shows or hides the notice panel by status, fills
 * the list header and toggles the AR start button. It then rebuilds the list adapter and click
 * listeners. On error it hands off to the activity's shared error alert.
 */
package com.callalin.nxplay.pointcharge;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog$1;
import com.callalin.nxplay.entity.NXPQuestListResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

public final class NXPChargeCPQActivity$11 implements NXRetrofitAPI.NXAPIListener {
   public final NXPChargeCPQActivity chargeActivity;
   /**
    * Mirrors the flag passed to getQuestListPlayLock, so the loading dialog is dismissed only when
    * it was actually shown.
    */
   public final boolean showProgress;

   public NXPChargeCPQActivity$11(NXPChargeCPQActivity activity, boolean showProgress) {
      this.chargeActivity = activity;
      this.showProgress = showProgress;
   }

   @Override
   public final void onComplete(NXPAPIResult result) {
      NXPQuestListResult questListResult = (NXPQuestListResult)result;
      NXPChargeCPQActivity activity = this.chargeActivity;
      activity.mLyRefreshOverlay.setVisibility(View.GONE);
      activity.mLySwipeRefreshLayout.setRefreshing(false);
      if (this.showProgress) {
         activity.dismissLoadingDialog();
      }

      if (questListResult != null) {
         // For this return value only the non-cancelable not-found dialog appears; the early
         // return leaves the list, title and notice untouched.
         if (questListResult.getReturnValue() == 39000) {
            try {
               NXPAlertDialog dialog = new NXPAlertDialog(this.chargeActivity);
               dialog.setMessage(R.string.landing_cpx_product_not_found);
               dialog.setCancelable(false);
               dialog.setConfirmButton(new NXPChargeCPQActivity$11$1(this, dialog, 0));
               dialog.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }

         activity.questArray = questListResult.getQuestList();
         activity.mTitle = questListResult.getTitle();
         activity.mAdCategory = questListResult.getAdCategory();
         activity.mNXPCommonHeaderView.setText(activity.mTitle);
         // Status 1 shows the notice panel with title, HTML description and image; 2 hides it; 3
         // hides it and toasts that all quests are done; any other value shows a non-cancelable
         // exception dialog, but the header and list below are still filled.
         if (questListResult.getStatus() == 1) {
            activity.noticeLayout.setVisibility(View.VISIBLE);
            activity.noticeTitle.setText(questListResult.getNoticeTitle());
            try {
               activity.noticeDesc.setText(Html.fromHtml(questListResult.getNoticeDescription()));
            } catch (Exception e) {
               e.printStackTrace();
            }
            NXPImageUtils.displayImageFromUrl(activity, questListResult.getResourceID(), -1, activity.noticeImageView);
         } else if (questListResult.getStatus() == 2) {
            activity.noticeLayout.setVisibility(View.GONE);
         } else if (questListResult.getStatus() == 3) {
            activity.noticeLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.completed_all_quests), Toast.LENGTH_SHORT).show();
         } else {
            try {
               NXPAlertDialog dialog = new NXPAlertDialog(this.chargeActivity);
               dialog.setMessage(R.string.landing_cpq_exception_message);
               dialog.setCancelable(false);
               dialog.setConfirmButton(new NXPChargeCPQActivity$11$1(this, dialog, 1));
               dialog.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // The header notice inside the list is filled whatever the status, unlike the notice
         // panel above.
         activity.headernoticeTitle.setText(questListResult.getNoticeTitle());
         try {
            activity.headernoticeDesc.setText(Html.fromHtml(questListResult.getNoticeDescription()));
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (questListResult.getIsArQuest()) {
            activity.arEventStartBtn.setVisibility(View.VISIBLE);
            // Checking the footer count keeps repeated refreshes from stacking spacers; once
            // added, the spacer stays even if a later response turns AR off.
            if (activity.mCPQListView.getFooterViewsCount() == 0) {
               // Spacer so the AR start button does not cover the last list item
               View footerView = new View(this.chargeActivity);
               footerView.setBackgroundColor(Color.parseColor("#ffffff"));
               footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.px_192)));
               footerView.setClickable(false);
               activity.mCPQListView.addFooterView(footerView);
            }
         } else {
            activity.arEventStartBtn.setVisibility(View.GONE);
         }

         NXPImageUtils.displayImageFromUrl(activity, questListResult.getResourceID(), -1, activity.headernoticeImageView);
         List quests = activity.questArray;
         // A null or empty list closes the screen, but finish() does not end this method, so the
         // adapter below is still built.
         if (quests == null || quests.size() == 0) {
            activity.finish();
         }

         // A new adapter is built on every successful response, so refreshed data replaces the old
         // rows instead of merging with them.
         NXPChargeCPQAdapter adapter = new NXPChargeCPQAdapter(this.chargeActivity, activity.mAdCategory, activity.mContractNo, activity.questArray);

         try {
            activity.mCPQListView.setAdapter(adapter);
         } catch (Exception exception) {
            Exception e = exception;
            e.printStackTrace();
         }

         // Listeners are reassigned on each response; NXPChargeCPQActivity$3 kind 0 serves the
         // notice confirm button and kind 1 the AR start button.
         activity.mCPQListView.setOnItemClickListener(new NXPListAlertDialog$1(this.chargeActivity, 4));
         activity.noticeConfirmBtn.setOnClickListener(new NXPChargeCPQActivity$3(this.chargeActivity, 0));
         activity.arEventStartBtn.setOnClickListener(new NXPChargeCPQActivity$3(this.chargeActivity, 1));
      }
   }

   @Override
   public final void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception exception) {
      // Errors clear the same refresh UI as success, so the spinner and overlay do not stay on
      // after a failed request.
      NXPChargeCPQActivity activity = this.chargeActivity;
      activity.mLyRefreshOverlay.setVisibility(View.GONE);
      activity.mLySwipeRefreshLayout.setRefreshing(false);
      if (this.showProgress) {
         activity.dismissLoadingDialog();
      }

      activity.showErrorAlertMessage(errorCode, errorMsg, null, true);
   }
}
