/*
 * Lets the user pick which signed-in account authorizes another app that launched this screen.
 * onCreate reads the caller's extras, registers a finish receiver and an in-app account observer,
 * and draws the account list. It then shows an error and closes if gid or the callback scheme is
 * missing; otherwise it initializes the account framework. makeAccountList builds one row per
 * cached account, dropping accounts with no stored nickname. Tapping a row for a different user
 * starts SwitchingActivity. callGameScheme builds a "<scheme>://appauth?..." URI carrying the
 * result back to the caller. finish() and onDestroy() both set RESULT_OK.
 */
package com.callalin.nxplay.join;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.v0;
import com.fsn.cauly.Y.w;
import com.callalin.nxplay.FinishActivityReceiver;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPBaseInterfaceActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.entity.NXPAppAuthInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccountObserver;

public class NXAppAuthActivity extends NXPActivity implements NXPBaseInterfaceActivity {
    /** Closes the screen when another part of the app asks (ACTION_APP_AUTH_FINISH). */
    public static void access$001(NXAppAuthActivity activity) {
        activity.finish();
    }


    /**
     * All five fields default to "" and are reassigned via getString(key, ""), which returns the
     * default for a missing or null extra. Later isEmpty and equals calls therefore never see
     * null.
     */
    public String platformUserID = "";
    public String callbackScheme = "";

    public String mAppName = "";
    public String mAppIconUrl = "";
    public String mGid = "";

    public View mStatusBarView;        // 상단 statusbar 배경 표시
    public LinearLayout mAccountLayout;        // 로그인중인 계정 정보 추가될 레이아웃

    public NPAccount mToyAccount;

    /**
     * Each cache change is posted to the UI thread as a v0 built from this activity, the new cache
     * and 14. The observer is added in onCreate and removed in onDestroy.
     */
    public final NPInAppAccountObserver inAppAccountObserver = new NPInAppAccountObserver() {
        @Override
        public void didChangeCache(@Nullable List<NPInAppAccountInfo> cache) {
            runOnUiThread(new v0(NXAppAuthActivity.this, cache, 14));
        }
    };

