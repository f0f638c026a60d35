/*
 * Receives the quest detail API response and fills the detail screen from it. onComplete first
 * closes the loading dialog. On return value 39000 it stops with a non-cancellable alert.
 * Otherwise it copies the quest info into the activity's fields, wires the three buttons to
 * NXPChargeCPQDetailActivity$1 and picks which status panel to show. The click handlers read those
 * fields later, so they must be filled here before any tap. onError closes the loading dialog and
 * shows the activity's error alert.
 */
package com.callalin.nxplay.pointcharge;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPQuestDetailInfoResult;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil$2;

public final class NXPChargeCPQDetailActivity$4 implements NXRetrofitAPI.NXAPIListener {
    public final NXPChargeCPQDetailActivity outerActivity;

    public NXPChargeCPQDetailActivity$4(NXPChargeCPQDetailActivity activity) {
        this.outerActivity = activity;
    }

    @Override    // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPAPIResult nxResult = result;

        NXPQuestDetailInfoResult questDetailInfoResult = (NXPQuestDetailInfoResult) nxResult;
        // Dismissed before any check, so the loading dialog closes on every path. A null result
        // leaves the screen otherwise unchanged.
        outerActivity.dismissLoadingDialog();
        if( questDetailInfoResult != null ) {
            // Returning here leaves mInfo and the other fields unset and attaches no button
            // listeners.
            if( questDetailInfoResult.getReturnValue() == 39000 ) {
                try {
                    NXPAlertDialog alertDialog = new NXPAlertDialog(outerActivity);
                    alertDialog.setMessage(R.string.landing_cpx_product_not_found);
                    alertDialog.setCancelable(false);
                    alertDialog.setConfirmButton(new NXPUtil$2(this, alertDialog, 9));
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            outerActivity.mInfo = questDetailInfoResult.getQuestInfo();
            // A missing quest info is replaced by a new NXPQuestInfo so the reads below have an
            // object to read from.
            if( outerActivity.mInfo == null )
                outerActivity.mInfo = new NXPQuestInfo();
            // Each string is trimmed and a null stays null, so " abc " becomes "abc". The status
            // checks below then treat a whitespace-only URI as empty.
            outerActivity.mTitle = outerActivity.mInfo.title == null ? null : outerActivity.mInfo.title.trim();
            outerActivity.mAppID = outerActivity.mInfo.appID == null ? null : outerActivity.mInfo.appID.trim();
            outerActivity.mAdCategory = outerActivity.mInfo.adCategory;
            outerActivity.mLaunchURI = outerActivity.mInfo.launchURI == null ? null : outerActivity.mInfo.launchURI.trim();
            outerActivity.mLandingURI = outerActivity.mInfo.landingURI == null ? null : outerActivity.mInfo.landingURI.trim();

            outerActivity.mNXPCommonHeaderView.setText(outerActivity.mTitle);
            outerActivity.isArQuest = outerActivity.mInfo.getIsArQuest();
            if( outerActivity.mInfo != null ) {
                outerActivity.desc_text.setTextWithInAppLink(outerActivity.mInfo.message);

                // For category 109 the app's presence is checked once here, only when an app ID is
                // given, and the start button gets the direct label.
                if( outerActivity.mAdCategory == 109 ) {
                    if( outerActivity.mAppID != null && !outerActivity.mAppID.equals("") )
                        outerActivity.mIsExistApp = NXPRockUtil.isExistApp(outerActivity, outerActivity.mAppID);

                    outerActivity.btn_join_ing.setText(R.string.playlock_cpq_direct);
                }

                // classId 0 starts the quest, while 1 and 2 both close the activity.
                outerActivity.btn_join_ing.setOnClickListener(new NXPChargeCPQDetailActivity$1(outerActivity, 0));
                outerActivity.btn_back_complete.setOnClickListener(new NXPChargeCPQDetailActivity$1(outerActivity, 1));
                outerActivity.btn_back_ing.setOnClickListener(new NXPChargeCPQDetailActivity$1(outerActivity, 2));

                if( outerActivity.mInfo != null ) {
                    switch( outerActivity.mInfo.status ) {
                        // Status 2 picks the panel by whether the URI the click handler would use
                        // is empty: the launch URI for category 109, the landing URI otherwise.
                        // For example, category 109 with launch URI " " trims to "", so the
                        // complete panel is shown. A non-empty URI shows the in-progress panel.
                        case 2:{
                            boolean visibleStateButton = false;
                            if( outerActivity.mAdCategory == 109 ) {
                                if( outerActivity.mLaunchURI == null || outerActivity.mLaunchURI.equals("") ) {
                                    visibleStateButton = true;
                                }
                            }
                            else {
                                if( outerActivity.mLandingURI == null || outerActivity.mLandingURI.equals("") ) {
                                    visibleStateButton = true;
                                }
                            }

                            if( visibleStateButton == true ) {
                                outerActivity.ly_quest_complete.setVisibility(View.VISIBLE);
                                outerActivity.ly_quest_ing.setVisibility(View.GONE);

                                // For payType 2 the reward due-date text is written into the
                                // panel's text view; other pay types leave that view as it is.
                                if( outerActivity.mInfo.payType == 2 ) {
                                    outerActivity.tv_quest_complete.setText(outerActivity.mInfo.rewardDueDateDetail);
                                }
                            }
                            else {
                                outerActivity.ly_quest_complete.setVisibility(View.GONE);
                                outerActivity.ly_quest_ing.setVisibility(View.VISIBLE);

                                if( outerActivity.mInfo.payType == 2 )
                                    outerActivity.tv_quest_ing.setText(outerActivity.mInfo.rewardDueDateDetail);
                            }
                        }
                        break;
                        // Statuses 3, 4 and 5 show the complete panel with their own string,
                        // except that payType 2 shows the reward due date instead.
                        case 3:{
                            outerActivity.ly_quest_complete.setVisibility(View.VISIBLE);
                            outerActivity.ly_quest_ing.setVisibility(View.GONE);

                            if( outerActivity.mInfo.payType == 2 )
                                outerActivity.tv_quest_complete.setText(outerActivity.mInfo.rewardDueDateDetail);
                            else
                                outerActivity.tv_quest_complete.setText(R.string.playlock_cqp_status_3);
                        }
                        break;
                        case 4:{
                            outerActivity.ly_quest_complete.setVisibility(View.VISIBLE);
                            outerActivity.ly_quest_ing.setVisibility(View.GONE);

                            if( outerActivity.mInfo.payType == 2 )
                                outerActivity.tv_quest_complete.setText(outerActivity.mInfo.rewardDueDateDetail);
                            else
                                outerActivity.tv_quest_complete.setText(R.string.playlock_cqp_status_4);
                        }
                        break;
                        case 5:{
                            outerActivity.ly_quest_complete.setVisibility(View.VISIBLE);
                            outerActivity.ly_quest_ing.setVisibility(View.GONE);

                            if( outerActivity.mInfo.payType == 2 )
                                outerActivity.tv_quest_complete.setText(outerActivity.mInfo.rewardDueDateDetail);
                            else
                                outerActivity.tv_quest_complete.setText(R.string.playlock_cqp_status_5);
                        }
                        break;
                        // Status 8 ignores payType and always shows its own string.
                        case 8:{
                            outerActivity.ly_quest_complete.setVisibility(View.VISIBLE);
                            outerActivity.ly_quest_ing.setVisibility(View.GONE);

                            outerActivity.tv_quest_complete.setText(R.string.playlock_cqp_status_8);
                        }
                        break;
                        // Status 1 and any unlisted status hide both panels.
                        case 1:
                        default:{
                            outerActivity.ly_quest_complete.setVisibility(View.GONE);
                            outerActivity.ly_quest_ing.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override    // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int api, String errorCode, NXPAPIResult result, Exception e) {
        NXPAPIResult nxResult = result;

        NXPQuestDetailInfoResult questDetailInfoResult = (NXPQuestDetailInfoResult) nxResult;
        // Closes the loading dialog and passes the API id and error code to the activity's error
        // alert. The screen fields and button listeners are left unset.
        outerActivity.dismissLoadingDialog();
        outerActivity.showErrorAlertMessage(api, errorCode, null, true);
    }
}
