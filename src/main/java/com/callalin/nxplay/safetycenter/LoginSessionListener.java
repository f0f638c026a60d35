/*
 * Handles the reply to the login-session check that NXPLogoutActivity sends from onCreate and from
 * each session-alarm broadcast. A failure hides the loading dialog and shows the error alert. A
 * success sets mIsConnected, the logout button and the state text, then rebuilds the
 * login-condition list from the web login and the game sessions. Both paths also ask for the
 * non-session game description, and a success then asks for the login history, so the screen fills
 * in through a chain of requests.
 */
package com.callalin.nxplay.safetycenter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsn.cauly.Y.v;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPNXLoginHistoryEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.event.LoginConditionEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;

public final class LoginSessionListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPLogoutActivity logoutActivity;
    public LoginSessionListener(NXPLogoutActivity activity){
        this.logoutActivity = activity;
    }
    @Override
    public void onError(int errorR_Code, String message, NXPAPIResult object, Exception e) {
        NXPLogoutActivity activity = logoutActivity;

        activity.dismissLoadingDialog();

        // The description is requested even on failure so that this text still loads when the
        // session check fails.
        NXPLogoutActivity.requestNonSessionGameDescription(activity);

        activity.showErrorAlertMessage(errorR_Code, message, null, false);
    }
    @Override
    public void onComplete(NXPAPIResult result) {
        NXPNXLoginSessionEntity nexonLoginInfo = (NXPNXLoginSessionEntity) result;
        NXPLogoutActivity activity = logoutActivity;

        NXPLogoutActivity.requestNonSessionGameDescription(activity);

        // Connected means the web login flag equals "Y" in any letter case, or at least one game
        // session exists; for example no web login plus two game sessions still enables logout.
        if( nexonLoginInfo != null && ((nexonLoginInfo.webLoginEntity != null && nexonLoginInfo.webLoginEntity.isLogin.equalsIgnoreCase("Y")) ||
                ( nexonLoginInfo.gameLoginEntities != null && nexonLoginInfo.gameLoginEntities.size() > 0 )) ) {
            activity.mIsConnected = true;

            activity.mButtonLogout.setEnabled(true);
            // Both branches set the same button text; only the enabled state and the state message
            // differ.
            activity.mButtonLogout.setText(activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));

            activity.mTextLoginState.setText(Html.fromHtml(activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_state_login_with_message)));
        } else {
            activity.mIsConnected = false;

            activity.mButtonLogout.setEnabled(false);
            activity.mButtonLogout.setText(activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));

            activity.mTextLoginState.setText(Html.fromHtml(activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_state_logout_with_message)));
        }

        // Rows are collected in display order: the web login first, then the game sessions in
        // server order.
        ArrayList<LoginConditionEntity> loginSessionList = new ArrayList<>();

        if(nexonLoginInfo != null && (nexonLoginInfo.webLoginEntity != null && nexonLoginInfo.webLoginEntity.isLogin.equalsIgnoreCase("Y"))) {
            LoginConditionEntity entry = new LoginConditionEntity();
            entry.LoginSessionName = activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_condition_item_nexon);
            v.getPastTime(activity.getApplicationContext(), nexonLoginInfo.webLoginEntity.loginTime +"");
            loginSessionList.add(entry);
        }

        if( nexonLoginInfo != null && (nexonLoginInfo.gameLoginEntities != null && nexonLoginInfo.gameLoginEntities.size() > 0) ) {
            LoginConditionEntity entry;

            // Each game session becomes its own row titled with its service name, so duplicate
            // service names give duplicate rows.
            for(int i = 0; i < nexonLoginInfo.gameLoginEntities.size(); i++) {
                entry = new LoginConditionEntity();
                entry.LoginSessionName = nexonLoginInfo.gameLoginEntities.get(i).serviceName;
                v.getPastTime(activity.getApplicationContext(), nexonLoginInfo.gameLoginEntities.get(i).sessionDatetime);

                loginSessionList.add(entry);
            }
        }


        // The section title is the current date text followed by the fixed title string, and it is
        // shown only when there is at least one row.
        if(loginSessionList.size() > 0) {
            String conditionTime = v.getCurrentDate(activity.getApplicationContext()) + activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_condition_section_title);
            activity.mTextConditionTime.setText(conditionTime);
            activity.mTextConditionTime.setVisibility(View.VISIBLE);
            activity.mViewLoginConditionList.setVisibility(View.VISIBLE);

            int listSize = loginSessionList.size();

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            // Clearing first matters because this listener runs again on every alarm broadcast;
            // without it the rows would pile up.
            activity.mViewLoginConditionList.removeAllViews();

            for(int i = 0; i < listSize; i++) {
                LoginConditionEntity sessionData = loginSessionList.get(i);

                LinearLayout itemView = (LinearLayout)inflater.inflate(R.layout.listitem_login_condition_item_layout, null);

                TextView textConditionTitle = itemView.findViewById(R.id.textConditionTitle);
                textConditionTitle.setText(sessionData.LoginSessionName);

                // Only the last row hides its divider. With 3 rows, rows 0 and 1 keep theirs and
                // row 2 hides it; with 1 row, row 0 is also the last and hides it.
                if( i == 0 ) {
                    if( listSize == 1 ) {
                        View innerDivider = itemView.findViewById(R.id.innerDivider);
                        innerDivider.setVisibility(View.GONE);
                    }
                } else if( listSize == i + 1 ) {
                    View innerDivider = itemView.findViewById(R.id.innerDivider);
                    innerDivider.setVisibility(View.GONE);
                }

                activity.mViewLoginConditionList.addView(itemView);
            }
        } else {
            // With no sessions the title and the list are hidden rather than left holding stale
            // rows.
            activity.mTextConditionTime.setText("");
            activity.mTextConditionTime.setVisibility(View.GONE);
            activity.mViewLoginConditionList.setVisibility(View.GONE);
        }

        // This method leaves the loading dialog up; the history request is chained next, and
        // setLoginLogListBind dismisses the dialog once the history is drawn.
        NXRetrofitAPI<NXPNXLoginHistoryEntity> api = new NXRetrofitAPI<>(logoutActivity, NXPNXLoginHistoryEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/svc/getNexonLoginInfoList.nx", null, new LoginHistoryListener(logoutActivity));
    }
}
