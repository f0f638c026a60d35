/*
 * Screen that shows whether the account has live web or game sessions, lets the user log them out,
 * and lists past logins. onCreate binds the views, registers a receiver for the session-alarm
 * action, shows the loading dialog and sends the session check. LoginSessionListener then fills in
 * the state and chains the description and history requests, and setLoginLogListBind draws the
 * history and dismisses the dialog. The listeners write straight into the public view fields, so
 * they can only run after onCreate has bound them. Going back returns mIsConnected to the caller,
 * and onDestroy unregisters the receiver and resets the stored session-terminated time to 0.
 */
package com.callalin.nxplay.safetycenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.r1$a;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPKeyValueEntity;
import com.callalin.nxplay.entity.NXPNXLoginHistoryEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NXPLogoutActivity extends NXPActivity {
    /**
     * Written by the session and termination listeners and returned on back as
     * "loginAlarmRequestResult".
     */
    public boolean mIsConnected = false;
    public Button mButtonHelp = null;
    public Button mButtonLogout = null;
    public View mViewRoot = null;

    public TextView mTextNonSessionGameDesc = null;
    public TextView mTextLoginState = null;
    public TextView mTextLoginID = null;
    public TextView mTextConditionTime = null;
    public LinearLayout mViewLoginConditionList = null;
    public LinearLayout mViewLoginLogList = null;

    /**
     * Stays null if creating it fails, which onDestroy checks before unregistering.
     */
    public AlarmReceiver mAlarmReceiver = null;

    public NXPLogoutActivity() {
        new r1$a(this, 10);
    }

    /**
     * Both outcomes of the session check call this, so the description loads whether or not the
     * check succeeds.
     */
    public static void requestNonSessionGameDescription(NXPLogoutActivity activity) {
        HashMap params = e$b$EnumUnboxingLocalUtility.m_3("key", "nonsessiongametext");
        NXRetrofitAPI<NXPKeyValueEntity> api = new NXRetrofitAPI<>(activity, NXPKeyValueEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/svc/keyvalue.nx", params, new NonGameSessionListener(activity));
    }

    /**
     * Rebuilds the history list from scratch: a null or empty list shows one empty-state row, and
     * each call ends by dismissing the loading dialog.
     */
    public static void setLoginLogListBind(NXPLogoutActivity activity, List list) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.mViewLoginLogList.removeAllViews();

        int listSize = 0;
        if (list != null && list.size() > 0) {
            listSize = list.size();
        }

        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                NXPNXLoginHistoryEntity.LoginInfoEntity loginInfo = (NXPNXLoginHistoryEntity.LoginInfoEntity) list.get(i);

                LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.listitem_login_log_item_layout, null);
                TextView textLogTitle = (TextView) itemView.findViewById(R.id.textLogTitle);
                TextView textLogTime = (TextView) itemView.findViewById(R.id.textLogTime);

                // An empty or null service name falls back to the default name string.
                textLogTitle.setText(TextUtils.isEmpty(loginInfo.service)
                        ? activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_servicename_defalut)
                        : loginInfo.service);

                String loginDate = loginInfo.loginDate;
                String loginTime = "";
                // Times arrive as "yyyyMMddHHmmssSSS" and are shown as "yyyy.MM.dd HH:mm",
                // dropping seconds and milliseconds; an empty or unparsable value shows an empty
                // time.
                if (!TextUtils.isEmpty(loginDate)) {
                    try {
                        Date date = NXPUtil.DateStringToDateFormat(loginDate, "yyyyMMddHHmmssSSS");
                        loginTime = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date);
                    } catch (Exception e) {
                        // an unparsable date leaves the time empty
                    }
                }
                textLogTime.setText(loginTime);

                // As in the condition list, only the last row hides its divider, and a sole row
                // counts as the last.
                if (i == 0 && listSize == 1) {
                    itemView.findViewById(R.id.innerDivider).setVisibility(View.GONE);
                } else if (listSize == i + 1) {
                    itemView.findViewById(R.id.innerDivider).setVisibility(View.GONE);
                }

                activity.mViewLoginLogList.addView(itemView);
            }
        } else {
            LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.listitem_login_log_empty_item_layout, null);
            activity.mViewLoginLogList.addView(emptyView);
        }

        activity.dismissLoadingDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_nexon_logout_layout);

        NXPCommonHeaderView header = findViewById(R.id.common_headerview);
        header.setText(getString(R.string.login_alarm));


        mViewRoot = findViewById(R.id.rootView);

        mButtonHelp = findViewById(R.id.buttonHelp);
        mButtonLogout = findViewById(R.id.buttonLogout);

        mTextNonSessionGameDesc = findViewById(R.id.textNonSessionGameDesc);
        mTextLoginState = findViewById(R.id.textLoginState);
        mTextLoginID = findViewById(R.id.textLoginID);
        mTextConditionTime = findViewById(R.id.textConditionTime);
        mViewLoginConditionList = findViewById(R.id.viewLoginConditionList);
        mViewLoginLogList = findViewById(R.id.viewLoginLogList);

        // The ID comes from stored preferences, so it shows before any request returns.
        mTextLoginID.setText(pref.getNexonComID());

        mButtonHelp.setOnClickListener(mOnClickListener);
        mButtonLogout.setOnClickListener(mOnClickListener);
        // Logout stays disabled until the session check reports a live session.
        mButtonLogout.setEnabled(false);

        // If registration throws, the error is printed and the screen goes on without alarm
        // refreshes.
        try {
            this.mAlarmReceiver = new AlarmReceiver();

            final IntentFilter defaultFilter = new IntentFilter();
            defaultFilter.addAction("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");

            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            ContextCompat.registerReceiver(this, this.mAlarmReceiver, defaultFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request so it covers the whole chain of requests that
        // follows.
        showLoadingDialog();

        NXRetrofitAPI<NXPNXLoginSessionEntity> api = new NXRetrofitAPI<>(this, NXPNXLoginSessionEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/svc/checkLoginSessionForPCbang.nx", null, new LoginSessionListener(this));

        PlayLog log = new PlayLog(this);
		log.SendA2SViewLog("ProtectAccount", null, null);
    }

    @Override
    public void OnCommonHeaderBackPressed( View v ) {
		handleBackPress();
	}

    public class AlarmReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();

            // Each alarm reruns the full session check, which again refreshes the description and
            // the history.
            if (action.equals("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM")) {
                showLoadingDialog();

                NXRetrofitAPI<NXPNXLoginSessionEntity> api = new NXRetrofitAPI<>(NXPLogoutActivity.this, NXPNXLoginSessionEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                api.request("/svc/checkLoginSessionForPCbang.nx", null, new LoginSessionListener(NXPLogoutActivity.this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Unregistering and recycling share one try, so a failure in the first skips the
            // recycle.
            if(mAlarmReceiver != null) super.unregisterReceiver(mAlarmReceiver);
            j0.recursiveRecycle(mViewRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored session-terminated time is reset to 0 on every destroy, whatever happened on
        // the screen.
        pref.getEditor().putLong("nexonSessionTerminatedTime", 0L).commit();

        super.onDestroy();
    }

    @Override
    public final void handleBackPress() {
        Intent intent = new Intent();
        // The caller learns whether a session was still live when the user left.
        intent.putExtra("loginAlarmRequestResult", mIsConnected);
        setResult(Activity.RESULT_OK, intent);

        super.handleBackPress();
    }

    /**
     * Branch 0 of the shared handler; as a field initializer it is ready before onCreate attaches
     * it to the buttons.
     */
    public final NXPLogoutActivity$4 mOnClickListener = new NXPLogoutActivity$4(this, 0);



    /**
     * The confirm button of the safety center's result alerts; classId tells the alerts apart. It
     * only closes its alert.
     */
    public static final class LogoutAlertDlgListener implements android.content.DialogInterface.OnClickListener {
        public final android.app.Dialog dialog;
        public final int classId;

        public LogoutAlertDlgListener(android.app.Dialog dialog, int classId) {
            this.dialog = dialog;
            this.classId = classId;
        }

        @Override
        public void onClick(android.content.DialogInterface dialogInterface, int which) {
            // Guards against a null dialog and against dismissing one already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
