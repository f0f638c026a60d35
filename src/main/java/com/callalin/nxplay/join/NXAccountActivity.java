/*
 * Account settings screen that switches among three views on one layout: the ID/password and
 * social login form (mViewType 0), the stored-account list (1) and the logged-in view with logout
 * and delete (2). A login runs in two stages. First the account library signs in through ToyLogIn
 * or ToyChangeLogIn and reports to mToyLoginListener. Then user info is fetched and
 * AccountRunnable calls NXPLogIn against the app server, and NexonLoginCallback saves the session.
 * An empty pref.getNexonComID() means there is no app-server session, and that value decides which
 * view is shown. Broadcasts and the callback classes change these views through the public fields.
 */
package com.callalin.nxplay.join;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.w;
import com.fsn.cauly.Y.y0$a;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.adqualitysdk.sdk.ads.ue08;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPBaseInterfaceActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.ChatAdapter$1;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPNXAccountLoginEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;

import org.brotli.dec.HuffmanTreeGroup;

public class NXAccountActivity extends NXPActivity implements NXPBaseInterfaceActivity {
    /** Read by the shared dialog listener before it starts a logout; no state is kept in it. */
    public static int $r8$clinit;

    /** Lets the merged runnables start a change of login on this screen. */
    public static void _$$Nest$mToyChangeLogIn(NXAccountActivity activity, int loginType, String guid) {
        activity.ToyChangeLogIn(loginType, guid);
    }


    public View btnLogIn;
    public View btnFacebookLogIn;
    public View btnGoogleLogIn;
    public View btnNaverLogIn;
    public View btnAppleLogIn;

    public Button btnLogOut;

    public final LoginTextWatcher textWatcher = new LoginTextWatcher(this, 0);

    public NXPCommonHeaderView mCommonHeaderView;
    public View mStatusBarView;
    public NXPCommonEditTextView etID;
    public NXPCommonEditTextView etPW;
    public TextView btnSearchID;
    public TextView btnSearchPW;
    public LinearLayout logInLayout;
    public View logOutLayout;
    public View closeLayout;
    public View btnLoginClose;
    public View btnQuestion;
    public View btnRemoveAccount;
    public View mLoginTitleLayoutForBasic;
    public View mLoginTitleLayoutForAppAuth;
    public LinearLayout mAccountLayout;

    /**
     * Set at the end of each view method: 0 login form, 1 account list, 2 logged-in. Read by
     * handleBackPress and the add-account click.
     */
    public int mViewType;

    /**
     * An intent extra can override this value, and it is forced to false whenever the login form
     * is shown with no stored accounts left.
     */
    public boolean mHasBackButton = true;
    /**
     * Read once in onCreate; NexonLoginCallback uses it to decide whether to start the play-lock
     * loader.
     */
    public boolean mIsCheckedPlayLockOn = false;
    public SettingAccountMngReceiver mSettingAccountMngReceiver = null;

    /**
     * Sent as isSwitch on the app-server login; the add-account click sets it to false.
     */
    public boolean mIsAccountChange = false;
    /**
     * GUID of the stored account being switched to, kept so a logout-class error can remove it
     * from the stored list.
     */
    public String mTryLoginGuid = null;

    public NPAccount mToyAccount;

    /**
     * Logs into the app server with the library's npSN and token. npSN is sent as a string while
     * isSwitch stays a boolean, which is why the map holds Object values. NexonLoginCallback
     * receives the result.
     */
    public void NXPLogIn(final long npSN, final String npToken, final boolean isAccountChange)
    {
        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("npSN", String.valueOf(npSN));
        reqParams.put("npToken", npToken);
        reqParams.put("isSwitch", isAccountChange);

        new NXRetrofitAPI<>(
                this,
                NXPNXAccountLoginEntity.class,
                NXRetrofitAPI.CRYPTTYPE.UDID
        ).request("/auth/login.nx", reqParams, new NexonLoginCallback(this, isAccountChange, npSN));
    }

