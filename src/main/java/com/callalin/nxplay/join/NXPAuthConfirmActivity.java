package com.callalin.nxplay.join;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.a2;
import com.fsn.cauly.Y.u1;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.callalin.nxplay.AlertConfirmListener;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.coupon.CouponEditorActionListener;
import com.callalin.nxplay.custom.GlobalLayoutListener;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPAuthDialog;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;
import com.callalin.nxplay.entity.NXPCommonKeyEntity;
import com.callalin.nxplay.entity.NXPConfirmSecretCodeInfo;
import com.callalin.nxplay.entity.NXPRegisterInfo;
import com.callalin.nxplay.entity.NXPSendSecretCodeInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.service.NXPRockService;
import com.callalin.nxplay.service.PhoneCallStateListener;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.platform.ui.auth.AuthPrefWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.net.UploadDataProviders$2;

public class NXPAuthConfirmActivity extends NXPActivity {
    public CheckBox chkPlayLockOn;
    public Button confirmBtn;
    public TextView retryBtn;
    public NXPCommonEditTextView edConfirmNum, mETPhoneNumber;

    public String strPhoneNumber;
    public int nSMSLimitSecond = 30;
    public int nARSLimitSecond = 30;
    public boolean bSMSReceived = false;
    public boolean bARSBtnClick = false;
    public boolean isFirstValidateNumberRequest = true;

    public NXPAuthDialog mAuthDialog;

    public boolean mIsShowKeyboard = false;

    public TelephonyManager telephonyManager;
    public NXPRockService.CustomTelephonyCallback mCustomTelephonyCallback = null;
    public boolean isPhoneListenerRegistered = false;

    public AuthConfirmReceiver mAuthConfirmReceiver;

    public View mPlayLockLayout , mPlayLockContent ;
    public View mAuthConfirmLayout;

