/*
 * Runs the login alarm screen, which shows a push alarm toggle, a notice message and the web login
 * state, and keeps them in step with the server. validNexonAccount starts a two-step chain, an
 * account check and then a session check, that ends in bindNexonCheckLoginSession. The same chain
 * runs again when the app broadcasts the session alarm action or when a login returns through
 * onActivityResult. Clicks go through NXPLoginAlarmActivity$2, and the toggle sends its inverted
 * state with sendNotificationState. mIsNexonLogin is the shared flag that the bind step writes and
 * onActivityResult reads.
 */
package com.callalin.nxplay.safetycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.v;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPAPINotificationInfo;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPLoginAlarmActivity extends NXPActivity {
    public static final int clinitFlag;

    static {
        clinitFlag = 0;
    }

    public View     mBackBtnLayout;
    public Button   mButtonHelp;
    public Button   mButtonShortCut;
    public Button   mButtonCheckPushState;

    public TextView    	mTextCurrentDateTime;
    public TextView        mTextNoticeMessage;

    public TextView        mTextNexonLoginState;
    public View            mNexonLoginLayout;
    /**
     * Written by bindNexonCheckLoginSession and by a logout result, it decides which result in
     * onActivityResult leads to a refresh.
     */
    public boolean	mIsNexonLogin = false;
    public LoadingDialog mLoadingDialog;
    public String                          mViewPopupName;

    public static void bindNexonCheckLoginSession(NXPLoginAlarmActivity activity, NXPNXLoginSessionEntity entity) {
        // A missing entity or an empty notice falls back to the default notice string.
        if(entity != null && !TextUtils.isEmpty(entity.noticeMessage)){
            activity.mTextNoticeMessage.setText( entity.noticeMessage );
        }else{
            activity.mTextNoticeMessage.setText( R.string.safetycenter_login_alarm_nexon_notice_default );
        }

        //웹 로그인 상태가 Y 이면 로그인, 그 외는 로그아웃으로 표시
        NXPNXLoginSessionEntity.WebLoginEntity webLoginEntity;
        // Only an isLogin of "Y", in either letter case, counts as logged in; a null entity or a
        // missing webLoginEntity is treated as logged out.
        if(entity != null && (webLoginEntity = entity.webLoginEntity) != null && webLoginEntity.isLogin.equalsIgnoreCase("Y")){
            activity.mIsNexonLogin = true;
            activity.mTextNexonLoginState.setText(R.string.safetycenter_login_alarm_main_nexon_state_login);
        }else{
            activity.mIsNexonLogin = false;
            activity.mTextNexonLoginState.setText(R.string.safetycenter_login_alarm_main_nexon_state_logout);
        }

        View currentDateTime = activity.mTextCurrentDateTime;
        // The date label is refreshed only while it is visible.
        if(currentDateTime != null && currentDateTime.getVisibility() == View.VISIBLE)
            activity.mTextCurrentDateTime.setText(v.getCurrentDate(activity.getApplicationContext()));
        v.setLoadingVisible(activity.mLoadingDialog, false);
    }

    public static void sendNotificationState(NXPLoginAlarmActivity activity) {
        // The request carries the opposite of the stored alarm value: with "71" stored as on,
        // status is "N" and enable is false, and both go to NXPLoginAlarmActivity$5. This method
        // does not change the stored preference itself.
        boolean alarmKey = activity.pref.getAlarmKey("71");
        boolean enable = !alarmKey;
        NXPAPINotificationInfo info = new NXPAPINotificationInfo();
        info.key = "71";
        info.status = !alarmKey ? "Y" : "N";
        ArrayList<NXPAPINotificationInfo> list = new ArrayList<>();
        list.add(info);
        HashMap<String, Object> map = new HashMap<>();
        map.put("notification", list);
        activity.showLoadingDialog();
        new NXRetrofitAPI<>(activity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/svc/setNotificationList.nx", map, new NXPLoginAlarmActivity$5(activity, enable));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login_alarm_layout);

        Bundle extras = getIntent().getExtras();
        if( extras != null ){
            // A popup name passed in here is acted on later, after the views are set up.
            mViewPopupName = extras.getString( "pageInnerPopupName" );
        }

        mLoginAlarmReceiver = new LoginAlarmReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");

        // The receiver is not exported, so only broadcasts from this app reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(
                this
                , mLoginAlarmReceiver
                , intentFilter
                , ContextCompat.RECEIVER_NOT_EXPORTED
        );

        mLoadingDialog = LoadingDialog.getDialog(this, 1);

        mBackBtnLayout        		= findViewById(R.id.back_btn_layout);
        mButtonHelp                 = (Button)		  findViewById(R.id.buttonHelp);
        mButtonShortCut             = (Button)		  findViewById(R.id.buttonCreateShortCut);
        mButtonCheckPushState       = (Button)		  findViewById(R.id.buttonCheckPushState);
        mTextCurrentDateTime        = (TextView)      findViewById(R.id.textCurrentDateTime);
        mTextNoticeMessage          = (TextView)      findViewById(R.id.textNoticeMessage);
        mTextNexonLoginState        = (TextView)      findViewById(R.id.textNexonLoginState);
        mNexonLoginLayout           = findViewById(R.id.nexonLoginLayout);

        mTextCurrentDateTime.setText(v.getCurrentDate(getApplicationContext()));
        // The toggle image reflects the stored alarm value at creation, and this method does not
        // update it afterwards.
        mButtonCheckPushState.setBackgroundResource( pref.getAlarmKey( "71" ) ? R.drawable.toggle_on : R.drawable.toggle_off );

        // The back button uses classId 0, which only finishes; the other three views share
        // mOnClickListener, which tells them apart by view id.
        mBackBtnLayout.setOnClickListener(new NXPLoginAlarmActivity$2(this, 0));
        mButtonCheckPushState.setOnClickListener(mOnClickListener);
        mButtonHelp.setOnClickListener(mOnClickListener);
        mNexonLoginLayout.setOnClickListener(mOnClickListener);
        mButtonShortCut.setOnClickListener(mShortCutClickListener);

        // Starts the account and session checks that fill in the notice and login labels.
        validNexonAccount();

        if(!TextUtils.isEmpty(mViewPopupName)){
            //페이지 내 팝업 이름이 전달된 경우 딜레이를 주고 처리한다
            Handler handler = new Handler();
            // Posted 300 ms later, and only when a popup name was passed in.
            handler.postDelayed(new NXPMainActivityRunnable(this, 18), 300);
        }


        //로그인 알람 화면 뷰로그 수집
        PlayLog mPlayLog = new PlayLog(this);
        mPlayLog.SendA2SViewLog("LoginAlarm", null, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the login row click.
        if(requestCode == 1) {
            if(data != null && data.hasExtra("loginAlarmRequestResult") ){
                boolean requestResult = data.getBooleanExtra("loginAlarmRequestResult",false);


                // A successful login while marked as logged out reruns the server checks, and a
                // negative result while logged in is applied locally with no request; any other
                // combination changes nothing.
                if(!mIsNexonLogin && requestResult){
                    //로그아웃 상태인 경우 ( 넥슨 로그인 요청 후 호출 )
                    validNexonAccount();
                    mTextCurrentDateTime.setText(v.getCurrentDate(getApplicationContext()));

                }else if(mIsNexonLogin && !requestResult){
                    //넥슨 로그인 상태인 경우( 넥슨 로그아웃 요청 후 호출 )
                    mIsNexonLogin = false;
                    mTextNexonLoginState.setText(R.string.safetycenter_login_alarm_main_nexon_state_logout);
                    mTextCurrentDateTime.setText(v.getCurrentDate(getApplicationContext()));

                }
            }
        }
        // super runs for every request code, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy(){
        if(mLoginAlarmReceiver != null){
            unregisterReceiver(mLoginAlarmReceiver);
        }
        super.onDestroy();
    }

    public class LoginAlarmReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any broadcast of the session alarm action reruns the full check chain.
            if (intent.getAction().equals("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM")) {
                validNexonAccount();
            }
        }
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle(){
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }


    public LoginAlarmReceiver mLoginAlarmReceiver;

    public final void validNexonAccount(){
        // The request chain continues in NXPLoginAlarmActivity$3 and then in
        // NXPLoginAlarmActivity$4.
        v.setLoadingVisible(mLoadingDialog, true);
        //    /svc/checkNexonComAccount.nx
        new NXRetrofitAPI<>( this, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID ).request("/svc/checkNexonComAccount.nx", null, new NXPLoginAlarmActivity$3(this));
    }

    /**
     * Field initializers run before onCreate, so both listeners already exist when onCreate
     * attaches them.
     */
    public final NXPLoginAlarmActivity$2 mOnClickListener = new NXPLoginAlarmActivity$2(this, 1);

    public final NXPNexonOTPActivity$18 mShortCutClickListener = new NXPNexonOTPActivity$18(this, 2);
}