    /**
     * Registered in onCreate for ACTION_APP_AUTH_FINISH and unregistered in onDestroy. The close
     * button sends that action.
     */
    public final FinishActivityReceiver mReceiver = new FinishActivityReceiver(this, 2);

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_auth_layout);

        new PlayLog(this).SendA2SViewLog("AppSettingLogin", null, null);

        // The same two calls repeat in finish(), where the name passed is NXAccountActivity or
        // empty.
        NXPUtil.actionFinishActivity(this, getClass().getSimpleName());
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.ACTION_APP_AUTH_FINISH");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which covers the
        // close button's sendBroadcast.
        ContextCompat.registerReceiver(this, this.mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mToyAccount = NPAccount.getInstance(this);

        // If reading extras throws, the fields keep "" and the gid/callbackScheme check below
        // shows the error dialog.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                platformUserID = bundle.getString("platformuserid", "");
                callbackScheme = bundle.getString("callbackscheme", "");

                mAppName = bundle.getString("appname", "");
                mAppIconUrl = bundle.getString("appiconurl", "");
                mGid = bundle.getString("gid", "");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The migration must run before showAccountListView, which returns early when both the
        // Nexon.com ID and the account cache are empty.
        if (NXPApplication.mInstance.isEnterToy) {
            if (mToyAccount.getInAppAccountInfoList().isEmpty())
            {
                NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
            }
        }

        mStatusBarView = findViewById(R.id.statusbarView);
        mAccountLayout = findViewById(R.id.layoutAccount);

        // This draws the initial list. Later cache changes arrive through the observer added
        // below.
        showAccountListView();

        if (!TextUtils.isEmpty(mAppName)) {
            ((TextView)findViewById(R.id.tvAppName)).setText(mAppName);
        }

        if (!TextUtils.isEmpty(mAppIconUrl)) {
            NXPImageUtils.displayImageFromUrl(this, mAppIconUrl, (ImageView)findViewById(R.id.ivAppIcon), R.drawable.app_auth_no_icon);
        }

        // Closing goes through the broadcast rather than finish(), so mReceiver and any other
        // listener for the action react.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.callalin.nxplay.ACTION_APP_AUTH_FINISH");
                sendBroadcast(intent);
            }
        });

        //-- 토이계정 프레임웍을 이용할때
        mToyAccount.addInAppAccountObserver(inAppAccountObserver);

        // Both gid and callbackScheme are required. Without either, the common error dialog
        // appears with code -999999999, and any click finishes the screen.
        if (mGid.isEmpty() || callbackScheme.isEmpty())
        {
            showErrorAlertMessage(-999999999, getString(R.string.customer_center_detail_common_error), null, false, new AlertDialogClickListner() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            mToyAccount.initialize(this, new QrDecodeCallback(this, 10));
        }
    }

    /**
     * Clears every row and rebuilds the list. It iterates a copy because the loop may remove
     * entries from the account cache.
     */
    public final void makeAccountList() {
        mAccountLayout.removeAllViews();

        ArrayList<NPInAppAccountInfo> arrayTempList = new ArrayList<>(mToyAccount.getInAppAccountInfoList());

        if (!arrayTempList.isEmpty()) {
            for (NPInAppAccountInfo accountInfo : arrayTempList) {
                NXAccountInfo enterToyInfo = w.getAccountInfo(NXAppAuthActivity.this, accountInfo.getGuid());

                // Accounts with no stored nickname are deleted from the cache and get no row.
                if (TextUtils.isEmpty(enterToyInfo.nexonNickname))
                {
                    mToyAccount.removeInAppAccountInfo(accountInfo.getGuid());
                    continue;
                }

                View v = null;
                ImageView imgIcon;
                TextView textAccountNickName, textAccountInfo;              // 계정 닉네임, 계정 정보(이메일 또는 최근 로그인 날짜)

                try {
                    v = getLayoutInflater().inflate(R.layout.listitem_app_auth_account_layout, mAccountLayout, false);

                    View itemLayout = v.findViewById(R.id.itemLayout);

                    imgIcon = v.findViewById(R.id.iconAccount);
                    textAccountNickName = v.findViewById(R.id.textAccountNickName);
                    textAccountInfo = v.findViewById(R.id.textAccountInfo);

                    textAccountNickName.setText(enterToyInfo.nexonNickname);

                    String strEmail = w.getAccountInfo(NXAppAuthActivity.this, accountInfo.getGuid()).maskedEmail;
                    // Shows the masked email unless it is empty, or unless the login is Naver and
                    // the email doesn't end in @naver.com (case-insensitive); those cases show the
                    // last-login time instead. For example, Naver with "ab***@gmail.com" shows the
                    // time, while "ab***@NAVER.com" shows the email.
                    if (TextUtils.isEmpty(strEmail) || ((accountInfo.getLoginType() == NPAccount.LoginTypeNaver) && (!strEmail.toLowerCase().endsWith("@naver.com")))) {
                        String strLoginTime = String.format(getString(R.string.account_last_login_time), w.getCurrentTimeFormat(enterToyInfo.loginTime));
                        textAccountInfo.setText(strLoginTime);
                    } else {
                        textAccountInfo.setText(strEmail);
                    }

                    // Any login type not matched below keeps the Nexon icon.
                    int resId = R.drawable.ico_login_type_nexon;
                    if (accountInfo.getLoginType() == NPAccount.LoginTypeNXCom) {
                        resId = R.drawable.ico_login_type_nexon;
                    } else if (accountInfo.getLoginType() == NPAccount.LoginTypeFaceBook) {
                        resId = R.drawable.ico_login_type_facebook;
                    } else if (accountInfo.getLoginType() == NPAccount.LoginTypeGoogle) {
                        resId = R.drawable.ico_login_type_google;
                    } else if (accountInfo.getLoginType() == NPAccount.LoginTypeNaver) {
                        resId = R.drawable.ico_login_type_naver;
                    } else if (accountInfo.getLoginType() == NPAccount.LoginTypeApple) {
                        resId = R.drawable.ico_login_type_apple;
                    }

                    imgIcon.setImageResource(resId);

                    // A row counts as current only when platformUserID is non-empty and equals the
                    // account's ID. The same test drives the colors and the bold span below.
                    itemLayout.setSelected(!TextUtils.isEmpty(platformUserID) && platformUserID.equals(accountInfo.getPlatformUserID()));

                    if (!TextUtils.isEmpty(platformUserID) && platformUserID.equals(accountInfo.getPlatformUserID())) {
                        textAccountNickName.setTextColor(Color.parseColor("#4B45E5"));
                        textAccountInfo.setTextColor(Color.parseColor("#747BD8"));

                        SpannableStringBuilder ssb = new SpannableStringBuilder(textAccountNickName.getText());
                        // The bold span covers the whole nickname, from 0 to its length.
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, textAccountNickName.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        textAccountNickName.setText(ssb);
                    }

                    // The tag carries the account to the click handler, which reads it back from
                    // the clicked view.
                    itemLayout.setTag(accountInfo);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            NPInAppAccountInfo selectedInfo = (NPInAppAccountInfo)view.getTag();

                            // Tapping the current account does nothing. Any other account starts
                            // SwitchingActivity with request code 12, passing its platform user
                            // ID, 13 and an empty list.
                            if (TextUtils.isEmpty(platformUserID) || !platformUserID.equals(selectedInfo.getPlatformUserID())) {
                                Intent intent = SwitchingActivity.createIntent(NXAppAuthActivity.this, selectedInfo.getPlatformUserID(), 13, new ArrayList<>());
                                startActivityForResult(intent, 12);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure inflating or filling one row drops only that row; the loop
                    // continues.
                    v = null;
                }

                if (v != null)
                    mAccountLayout.addView(v);
            }
        }
    }



    /**
     * Builds the list when a Nexon.com ID is stored or the in-app cache is non-empty. Otherwise
     * the layout is left untouched. Called from onCreate and after an account is saved in
     * NXAppAuthActivity$8$1, and any exception is only printed.
     */
    public final void showAccountListView() {
        try {
            if (!pref.getNexonComID().isEmpty()) {
                // 회원 정보 표시
                mStatusBarView.setBackgroundResource(R.color.common_status_bar_background);
                makeAccountList();
            }
            else {
                // 토이 계정 정보 로드
                if (!mToyAccount.getInAppAccountInfoList().isEmpty()) {
                    mStatusBarView.setBackgroundResource(R.color.common_status_bar_background);

                    makeAccountList();
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Undoes both registrations made in onCreate.
        unregisterReceiver(this.mReceiver);

        mToyAccount.removeInAppAccountObserver(inAppAccountObserver);

        setResult(Activity.RESULT_OK);
        super.onDestroy();
    }

    public final void callGameScheme(final NXPAppAuthInfo appAuthInfo, int loginType, String email) {

        StringBuilder sbBuilder = new StringBuilder(callbackScheme);
        sbBuilder.append("://appauth?errorCode=");
        sbBuilder.append(appAuthInfo.errorCode);

        if (appAuthInfo.errorCode == 0) {
            sbBuilder.append("&requestId=");
            String requestId = appAuthInfo.requestId;

            try {
                requestId = URLEncoder.encode(requestId, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            sbBuilder.append(requestId);

            sbBuilder.append("&token=");
            String tmpToken = appAuthInfo.token;

            try {
                tmpToken = URLEncoder.encode(tmpToken, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            sbBuilder.append(tmpToken);

            sbBuilder.append("&loginType=");
            sbBuilder.append(loginType);

            sbBuilder.append("&email=");
            try {
                email = URLEncoder.encode(email, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            sbBuilder.append(email);
        }

        try {
            Intent startGameIntent = new Intent();
            startGameIntent.setAction(Intent.ACTION_VIEW);
            startGameIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            startGameIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startGameIntent.setData(Uri.parse(sbBuilder.toString()));
            // The URI is opened as a browsable VIEW intent in a new task. A launch failure, such
            // as no app handling the scheme, is only printed.
            startGameIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startGameIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void logoutForToyError(int errorCode) {

    }

    @Override
    public final void finish() {
        // The result is set before super.finish() so it is in place when the screen closes.
        setResult(Activity.RESULT_OK);
        super.finish();

        // NXAccountActivity is named only when no Nexon serial number is stored; otherwise an
        // empty name is passed.
        String className = TextUtils.isEmpty(pref.getNexonSN()) ? "NXAccountActivity" : "";

        NXPUtil.actionFinishActivity(NXAppAuthActivity.this, className);
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");
    }

    public static Intent createIntent(NXPActivity activity, HashMap itemInfo)
    {
        // Reads the same five keys from the map and delegates to the overload below.
        return createIntent(activity, NXPUtil.getStringFromHashMap(itemInfo, "platformuserid"), NXPUtil.getStringFromHashMap(itemInfo, "callbackscheme"),
                NXPUtil.getStringFromHashMap(itemInfo, "appname"), NXPUtil.getStringFromHashMap(itemInfo, "appiconurl"), NXPUtil.getStringFromHashMap(itemInfo, "gid"));
    }

    public static Intent createIntent(AppCompatActivity activity, String platformuserid, String callbackscheme, String appname, String appiconurl, String gid)
    {
        // These extra keys must match the ones onCreate reads; a missing gid or callbackscheme
        // makes the screen show the error and close.
        Intent intent = new Intent(activity, NXAppAuthActivity.class);
        intent.putExtra("platformuserid", platformuserid);
        intent.putExtra("callbackscheme", callbackscheme);
        intent.putExtra("appname", appname);
        intent.putExtra("appiconurl", appiconurl);
        intent.putExtra("gid", gid);
        return intent;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }
}