    // Logs in again with an account already stored on the device
    public void ToyChangeLogIn(int loginType, String guid)
    {
        showLoadingDialog();

        // If isEnterToy is false the library is initialized instead, with loginType and guid
        // passed to HuffmanTreeGroup.
        if (NXPApplication.mInstance.isEnterToy)
        {
            mTryLoginGuid = guid;
            // Accounts of the ID/password type call NXLoginByGuid with no ID or password and only
            // the guid; other types use loginByGuid.
            if (loginType == NPAccount.LoginTypeNXCom)
            {
                mToyAccount.NXLoginByGuid(this, null, null, guid, mToyLoginListener);
            } else {
                mToyAccount.loginByGuid(this, guid, loginType, mToyLoginListener);
            }
        } else {
            mToyAccount.initialize(this, new HuffmanTreeGroup(this, loginType, guid));
        }
    }

    /**
     * Ends the app-server session. It closes this and the main activity through NXPUtil and a
     * broadcast, marks the application as not running, then sends the logout request.
     * NexonLogoutCallback logs in again when npSN is positive, so passing 0 means a plain logout.
     */
    public void NXPLogOut(final long npSN, final String npToken, final boolean isUserClick, final boolean isAccountChange)
    {
        NXPUtil.actionFinishActivity(this, "NXAccountActivity");
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");

        ((NXPApplication) getApplicationContext()).isRunning = false;

        new NXRetrofitAPI<>(
                this,
                NXPAPIVoid.class,
                NXRetrofitAPI.CRYPTTYPE.UDID
        ).request("/auth/logout.nx", null, new NexonLogoutCallback(this, isUserClick, isAccountChange, npSN, npToken));
    }

    public void ToyLogIn(int loginType)
    {
        // Both fields are trimmed, so surrounding spaces never reach the library.
        String id = etID.getText().trim();
        String pw = etPW.getText().trim();

        if (NXPApplication.mInstance.isEnterToy)
        {
            // The ID/password type sends the password as a char array with no guid; other types
            // pass a null guid together with the type.
            if( loginType == NPAccount.LoginTypeNXCom)
            {
                mToyAccount.NXLoginByGuid(this, id, pw.toCharArray(), null, mToyLoginListener);
            } else {
                mToyAccount.loginByGuid(this, null, loginType, mToyLoginListener);
            }
        } else {
            // Before the library is entered it is initialized instead, with the login type handed
            // to ue08.
            mToyAccount.initialize(this, new ue08(this, loginType, 5));
        }
    }

    @Override
    public Activity getActivity() {
        return NXAccountActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_layout);