    public class AuthConfirmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once ARS was chosen, broadcast codes are ignored so an SMS cannot overwrite a code
            // the user is typing. A null or empty authCode is always ignored.
            if (!bARSBtnClick) {
                String authCode = intent.getStringExtra("authCode");
                if (!TextUtils.isEmpty(authCode)) {
                    bSMSReceived = true;
                    edConfirmNum.setText(authCode);
                    edConfirmNum.setSelection(authCode.length());
                }
            }
        }
    }

    public final AuthTextWatcher textWatcher = new AuthTextWatcher(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_auth_confirm_layout);

        // Restores the last saved number, or "" when none has been saved.
        strPhoneNumber = pref.getPref().getString("CTN", "");

        mAuthConfirmReceiver = new AuthConfirmReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.join.action.SMS_RECEIVED");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app's own package. It
        // is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mAuthConfirmReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Safe to call twice: the isPhoneListenerRegistered guard makes the later call at startup
        // a no-op once registration has succeeded.
        registerPhoneListener();

        if(getIntent().hasExtra("AuthType")){
            getIntent().getIntExtra("AuthType", 0);
        }

        mETPhoneNumber = (NXPCommonEditTextView) findViewById(R.id.inputEditTextNumber);

        // 13 characters fit 11 digits plus two hyphens, e.g. "010-1234-5678".
        InputFilter[] fArray = new InputFilter[]{
                new InputFilter.LengthFilter(13)
        };
        mETPhoneNumber.editText.setFilters(fArray);
        mETPhoneNumber.setHint(R.string.auth_phone_number_hint_msg);
        mETPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);

        edConfirmNum = (NXPCommonEditTextView) findViewById(R.id.inputEditText);
        edConfirmNum.setTextWatcherListener(textWatcher);
        edConfirmNum.setHint(R.string.auth_input_title);
        // The code field starts hidden, and both buttons below start disabled.
        edConfirmNum.setVisibility(View.GONE);
        edConfirmNum.setImeOptions(EditorInfo.IME_ACTION_DONE);

        confirmBtn = (Button) findViewById(R.id.confirm);
        confirmBtn.setEnabled(false);

        retryBtn = (TextView)findViewById(R.id.btn_retry);
        retryBtn.setEnabled(false);

        chkPlayLockOn = findViewById(R.id.checkPlayLockOn);
        chkPlayLockOn.setChecked(true);
        mPlayLockLayout = findViewById(R.id.llPlayLockLayout);
        mPlayLockContent = findViewById(R.id.tvPlayLockContent);
        mAuthConfirmLayout = findViewById(R.id.llAuthConfirmLayout);

        mETPhoneNumber.setTextWatcherListener(new PhoneNumberFormattingTextWatcher());
        mETPhoneNumber.setTextWatcherListener(mTextWatcher);

        edConfirmNum.setOnEditorActionListener(new CouponEditorActionListener(this, 3));

        confirmBtn.setOnClickListener(new u1(this, 16));

        reSendListener = new ReSendListener(this);
        retryBtn.setOnClickListener(new View.OnClickListener	() {
            @Override
            public void onClick(View v) {

                // Removes the hyphens the formatting watcher inserts, so "010-1234-5678" becomes
                // "01012345678" (11 digits) before any check.
                String temp = mETPhoneNumber.getText().replace("-", "").trim();

                String strPattern = "^[0-9]+$";
                Pattern numPattern = Pattern.compile(strPattern);
                // Anything under 10 digits is rejected before the pattern runs. A 10-digit number
                // can still fail below, because a number starting with 010 needs 11 digits.
                if (temp.length() < 10) {
                    a0.showToast(NXPAuthConfirmActivity.this);
                    return;
                } else if (!NXPAuthConfirmActivity.isValidCellPhoneNumber(temp)) {
                    a0.showToast(NXPAuthConfirmActivity.this);
                    return;
                } else {
                    // The pattern allows spaces and ')' between groups, so this digits-only check
                    // is what rejects a value like "010)12345678".
                    if (!numPattern.matcher(temp).matches()) {
                        a0.showToast(NXPAuthConfirmActivity.this);
                        return;
                    }
                }

                //초기화
                strPhoneNumber = temp;
                // Saved before the request goes out, so onCreate restores this number from "CTN"
                // if the screen is opened again.
                AuthPrefWriter.write(pref,"CTN", temp);

                // First request sends the code by SMS
                if (isFirstValidateNumberRequest) {
                    isFirstValidateNumberRequest = false;
                    bARSBtnClick = false;
                    // Only SMS is in play on the first send, so the ARS counter gets -2, the same
                    // value onDestroy and the failure paths write.
                    nARSLimitSecond = -2;
                    retryBtn.setEnabled(false);
                    // The number stays locked while a code is pending. It is unlocked again when
                    // confirmation fails (other than 1296/1297) and when registration fails with
                    // 1001 or 1003.
                    mETPhoneNumber.setEnabledAll(false);
                    NXRetrofitAPI api = new NXRetrofitAPI(NXPAuthConfirmActivity.this
                            , NXPSendSecretCodeInfo.class
                            , NXRetrofitAPI.CRYPTTYPE.COMMON);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ctn", strPhoneNumber);
                    params.put("checkRegisteredCTN", "0");
                    params.put("mediaType", "SMS");
                    params.put("sendCount", 1);

                    api.request("/svc/sendSecretCode.nx", params, new SendSecretCodeListener(NXPAuthConfirmActivity.this));
                }
                // Later requests ask for the secret code status first
                else {
                    // Clears the previous code so an older code is not submitted with the new
                    // round.
                    edConfirmNum.setText("");
                    showLoadingDialog();
                    NXRetrofitAPI api = new NXRetrofitAPI(NXPAuthConfirmActivity.this, NXPSendSecretCodeInfo.class, NXRetrofitAPI.CRYPTTYPE.COMMON);
                    api.request("/svc/getSecretCodeStatus.nx", null, new SecretCodeStatusListener(NXPAuthConfirmActivity.this));
                }
            }
        });

        mAuthConfirmLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Get an instance of the SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // The SMS Retriever waits for a single matching message for a limited time.
        // SecretCodeDialogListener starts it again before each SMS resend.
        Task<Void> task = client.startSmsRetriever();

        // Nothing to do once it has started (okio.Path$Companion, the release build's name of this
        // listener, is okio's own class): the code arrives by the SMS_RECEIVED broadcast.
        task.addOnSuccessListener(started -> { });

        task.addOnFailureListener(new QrDecodeCallback(this,12));

        // The common key is fetched only when one is already stored, and the response overwrites
        // it. This request uses CRYPTTYPE.NONE.
        if(!TextUtils.isEmpty(pref.getCommonKey())){
            showLoadingDialog();
            NXRetrofitAPI api = new NXRetrofitAPI(NXPAuthConfirmActivity.this, NXPCommonKeyEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
            api.request("/commonkey.nx", null, new NXRetrofitAPI.NXAPIListener() {
                public void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception exception) {
                    dismissLoadingDialog();
                    showErrorAlertMessage(errorCode, errorMsg, null, true);
                }
                public void onComplete(NXPAPIResult result) {
                    NXPCommonKeyEntity commonKeyEntity = (NXPCommonKeyEntity) result;
                    dismissLoadingDialog();
                    AuthPrefWriter.write(pref, "CommonKey", commonKeyEntity.commonKey);
                }
            });
        }

        // Android 12 and later need both phone permissions, Android 11 only READ_PHONE_NUMBERS,
        // and older versions READ_PHONE_STATE. Request codes 2 and 1 are both handled in
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                getPhoneNumber();
                registerPhoneListener();
            } else {
                boolean shouldNumberAndState = ActivityCompat.shouldShowRequestPermissionRationale(NXPAuthConfirmActivity.this, Manifest.permission.READ_PHONE_NUMBERS);
                boolean shouldState = ActivityCompat.shouldShowRequestPermissionRationale(NXPAuthConfirmActivity.this, Manifest.permission.READ_PHONE_STATE);

                if (shouldNumberAndState || shouldState) {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_NUMBERS
                                    , Manifest.permission.READ_PHONE_STATE},
                            2);
                } else {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_NUMBERS
                                    , Manifest.permission.READ_PHONE_STATE},
                            2);
                }
            }

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(NXPAuthConfirmActivity.this, Manifest.permission.READ_PHONE_NUMBERS)) {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_NUMBERS},
                            2);
                } else {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_NUMBERS},
                            2);
                }
            } else {
                getPhoneNumber();
            }

        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(NXPAuthConfirmActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                } else {
                    ActivityCompat.requestPermissions(
                            NXPAuthConfirmActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                }
            } else {
                getPhoneNumber();
            }
        }
    }

    public final AuthHandler mDelayHandler = new AuthHandler(this, Looper.getMainLooper(), 0);
    public final AuthHandler mSMSHandler = new AuthHandler(this, Looper.getMainLooper(), 1);
    public final AuthHandler mARSHandler = new AuthHandler(this, Looper.getMainLooper(), 2);

    public final AuthTextWatcher mTextWatcher = new AuthTextWatcher(this, 1);

    public final GlobalLayoutListener onGlobalLayoutListener = new GlobalLayoutListener(this,2);

    public final PhoneCallStateListener mPhoneStateListener = new PhoneCallStateListener(NXPAuthConfirmActivity.this,1);

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. On Android 12 and later, the call-state callback is
        // registered only if READ_PHONE_STATE was granted too.
        if (requestCode == 1 || requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoneNumber();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    registerPhoneListener();
                }
            }
        }
    }

    /**
     * Accepts mobile prefixes 010, 011 and 016–019 followed by 3–4 digits and 4 digits.
     * "011-123-4567" passes, but "010-123-4567" fails because an 010 number must have 11
     * characters once hyphens are removed. Only hyphens are removed for that count, so "010 1234
     * 5678" (13 characters) also fails. Returns false on null or empty input.
     */
    public static boolean isValidCellPhoneNumber(String cellphoneNumber) {
        boolean returnValue = false;
        if (TextUtils.isEmpty(cellphoneNumber)) {
            return returnValue;
        }

        try {
            String regex = "^\\s*(010|011|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$";
            Matcher matcher = Pattern.compile(regex).matcher(cellphoneNumber);
            if (matcher.matches()) {
                returnValue = true;
                if (cellphoneNumber.startsWith("010")) {
                    if (cellphoneNumber.replace("-", "").length() != 11) {
                        returnValue = false;
                    }
                }
            }
        } catch (Exception e) {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * The field is filled only when the device number passes validation. On any exception the
     * field is left unchanged.
     */
    public final void getPhoneNumber() {
        try {

            strPhoneNumber = a0.getLine2NumberLocaleRemove(this);
            strPhoneNumber = a0.getPhoneNumberWithHyphen(strPhoneNumber);

            if (isValidCellPhoneNumber(strPhoneNumber)) {
                mETPhoneNumber.setText(strPhoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Writes -2 to both counters before teardown.
        nSMSLimitSecond = -2;
        nARSLimitSecond = -2;

        if(mAuthConfirmReceiver != null){
            unregisterReceiver(mAuthConfirmReceiver);
        }

        if (telephonyManager != null) {
            try {
                // Unregisters through the same API that registerPhoneListener chose for this SDK
                // level.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    if (mCustomTelephonyCallback != null) {
                        telephonyManager.unregisterTelephonyCallback(mCustomTelephonyCallback);
                    }
                } else {
                    telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isPhoneListenerRegistered = false;

        if(onGlobalLayoutListener != null){
            mAuthConfirmLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        super.onDestroy();
    }

    public ReSendListener reSendListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Regardless of resultCode, if overlay permission is still missing, play lock is turned
        // off in both the checkbox and the preference before moving on.
        if (requestCode == 100) {
            if (!Settings.canDrawOverlays(this)) {
                chkPlayLockOn.setChecked(false);
                pref.setPlayLockOn(false);

                Toast.makeText(this, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show();
                startSettingAccountMngActivity(false);
            } else {
                startSettingAccountMngActivity(true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing account screen instead of stacking a new one,
     * and this screen finishes.
     */
    public final void startSettingAccountMngActivity(boolean isAllowed) {
        Intent intent = new Intent();
        intent.setClass(this, NXAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
            Bundle bundleExternal = getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");

            // The landing bundle is forwarded with "showsimpleauth" set to false unless the key
            // was already there.
            if (bundleExternal != null && !bundleExternal.containsKey("showsimpleauth")) {
                // Simple auth stays off unless it was set explicitly
                bundleExternal.putBoolean("showsimpleauth", false);
            }
            intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundleExternal);
        }
        intent.putExtra("hasBackButton", false);
        intent.putExtra("isGrantedDrawOverlay", isAllowed);
        NXPStartActivity(intent, true);
        NXPFinish();
    }

    // Verifies the entered code, then registers the user
    public final void onConfirmBtnClick() {
        showLoadingDialog();
        try {
            String udid = NXPNativeUtil.getCacheUDID(NXPAuthConfirmActivity.this);

            NXRetrofitAPI api = new NXRetrofitAPI(this, NXPConfirmSecretCodeInfo.class, NXRetrofitAPI.CRYPTTYPE.COMMON);
            HashMap<String, Object> params = new HashMap<>();
            params.put("ctn", strPhoneNumber);
            params.put("smsConfirmCode", edConfirmNum.getText());
            params.put("udid", udid);
            // Captured when the request is sent, and saved as the play lock preference after
            // registration succeeds.
            final boolean checked = chkPlayLockOn.isChecked();
            api.request("/svc/confirmSecretCode.nx", params, new NXRetrofitAPI.NXAPIListener() {
                @Override
                public void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception e) {
                    dismissLoadingDialog();
                    // Codes 1296 and 1297 show the server message in a dialog. Every other failure
                    // re-enables the number field and retry button for a new attempt.
                    if (errorCode == 1296 || errorCode == 1297) {
                        NXPAlertDialog dialog = new NXPAlertDialog(NXPAuthConfirmActivity.this);
                        dialog.setMessage(errorMsg);
                        dialog.setConfirmButton(new AlertConfirmListener(this,dialog,16));
                        dialog.show();
                    } else {
                        retryBtn.setEnabled(true);
                        mETPhoneNumber.setEnabledAll(true);
                        retryBtn.setText(R.string.phone_validate_number_request_retry);
                        retryBtn.setTextColor(Color.WHITE);
                        edConfirmNum.setText("");
                        nSMSLimitSecond = -2;
                        nARSLimitSecond = -2;
                        showErrorAlertMessage(errorCode, errorMsg, null, false);
                    }
                }

                @Override
                public void onComplete(NXPAPIResult result) {
                    NXPConfirmSecretCodeInfo info = (NXPConfirmSecretCodeInfo) result;

                    edConfirmNum.setText("");

                    try{
                        // Normalizes the number to international form: "010-1234-5678" gives
                        // "01012345678", then the leading 0 is replaced by 82, giving
                        // "821012345678". An empty result becomes null.
                        String strCTN2 = strPhoneNumber.replaceAll("[^\\p{Digit}]","");
                        if(strCTN2 == null || strCTN2.equalsIgnoreCase("")){
                            strCTN2 = null;
                        }else{
                            if(strCTN2.indexOf("82", 0) != 0){
                                strCTN2 = "82" + strCTN2.substring(1,strCTN2.length());
                            }
                        }

                        // Any exception here is swallowed, so "ctnHash" may keep its old value or
                        // stay "" when registration reads it.
                        String hashValue = a2.encHmacSha256ToBase64String(strCTN2);
                        // commit() writes synchronously, so "ctnHash" is in place before the
                        // registration parameters read it below.
                        pref.getEditor().putString("CTN", strPhoneNumber).commit();
                        pref.getEditor().putString("ctnHash", hashValue).commit();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    String udid = "";
                    try {
                        udid = NXPNativeUtil.getCacheUDID(NXPAuthConfirmActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int newUserFlag = 0;
                    // Existing users get their token and playID stored now. A new user ("1") is
                    // sent isAgree "1".
                    if(!info.isNewUser.equals("1")){
                        AuthPrefWriter.write(pref,"ACCESSTOKEN", info.accessToken );
                        AuthPrefWriter.write(pref,"playID", info.playID );
                        newUserFlag = 0;
                    }else{
                        newUserFlag = 1;
                    }

                    NXRetrofitAPI api = new NXRetrofitAPI(NXPAuthConfirmActivity.this, NXPRegisterInfo.class, NXRetrofitAPI.CRYPTTYPE.COMMON);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ctnHash", pref.getPref().getString("ctnHash", ""));
                    params.put("nickname", null);
                    params.put("pushKey", "");
                    params.put("udid", udid);
                    params.put("isAgree", newUserFlag == 0 ? "0" : "1");
                    params.put("advertiseFlag", pref.getReceiveAdMessage());
                    params.put("locationBasedFlag",pref.getPref().getBoolean("agreeeRequestUserLocation", false));

                    api.request("/svc/registerNXP.nx", params, new NXRetrofitAPI.NXAPIListener() {
                        @Override
                        public void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception e) {
                            dismissLoadingDialog();
                            if (errorCode == 1296 || errorCode == 1297) {
                                NXPAlertDialog dialog = new NXPAlertDialog(NXPAuthConfirmActivity.this);
                                dialog.setMessage(errorMsg);
                                dialog.setConfirmButton(new AlertConfirmListener(this,dialog,17));
                                dialog.show();
                            } else {
                                edConfirmNum.setText("");
                                showErrorAlertMessage(errorCode, errorMsg, null, false);
                            }

                            // This check runs after the alert above, so 1001 and 1003 both show an
                            // error and reopen number entry.
                            if (errorCode == 1001 || errorCode == 1003) {
                                retryBtn.setEnabled(true);
                                mETPhoneNumber.setEnabledAll(true);
                                edConfirmNum.setText("");
                                nSMSLimitSecond = -2;
                                nARSLimitSecond = -2;
                            }
                        }

                        @Override
                        public void onComplete(NXPAPIResult result) {
                            NXPRegisterInfo info = (NXPRegisterInfo) result;
                            dismissLoadingDialog();

                            edConfirmNum.setText("");

                            try {
                                new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new QrDecodeCallback(NXPAuthConfirmActivity.this, 11));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Token and playID are overwritten only with non-empty values, keeping
                            // any saved after confirmation.
                            if (info.accessToken != null && info.accessToken.length() > 0) {
                                AuthPrefWriter.write(pref,"ACCESSTOKEN", info.accessToken);
                            }

                            if (info.playID != null && info.playID.length() > 0) {
                                AuthPrefWriter.write(pref,"playID",info.playID);
                            }

                            AuthPrefWriter.write(pref,"playCode", info.playCode);

                            boolean receiveAdMessage = pref.getReceiveAdMessage();

                            long todayDay = System.currentTimeMillis();
                            Date date = new Date(todayDay);
                            // Today's date in yyyy-MM-dd is inserted into the ad-consent toast.
                            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd");
                            String strDay = sdfNow.format(date);
                            String toastMsg = "";
                            if (receiveAdMessage) {
                                toastMsg = String.format(getResources().getString(R.string.config_alarm_receive_ad_message_toast_true), strDay);
                            } else {
                                toastMsg = String.format(getResources().getString(R.string.config_alarm_receive_ad_message_toast_false), strDay);
                            }
                            Toast.makeText(NXPAuthConfirmActivity.this, toastMsg, Toast.LENGTH_SHORT).show();

                            pref.setPlayLockOn(checked);

                            // On Android 10 and later, with play lock checked and no overlay
                            // permission, a dialog is shown instead of leaving the screen.
                            // Otherwise the account screen opens directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    && !Settings.canDrawOverlays(NXPAuthConfirmActivity.this)
                                    && chkPlayLockOn.isChecked()) {
                                try {
                                    final NXPDrawOverlaySettingAlertDialog dialog = new NXPDrawOverlaySettingAlertDialog(NXPAuthConfirmActivity.this);
                                    // Not cancelable, so the user must pick either the settings
                                    // button or the not-use button.
                                    dialog.setCancelable(false);
                                    dialog.messageTextView.setText(R.string.draw_overlay_setting_msg1);
                                    String strSetting = getString(R.string.permission_setting);
                                    DrawOverlayDialogListener settingListener = new DrawOverlayDialogListener(NXPAuthConfirmActivity.this,dialog,0);
                                    dialog.positiveButton.setText(strSetting);
                                    dialog.positiveListener = settingListener;
                                    String strExit = getString(R.string.draw_overlay_not_use);
                                    DrawOverlayDialogListener exitListener = new DrawOverlayDialogListener(NXPAuthConfirmActivity.this,dialog,1);
                                    dialog.negativeButton.setText(strExit);
                                    dialog.negativeListener = exitListener;
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                        && Settings.canDrawOverlays(NXPAuthConfirmActivity.this)) {
                                    startSettingAccountMngActivity(true);
                                } else {
                                    startSettingAccountMngActivity(false);
                                }
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    public final void onSMSHelpBtnClick() {

        Intent intent = new Intent(this, NXPAuthHelpActivity.class);
        super.NXPStartActivity(intent,true);

    }

    @Override
    public final void handleBackPress(){

        // Going back reopens the terms screen and tells it to clear the phone number.
        Intent intent = new Intent();
        intent.setClass(this, NXPTermsActivity.class);
        intent.putExtra("clearPhoneNumber", true);
        startActivity(intent);
        super.handleBackPress();

    }

    /**
     * Registers at most once. On Android 12 and later, the callback is built once but registered
     * only with READ_PHONE_STATE granted. Until then the flag stays false, so a later call can
     * retry.
     */
    public final void registerPhoneListener() {
        if (!isPhoneListenerRegistered) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                isPhoneListenerRegistered = true;
            } else {
                if (mCustomTelephonyCallback == null) {
                    UploadDataProviders$2 listener = new UploadDataProviders$2(this, 3);
                    NXPRockService.CustomTelephonyCallback callback = new NXPRockService.CustomTelephonyCallback(1);
                    callback.mCallBack = listener;
                    mCustomTelephonyCallback = callback;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager.registerTelephonyCallback(getMainExecutor(), mCustomTelephonyCallback);
                    isPhoneListenerRegistered = true;
                }
            }
        }
    }
}