        mToyAccount = NPAccount.getInstance(this);
        mSettingAccountMngReceiver = new SettingAccountMngReceiver();
        IntentFilter intentSettingFilter = new IntentFilter();
        // The receiver is registered as not exported, so other apps cannot send it these actions.
        // onDestroy unregisters it.
        intentSettingFilter.addAction("com.callalin.nxplay.nexonaccount.action.UNLINK");
        intentSettingFilter.addAction("com.callalin.nxplay.toy.LOGOUT_TOY");
        intentSettingFilter.addAction("com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
        ContextCompat.registerReceiver(this, mSettingAccountMngReceiver, intentSettingFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // When a member serial exists but the main screen has not yet received user info, a
        // loading dialog is shown; the GETUSERINFO_COMPLTE broadcast closes it later.
        if(!TextUtils.isEmpty(pref.getNexonSN()) && !NXPApplication.isMainCompleteGetUserInfo){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Device", Build.MODEL);
            params.put("OSVersion", Build.VERSION.RELEASE);
            new PlayLog(this).SendA2SViewLog("ProgressBar", null, params);
            showLoadingDialog();
        }

        Intent receiveIntent = getIntent();
        // A serviceID extra clears the stored ID, so initView below treats the session as absent
        // and shows the list or the login form.
        if(receiveIntent != null && receiveIntent.hasExtra("serviceID")) {
            pref.setNexonComID("");
        }
        if(receiveIntent != null && receiveIntent.hasExtra("isGrantedDrawOverlay")) {
            isGrantedDrawOverlay = receiveIntent.getBooleanExtra("isGrantedDrawOverlay", false);
        }

        mIsCheckedPlayLockOn = pref.getPlayLockOn();

        // initView must run before the listeners are set, because it assigns every button field
        // used below.
        initView(receiveIntent);

        btnLogIn.setOnClickListener(new ButtonClickListener(this, 10));
        btnFacebookLogIn.setOnClickListener(new ButtonClickListener(this, 11));
        btnGoogleLogIn.setOnClickListener(new ButtonClickListener(this, 12));
        btnNaverLogIn.setOnClickListener(new ButtonClickListener(this, 1));
        btnAppleLogIn.setOnClickListener(new ButtonClickListener(this, 2));
        btnLogOut.setOnClickListener(new ButtonClickListener(this, 3));
        findViewById(R.id.account_join_btn).setOnClickListener(new ButtonClickListener(this, 4));
        btnSearchID.setOnClickListener(new ButtonClickListener(this, 5));
        btnSearchPW.setOnClickListener(new ButtonClickListener(this, 6));
        btnLoginClose.setOnClickListener(new ButtonClickListener(this, 7));
        findViewById(R.id.ivClose).setOnClickListener(new ButtonClickListener(this, 8));
        btnQuestion.setOnClickListener(new ButtonClickListener(this, 9));
        btnRemoveAccount.setOnClickListener(new DeleteAccountListener(this));

        try {
            // The token request is asynchronous and AccountListener handles its result. An
            // exception thrown while starting it is printed, not rethrown.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new AccountListener(this));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // With no member serial, the main activity and this screen are finished and the app is
        // marked as not running; this runs after setup, so the views were already built.
        if(TextUtils.isEmpty(pref.getNexonSN())) {
            NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");
            NXPUtil.actionFinishActivity(this, "NXAccountActivity");
            ((NXPApplication)getApplicationContext()).isRunning = false;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; the null check covers a destroy that happens
        // before registration.
        if(mSettingAccountMngReceiver != null) {
            unregisterReceiver(mSettingAccountMngReceiver);
        }
        // Hides the keyboard tied to the ID field's window. Errors are printed so super.onDestroy
        // still runs.
        try {
            View view = etID;
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is RESULT_OK on every exit, whatever happened on the screen. finish hands the
        // result to the caller, so it is set here; set in onDestroy it came too late.
        NXAccountActivity.super.setResult(Activity.RESULT_OK);
        super.finish();
    }


    /**
     * Binds the views and chooses the starting view. The UNLINK broadcast calls it again on the
     * same layout, so every step here must tolerate running twice.
     */
    public void initView(Intent intent) {
        mCommonHeaderView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
        mCommonHeaderView.setText(getString(R.string.nexon_acc_regist_header_title));

        mStatusBarView = findViewById(R.id.statusbarView);

        // The hasBackButton extra overrides the default of true only when present.
        if (intent != null && intent.hasExtra("hasBackButton")) {
            mHasBackButton = intent.getBooleanExtra("hasBackButton", true);
        }

        if(mHasBackButton) {
            mCommonHeaderView.setVisibilityBackLayout(View.VISIBLE);
            mCommonHeaderView.setVisibilityLine(View.GONE);
        } else {
            mCommonHeaderView.setVisibilityBackLayout(View.GONE);
            mCommonHeaderView.setLeftMaginTextView(15);
        }

        logInLayout = (LinearLayout)findViewById(R.id.login_layout);
        logOutLayout = findViewById(R.id.logout_layout);

        etID = (NXPCommonEditTextView)findViewById(R.id.id_edit);
        etPW = (NXPCommonEditTextView)findViewById(R.id.password_edit);

        etID.setTextWatcherListener(textWatcher);
        etPW.setTextWatcherListener(textWatcher);

        btnLogIn = findViewById(R.id.login_btn);
        btnFacebookLogIn = findViewById(R.id.facebook_login_btn);
        btnGoogleLogIn = findViewById(R.id.google_login_btn);
        btnNaverLogIn = findViewById(R.id.naver_login_btn);
        btnAppleLogIn = findViewById(R.id.apple_login_btn);

        btnLogOut = (Button)findViewById(R.id.logout_btn);

        btnSearchID = (TextView)findViewById(R.id.search_id_btn);
        btnSearchPW = (TextView)findViewById(R.id.search_pwd_btn);
        btnLoginClose = findViewById(R.id.closeBtn);

        etID.setHint(getString(R.string.nexon_acc_id_hint));
        etPW.setHint(getString(R.string.nexon_acc_pw_hint));

        closeLayout = findViewById(R.id.closeLayout);
        btnRemoveAccount = findViewById(R.id.account_remove_btn);
        btnQuestion = findViewById(R.id.btnQuestion);

        mAccountLayout = (LinearLayout) findViewById(R.id.layoutAccount);
        mLoginTitleLayoutForBasic = findViewById(R.id.rlBasicTitleLayout);
        mLoginTitleLayoutForAppAuth = findViewById(R.id.clAppAuthTitleLayout);

        // A stored ID shows the logged-in view. Otherwise stored accounts show the list, and with
        // none the login form is shown with no back area.
        if(pref.getNexonComID().length() > 0) {
            viewNexonComChange();
        } else {
            if(mToyAccount.getInAppAccountInfoList().size() > 0) {
                viewNexonComLogout();

                // A guest session is signed out when the screen has no back button.
                if(!mHasBackButton && mToyAccount.getLoginType() == NXToyLoginType.LoginTypeGuest.value) {
                    mToyAccount.signOut(this, null);
                }
            } else {
                mHasBackButton = false;
                mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                viewNexonComLogin();

                if(!mHasBackButton && mToyAccount.getLoginType() == NXToyLoginType.LoginTypeGuest.value) {
                    mToyAccount.signOut(this, null);
                }
            }
        }

        // When the library is entered but no stored accounts exist, the current user is migrated
        // into the stored-account cache.
        if(NXPApplication.mInstance.isEnterToy && mToyAccount.getInAppAccountInfoList().size() == 0) {
            NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
        }

        // The add-account row is wired here rather than in onCreate.
        findViewById(R.id.addAccountLayout).setOnClickListener(new ButtonClickListener(this, 0));
    }

    /**
     * Only the ID/password type is validated. Each failed check shows a toast and returns before
     * the loading dialog, so no request is sent. For example, ID "a b" with a password passes the
     * first two checks and stops at the space check, with focus moved to the ID field.
     */
    public void checkLogIn(int type) {
        if (type == NPAccount.LoginTypeNXCom) {
            String id = etID.getText().trim();
            String pw = etPW.getText().trim();

            if (id.length() == 0) {
                Toast.makeText(this, R.string.toastmsg_nexoncom_login_need_id, Toast.LENGTH_SHORT).show();
                return;
            }
            if (pw.length() == 0) {
                Toast.makeText(this, R.string.toastmsg_nexoncom_join_need_pw, Toast.LENGTH_SHORT).show();
                return;
            }
            if (id.contains(" ")) {
                Toast.makeText(this, R.string.toastmsg_nexoncom_join_check_id, Toast.LENGTH_SHORT).show();
                etID.editText.requestFocus();
                return;
            }
            // The entered ID must differ from the stored Nexon.com ID
            if (etID.getText().trim().equals(pref.getNexonComID())) {
                Toast.makeText(this, R.string.toastmsg_dont_use_email_id, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The loading dialog is closed later by whichever callback ends the login.
        showLoadingDialog();
        ToyLogIn(type);
    }

    /**
     * Builds the NPSN and NXSN parameters for click logs. If reading preferences throws, the map
     * is returned with whatever was added before the failure, possibly nothing.
     */
    public HashMap<String, String> getA2SNameValues() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("NPSN", pref.getGUID());
            params.put("NXSN", String.valueOf(pref.getNexonSN()));
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return params;
        }
    }

    /**
     * Reacts to three actions. UNLINK rebuilds the views without a back area, LOGOUT_TOY shows the
     * list or the login form, and GETUSERINFO_COMPLTE closes the loading dialog opened in
     * onCreate.
     */
    public class SettingAccountMngReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.callalin.nxplay.nexonaccount.action.UNLINK".equals(action)) {
                mHasBackButton = false;

                // initView changes mHasBackButton only when this broadcast carries a hasBackButton
                // extra, and the header's back area is hidden again afterwards regardless.
                initView(intent);
                mCommonHeaderView.setVisibilityBackLayout(View.GONE);
                mCommonHeaderView.setLeftMaginTextView(15);
            } else if ("com.callalin.nxplay.toy.LOGOUT_TOY".equals(action)) {
                if(mToyAccount.getInAppAccountInfoList().size() > 0) {
                    viewNexonComLogout();
                } else {
                    mHasBackButton = false;
                    mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                    viewNexonComLogin();
                }
            } else if("com.callalin.nxplay.toy.GETUSERINFO_COMPLTE".equals(action)) {
                dismissLoadingDialog();
            }
        }
    }

    /**
     * classId 0 sends login results to ToyLoginRunnable on the UI thread.
     */
    public final ToyLoginListener mToyLoginListener = new ToyLoginListener(this, 0);

    /**
     * User-info results go through AccountListener to AccountRunnable.
     */
    public final AccountListener mToyUserInfoListener = new AccountListener(this);

    /**
     * Rebuilds the list from scratch on each call. With a stored ID and no stored accounts, one
     * row shows the current session. Otherwise each stored account gets a row: the one matching
     * the session GUID is highlighted by showLoginAccount, and the others get delete and select
     * handlers.
     */
    public void makeAccountList() {
        mAccountLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<NPInAppAccountInfo> list = mToyAccount.getInAppAccountInfoList();

        if(pref.getNexonComID().length() > 0 && list.size() == 0) {
            View item = inflater.inflate(R.layout.listitem_account_layout, mAccountLayout, false);
            mAccountLayout.addView(item);

            showLoginAccount(item, null, null);
        } else if(list.size() > 0) {
            for(NPInAppAccountInfo info : list) {
                NXAccountInfo accountInfo = w.getAccountInfo(this, info.getGuid());

                View item = inflater.inflate(R.layout.listitem_account_layout, mAccountLayout, false);
                mAccountLayout.addView(item);

                if(pref.getNexonComID().length() > 0 && Objects.equals(pref.getGUID(), info.getGuid())) {
                    showLoginAccount(item, info, accountInfo);
                } else {
                    View itemLayout = item.findViewById(R.id.itemLayout);
                    View btnDelete = item.findViewById(R.id.btnDelete);
                    View btnSelected = item.findViewById(R.id.btnSelected);
                    View iconAccount = item.findViewById(R.id.iconAccount);
                    TextView textAccountNickName = item.findViewById(R.id.textAccountNickName);
                    TextView textAccountInfo = item.findViewById(R.id.textAccountInfo);
                    textAccountNickName.setText(accountInfo.nexonNickname);

                    String maskedEmail = w.getAccountInfo(this, info.getGuid()).maskedEmail;
                    // The masked email is shown unless it is empty or, for LoginTypeNaver, lacks
                    // the checked suffix; in those cases the last login time is shown. For
                    // example, "ab***@mail.com" under that type shows the time.
                    if (TextUtils.isEmpty(maskedEmail) || (info.getLoginType() == NPAccount.LoginTypeNaver && !maskedEmail.toLowerCase().endsWith("@naver.com"))) {
                        textAccountInfo.setText(String.format(getString(R.string.account_last_login_time), w.getCurrentTimeFormat(accountInfo.loginTime)));
                    } else {
                        textAccountInfo.setText(maskedEmail);
                    }

                    iconAccount.setBackgroundResource(getAccountIcon(info.getLoginType()));
                    itemLayout.setBackgroundResource(R.drawable.account_bg_selector);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnSelected.setVisibility(View.GONE);

                    itemLayout.setOnClickListener(new y0$a(this, info, 7));
                    btnDelete.setOnClickListener(new ChatAdapter$1(this, 1, info, item));
                }
            }
        }
    }

    /**
     * Fills a row as the selected current session. With info null, the GUID, nickname and login
     * type come from preferences and the library. With info, they come from the stored account,
     * falling back to the preference nickname when the stored one is null and the GUID matches the
     * session.
     */
    public void showLoginAccount(View item, NPInAppAccountInfo info, NXAccountInfo accountInfo) {
        View itemLayout = item.findViewById(R.id.itemLayout);
        View btnDelete = item.findViewById(R.id.btnDelete);
        View btnSelected = item.findViewById(R.id.btnSelected);
        ImageView iconAccount = item.findViewById(R.id.iconAccount);
        TextView textAccountNickName = item.findViewById(R.id.textAccountNickName);
        TextView textAccountInfo = item.findViewById(R.id.textAccountInfo);

        if(accountInfo == null) {
            String guid;
            if(info == null) {
                guid = pref.getGUID();
            } else {
                guid = info.getGuid();
            }
            accountInfo = w.getAccountInfo(this, guid);
        }

        String nickName;
        int loginType;

        if(info == null) {
            nickName = pref.getNexonComNickName();
            loginType = mToyAccount.getLoginType();
        } else {
            NXAccountInfo finalAccountInfo = accountInfo;
            if(finalAccountInfo.nexonNickname == null && pref.getGUID().equals(info.getGuid())) {
                nickName = pref.getNexonComNickName();
            } else {
                nickName = finalAccountInfo.nexonNickname;
            }

            loginType = info.getLoginType();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(nickName);
        // Colour and bold span the full nickname, from 0 to its length.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4b45e5")), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textAccountNickName.setText(builder);

        if(info != null)
        {
            NXAccountInfo accountInfo2 = w.getAccountInfo(this, info.getGuid());
            String maskedEmail = accountInfo2.maskedEmail;
            // Same rule as in makeAccountList: an empty value, or a LoginTypeNaver value without
            // the suffix, shows the last login time instead.
            if (TextUtils.isEmpty(maskedEmail) || (loginType == NPAccount.LoginTypeNaver && !maskedEmail.toLowerCase().endsWith("@naver.com"))) {
                textAccountInfo.setText(String.format(getString(R.string.account_last_login_time), w.getCurrentTimeFormat(accountInfo.loginTime)));
            } else {
                textAccountInfo.setText(maskedEmail);
            }
        } else {
            //나머지는 최종접속시간
            String email = pref.getPref().getString("nxpLoginEmail", "");
            // Without a stored account, the saved login email is shown. The current time is shown
            // instead when that email is empty or fails the same suffix rule.
            if (TextUtils.isEmpty(email) || (loginType == NPAccount.LoginTypeNaver && !email.toLowerCase().endsWith("@naver.com"))) {
                textAccountInfo.setText(String.format(getString(R.string.account_last_login_time), w.getCurrentTimeFormat(System.currentTimeMillis())));
            } else {
                textAccountInfo.setText(email);
            }
        }

        textAccountInfo.setTextColor(Color.parseColor("#747bd8"));
        iconAccount.setBackgroundResource(getAccountIcon(loginType));
        itemLayout.setBackgroundResource(R.drawable.account_bg_selected);
        btnDelete.setVisibility(View.GONE);
        btnSelected.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a login type to its icon. Unknown types and the ID/password type both get the default
     * icon.
     */
    public static int getAccountIcon(int type) {
        int resourceId = R.drawable.nexon_account_icon;

        if(type == NPAccount.LoginTypeFaceBook) {
            resourceId = R.drawable.facebook_account_icon;
        } else if(type == NPAccount.LoginTypeGoogle) {
            resourceId = R.drawable.google_account_icon;
        } else if(type == NPAccount.LoginTypeNXCom) {
            resourceId = R.drawable.nexon_account_icon;
        } else if(type == NPAccount.LoginTypeNaver) {
            resourceId = R.drawable.naver_account_icon;
        } else if(type == NPAccount.LoginTypeApple) {
            resourceId = R.drawable.apple_account_icon;
        }

        return resourceId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The instance is fetched again before the result is forwarded, so a login step that
        // returns through an activity result still ends in mToyLoginListener.
        mToyAccount = NPAccount.getInstance(this);
        mToyAccount.onActivityResult(
                this,
                requestCode,
                resultCode,
                data,
                mToyLoginListener
        );
    }

    /**
     * Read from the launch intent and passed on to the main activity after a login.
     */
    public boolean isGrantedDrawOverlay;

    /**
     * Logged-in view (mViewType 2): the logout and delete buttons are visible, help is hidden and
     * the header's back area is always shown.
     */
    public void viewNexonComChange() {
        new PlayLog(this).SendA2SViewLog("SettingLogin", null, null);

        logInLayout.setVisibility(View.INVISIBLE);
        logOutLayout.setVisibility(View.VISIBLE);

        mStatusBarView.setBackgroundResource(R.color.common_status_bar_background);
        mCommonHeaderView.setVisibilityBackLayout(View.VISIBLE);
        closeLayout.setVisibility(View.INVISIBLE);
        hideSoftKeyBoard();

        btnRemoveAccount.setVisibility(View.VISIBLE);
        btnQuestion.setVisibility(View.GONE);

        btnLogOut.setVisibility(View.VISIBLE);

        makeAccountList();
        mViewType = 2;
    }

    /**
     * Account-list view (mViewType 1): the whole header is hidden and the close layout is shown;
     * logout and delete are hidden.
     */
    public void viewNexonComLogout() {
        new PlayLog(this).SendA2SViewLog("SettingAccount2", null, null);

        logInLayout.setVisibility(View.INVISIBLE);
        logOutLayout.setVisibility(View.VISIBLE);

        mStatusBarView.setBackgroundResource(R.color.common_status_bar_background);
        mCommonHeaderView.setVisibility(View.INVISIBLE);

        closeLayout.setVisibility(View.VISIBLE);
        hideSoftKeyBoard();

        btnRemoveAccount.setVisibility(View.GONE);
        btnQuestion.setVisibility(View.VISIBLE);

        btnLogOut.setVisibility(View.GONE);

        makeAccountList();
        mViewType = 1;
    }

    /**
     * Login-form view (mViewType 0). Both fields are cleared each time, and the title layout
     * depends on the landing bundle.
     */
    public void viewNexonComLogin() {
        logInLayout.setVisibility(View.VISIBLE);
        logOutLayout.setVisibility(View.INVISIBLE);

        mStatusBarView.setBackgroundResource(R.color.common_status_bar_background);

        Intent intent = getIntent();
        Bundle bundle;
        // A landing bundle with pushType 1100 selects the app-auth title. A missing pushType
        // defaults to 21, which gives the basic title.
        if(intent != null
                && (bundle = intent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key")) != null
                && bundle.getInt("pushType", 21) == 1100) {
            new PlayLog(this).SendA2SViewLog("AppSettingAccount", null, null);
            mLoginTitleLayoutForAppAuth.setVisibility(View.VISIBLE);
            mLoginTitleLayoutForBasic.setVisibility(View.GONE);
        } else {
            new PlayLog(this).SendA2SViewLog("SettingAccount", null, null);
            mLoginTitleLayoutForAppAuth.setVisibility(View.GONE);
            mLoginTitleLayoutForBasic.setVisibility(View.VISIBLE);
        }

        etID.setText("");
        etPW.setText("");

        if (mHasBackButton) {
            mCommonHeaderView.setVisibilityBackLayout(View.GONE);
            btnLoginClose.setVisibility(View.VISIBLE);
        } else {
            btnLoginClose.setVisibility(View.GONE);
        }

        // The email extra fills the ID after the clear above, so this must stay after it.
        if (getIntent() != null && getIntent().hasExtra("email")) {
            etID.setText(getIntent().getStringExtra("email"));
        }
        hideSoftKeyBoard();

        mViewType = 0;
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the ID field's window token, so this requires initView to have run.
        imm.hideSoftInputFromWindow(etID.getWindowToken(), 0);
    }

    @Override
    public void handleBackPress() {
        // With a session, back from the login form returns to the logged-in view and from other
        // views leaves normally. Without a session, back never leaves the screen; it only switches
        // between the list and the login form.
        if (pref.getNexonComID().length() > 0) {
            if(mViewType == 0) {
                viewNexonComChange();
            } else {
                super.handleBackPress();
            }
        } else {
            if(mToyAccount.getInAppAccountInfoList().size() > 0) {
                viewNexonComLogout();
            } else {
                viewNexonComLogin();
            }
        }
    }

    @Override
    public void logoutForToyError(int logoutCode) {
        // npSN 0 and isAccountChange false mean a plain app-server logout with no re-login.
        NXPLogOut(0, null, false, false);
    }
}
