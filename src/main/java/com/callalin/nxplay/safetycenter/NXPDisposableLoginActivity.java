/*
 * Shows an eight-digit one-time login number for the account displayed at the top and renews it on
 * a one-minute countdown. On create the account is checked: accounts not enabled for this login
 * get an alert that closes the screen, and the others go to getPCBangOTPToken. That method fetches
 * a server token, shows it and starts a Timer that ticks every mInterval ms. Each tick sends a
 * message to handler, which counts secondsLeft down. At zero, handler derives the next number from
 * the token with HMAC-SHA256 for up to four renewals, then viewTimerRefresh stops the timer and
 * shows a retry button that fetches a new token. onDestroy cancels the Timer.
 */
package com.callalin.nxplay.safetycenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPErrorResult;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPOTPLoginEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import com.callalin.nxplay.util.NXPCrypto;
import com.callalin.nxplay.util.NXPDeviceUtil;

public class NXPDisposableLoginActivity extends NXPActivity {

    /**
     * The last token from the server, used as the source of every derived number until the next
     * fetch.
     */
    public String mParentOTPNumber = "";
    /**
     * The number currently shown.
     */
    public String mCreatedOtpNumber = "";
    /**
     * The number of expiries since the last token. It is also the text fed into the HMAC, so
     * renewals one to four use "1" to "4".
     */
    public int mCreatedCount= 0;

    /**
     * Timer period in ms, also the divisor that turns seconds into progress ticks.
     */
    public final  int mInterval =1000;
    public final int defaultSecond = 60;
    /**
     * Counts down from 60 and is reset to 60 at each expiry.
     */
    public int secondsLeft= 60;

    /**
     * Non-null only while the countdown runs, so getPCBangOTPToken starts a new Timer only when
     * none exists.
     */
    public Timer mTimer = null;
    public TextView txtRefreshing;
    public View ly_ticks;
    public ProgressBar progressBar;


    /**
     * Mirrors btnRetry's visibility; onCreate contacts the server only while it is GONE.
     */
    public int mRetryBtnVisibleStatus=View.GONE;

    public View mBackBtnLayout;
    public TextView mTextOTPNumberFirst;
    public TextView mTextOTPNumberLast;
    public TextView mTextTimerTicks;
    public Button btnHelp;
    public View btnRetry;
    public Button btnShortCut;

    @NonNull
    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLabels();

        float widthDpi = getResources().getDisplayMetrics().densityDpi;

        // A 320 dpi screen whose height from NXPDeviceUtil.getScreenHeight is at most 1024 gets
        // the _1024 layout; at 320 dpi with a height of 1280 the default layout is used.
        if(widthDpi == 320 && NXPDeviceUtil.getScreenHeight(getWindowManager())<= 1024) {
            super.setContentView(R.layout.activity_disposable_login_layout_1024);
        }else {
            super.setContentView(R.layout.activity_disposable_login_layout);
        }

        mBackBtnLayout= findViewById(R.id.back_btn_layout);
        TextView mTextNexonID = (TextView) findViewById(R.id.txtLoginID);
        mTextNexonID.setText(pref.getNexonComID());
        mTextOTPNumberFirst = (TextView) findViewById(R.id.txtOTPFirst);
        mTextOTPNumberLast = (TextView) findViewById(R.id.txtOTPLast);
        mTextTimerTicks = (TextView) findViewById(R.id.txtTimerTicks);
        txtRefreshing = (TextView) findViewById(R.id.txtRefreshing);
        ly_ticks = findViewById(R.id.ly_ticks);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar stays at 0 until a number is shown.
        progressBar.setProgress(0);
        btnHelp = (Button) findViewById(R.id.btnHelp);
        btnRetry = (View) findViewById(R.id.btnRetry);
        btnShortCut = (Button) findViewById(R.id.btnShortCut);

        mBackBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NXPDisposableLoginActivity.this, NXPDisposableLoginTutorialActivity.class);
                startActivity(intent);
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPCBangOTPToken();
            }
        });

        btnShortCut.setOnClickListener(new NXPStepShortcutButtonClickListener(this));

        // With no timer and no retry pending, the account is checked first; otherwise only the
        // retry button is shown.
        if(this.mTimer==null ){
            if(this.mRetryBtnVisibleStatus==View.GONE) {
                showLoadingDialog();

                NXRetrofitAPI<NXPNXAccountEntity> apiCheckNexonComAccount = new NXRetrofitAPI<>(NXPDisposableLoginActivity.this, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                apiCheckNexonComAccount.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXRetrofitCallback<NXPNXAccountEntity>() {
                    @Override
                    public void onSuccess(final NXPNXAccountEntity body) {
                        //Handle Nexon com account
                        if(body == null){
                            // A missing body gets a one-button alert that closes the screen.
                            showAlertMessage("", notiLoginNexonComNoMessageLabel, "", "", true);
                        }
                        else{
                            // Accounts not enabled for this login get a two-button alert: type 0,
                            // with the account ID formatted in, when hasNXAccount is false, and
                            // type 1 otherwise. Both alerts close the screen.
                            if(body.isDisposableLoginUser == false){
                                // check nexon com account
                                if(body.hasNXAccount == false){
                                    //UserEmail
                                    showAlertMessage("", String.format(disposableLoginUserEmailOrPasswordLabel,pref.getNexonComID()), disposableLoginUserEmailOrPasswordButtonLabel, disposableLoginUserEmailOrPasswordCancelButtonLabel, 0);
                                }else{
                                    //UserPassword
                                    showAlertMessage("", disposableLoginUserEmailOrPasswordLabel2, notiLoginNexonComCancelButtonLabel, disposableLoginUserEmailOrPasswordCancelButtonLabel2, 1);
                                }

                            }else{
                                //Handle Valid User
                                getPCBangOTPToken();
                            }
                        }

                    }

                    @Override
                    public void onError(NXPErrorResult errorResult, Throwable t) {
                        // The same error handling is used for both requests on this screen.
                        showAlertMessageWithCookieHandle(errorResult, 0, t);
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });
            }else{
                btnRetry.setVisibility(View.VISIBLE);
                this.mRetryBtnVisibleStatus=View.VISIBLE;
            }
        }

        PlayLog playLog = new PlayLog((this));
        playLog.SendA2SViewLog("SingleUseLogin", null, null);
    }

    /**
     * Shows the loading dialog and requests a new token. On success it shows the token, resets the
     * renewal count and the 60-second countdown, and starts the Timer if none is running. A
     * missing body or an empty token instead shows an alert that closes the screen. It is called
     * from onCreate for enabled accounts and from the retry button.
     */
    public final void getPCBangOTPToken(){
        showLoadingDialog();

        NXRetrofitAPI<NXPOTPLoginEntity> apiOTPLogin = new NXRetrofitAPI<>(NXPDisposableLoginActivity.this, NXPOTPLoginEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        apiOTPLogin.request("/svc/getOTPForPCBangLogin.nx", null, new NXRetrofitAPI.NXRetrofitCallback<NXPOTPLoginEntity>() {
            @Override
            public void onSuccess(final NXPOTPLoginEntity body) {
                if(body == null){
                    showAlertMessage("", notiLoginNexonComNoMessageLabel, "", "", true);
                }else{
                    String otpToken = body.getOTPToken();

                    // Returns before any state changes, so no countdown starts.
                    if(otpToken == null || otpToken.isEmpty())
                    {
                        //No token anymore
                        showAlertMessage("", notiCreateAnonymousOTPNoTokenMessageLabel, "", "", true);

                        return;
                    }

                    // Creating Anonymous OTP Number
                    mCreatedOtpNumber = createAnonymousOTPNumber(otpToken);
                    // Resets the count so the first renewal hashes "1".
                    mCreatedCount = 0;

                    if(mInterval==0){
                        showAlertMessage("", notiTimeIntervalIsZeroMessageLabel, "", "", true);
                        secondsLeft=60;

                        mTextTimerTicks.setText(String.valueOf(secondsLeft) );
                        progressBar.setProgress(0);

                        viewOTPNumber(mCreatedOtpNumber);

                        return;
                    }

                    viewOTPNumber(mCreatedOtpNumber);
                    // Shows the countdown and hides retry for the new number.
                    ly_ticks.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.GONE);
                    mRetryBtnVisibleStatus = View.GONE;

                    secondsLeft = defaultSecond;
                    mTextTimerTicks.setText(String.valueOf(secondsLeft) );
                    // With mInterval 1000: 60 * 1000 / 1000 = 60 ticks.
                    int leftTicks = (int)(defaultSecond * 1000)/mInterval;
                    progressBar.setProgress(leftTicks);
                    // Creating TimerTask
                    mTimerTask=new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    };

                    // If a Timer is already running, the new task is stored but not scheduled, and
                    // the running Timer keeps its task. A new Timer fires first after mInterval
                    // and then every mInterval.
                    if(mTimer == null) {
                        mTimer = new Timer();
                        mTimer.scheduleAtFixedRate(mTimerTask,mInterval, mInterval);
                    }
                }
            }

            @Override
            public void onError(NXPErrorResult errorResult, Throwable t) {
                showAlertMessageWithCookieHandle(errorResult, 0, t);
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    // Counts the OTP timer down once per tick and renews the number when it runs out
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // One second is removed per tick.
            secondsLeft = secondsLeft-1;

            // For example, 45 seconds gives 45 * 1000 / 1000 = 45 ticks on the bar.
            int leftTicks = (int)(secondsLeft * 1000)/mInterval ;

            mTextTimerTicks.setText(String.valueOf(secondsLeft));
            progressBar.setProgress(leftTicks);

            // At zero the display resets to 60 with an empty bar, and the next tick shows 59.
            if(secondsLeft==0){
                secondsLeft=60;
                mTextTimerTicks.setText(String.valueOf(secondsLeft) );
                progressBar.setProgress(0);

                mCreatedCount++;

                // The count goes 1 to 4 across the renewals, and the fifth expiry calls
                // viewTimerRefresh, so one token covers five minutes of numbers.
                if(mCreatedCount < 5){

                    // The empty token makes createAnonymousOTPNumber derive a number from
                    // mParentOTPNumber and the count just incremented, so the increment must come
                    // first.
                    mCreatedOtpNumber = createAnonymousOTPNumber("");

                    viewOTPNumber(mCreatedOtpNumber);
                }else {

                    viewTimerRefresh();
                }
            }
        }

    };

    /**
     * Assigned in getPCBangOTPToken and scheduled only when a new Timer is created.
     */
    public TimerTask mTimerTask;

    /**
     * View Refresh OTP Number
     */
    public final void viewTimerRefresh(){

        // Hides the countdown and the refreshing text.
        ly_ticks.setVisibility(View.GONE);
        txtRefreshing.setVisibility(View.GONE);

        // A cancelled Timer can't schedule tasks again, so the field is cleared and the next
        // getPCBangOTPToken creates a new one.
        if (this.mTimer !=null) {
            mTimer.cancel();
            mTimer = null;
        }
        btnRetry.setVisibility(View.VISIBLE);
        this.mRetryBtnVisibleStatus=View.VISIBLE;

        // Replaces the old number with dashes.
        viewOTPNumber(null);

        mCreatedCount = 0;
    }

    /**
     * View Create OTP Number
     */
    public final void viewOTPNumber(String otpNumber)
    {
        // For example, "12345678" shows as "1234" and "5678" in black at 46dip. Anything that
        // fails the check shows as "- - - -" in grey at 38dip.
        if (n.isNotNull(otpNumber) && otpNumber.length() == 8) {
            this.mTextOTPNumberFirst.setText(otpNumber.substring(0, 4));
            this.mTextOTPNumberLast.setText(otpNumber.substring(4, 8));

            this.mTextOTPNumberFirst.setTextColor(Color.parseColor("#000000"));
            this.mTextOTPNumberLast.setTextColor(Color.parseColor("#000000"));
            this.mTextOTPNumberFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
            this.mTextOTPNumberLast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);

        } else {
            this.mTextOTPNumberFirst.setText("- - - -");
            this.mTextOTPNumberLast.setText("- - - -");

            this.mTextOTPNumberFirst.setTextColor(Color.parseColor("#bbbbbb"));
            this.mTextOTPNumberLast.setTextColor(Color.parseColor("#bbbbbb"));
            this.mTextOTPNumberFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
            this.mTextOTPNumberLast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try
        {
            // Stops the ticks once the screen is destroyed.
            if (this.mTimer != null) {
                this.mTimer.cancel();
                this.mTimer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // The texts of the screen's alerts, read from the resources when the screen is created.
    public String notiLoginNexonComNoMessageLabel;
    public String notiLoginNexonComCancelButtonLabel;
    public String notiCreateAnonymousOTPNoTokenMessageLabel;
    public String notiTimeIntervalIsZeroMessageLabel;
    public String disposableLoginUserEmailOrPasswordLabel;
    public String disposableLoginUserEmailOrPasswordLabel2;
    public String disposableLoginUserEmailOrPasswordButtonLabel;
    public String disposableLoginUserEmailOrPasswordCancelButtonLabel;
    public String disposableLoginUserEmailOrPasswordCancelButtonLabel2;

    /**
     * Called first in onCreate, so every label is set before any alert can show. Both cancel
     * labels read cancel_btn.
     */
    public final void loadLabels() {
        notiLoginNexonComNoMessageLabel = getString(R.string.disposable_login_no_account_message);
        notiLoginNexonComCancelButtonLabel = getString(R.string.disposable_login_set_password_button);
        notiCreateAnonymousOTPNoTokenMessageLabel = getString(R.string.disposable_login_no_token_message);
        notiTimeIntervalIsZeroMessageLabel = getString(R.string.disposable_login_no_interval_message);
        disposableLoginUserEmailOrPasswordLabel = getString(R.string.disposable_login_need_email_message);
        disposableLoginUserEmailOrPasswordLabel2 = getString(R.string.disposable_login_need_password_message);
        disposableLoginUserEmailOrPasswordButtonLabel = getString(R.string.disposable_login_register_email_button);
        disposableLoginUserEmailOrPasswordCancelButtonLabel = getString(R.string.cancel_btn);
        disposableLoginUserEmailOrPasswordCancelButtonLabel2 = getString(R.string.cancel_btn);
    }

    /**
     * One-button alert (positive, or the confirm text when empty). With finishOnConfirm the
     * screen closes with it: it has no number to show.
     */
    public final void showAlertMessage(String title, String message, String positive, String negative, final boolean finishOnConfirm) {
        NXPAlertDialog dialog = new NXPAlertDialog(this);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Not cancellable, so the dialog can be left only through its button, and finishOnConfirm
        // can't be skipped with back.
        dialog.setCancelable(false);
        // An empty positive text falls back to confirm_btn.
        dialog.setConfirmButton(TextUtils.isEmpty(positive) ? getString(R.string.confirm_btn) : positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (finishOnConfirm) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The alert for an account that can't use disposable login yet (type 0: no email registered,
     * 1: no password set). Both buttons close the screen: the account has to be completed on the
     * Nexon account's own pages first.
     */
    public final void showAlertMessage(String title, String message, String positive, String negative, int type) {
        NXPAlertDialog dialog = new NXPAlertDialog(this);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Not cancellable, so the screen can be left only through one of the two buttons.
        dialog.setCancelable(false);
        DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                finish();
            }
        };
        // Both buttons share one listener, so either choice dismisses the dialog and finishes the
        // screen.
        dialog.setPositiveButton(positive, close);
        dialog.setNegativeButton(negative, close);
        dialog.show();
    }

    /**
     * A failed account or number request: the server's (or the network's) error, whose confirm
     * closes the screen.
     */
    public final void showAlertMessageWithCookieHandle(NXPErrorResult errorResult, int type, Throwable t) {
        // With no server result, the alert shows NXPAPI_ERROR with the throwable's message, or
        // null if there is no throwable.
        if (errorResult == null) {
            showErrorAlertMessage(NXRetrofitAPI.NXPAPI_ERROR, t == null ? null : t.getMessage(), null, true);
            return;
        }
        showErrorAlertMessage(errorResult.errorCode, errorResult.errorText, null, true);
    }

    /**
     * The number to show. The server's token is its one-time number for the first minute: it is
     * shown and kept as the parent number. A renewal (an empty token, at the mCreatedCount-th
     * expiry) derives that minute's number from the parent number as an HOTP does (RFC 4226: the
     * HMAC of the step cut to eight digits), so the server that gave the token knows each one.
     */
    public final String createAnonymousOTPNumber(String otpToken) {
        // A non-empty token is stored and returned unchanged.
        if (!TextUtils.isEmpty(otpToken)) {
            mParentOTPNumber = otpToken;
            return otpToken;
        }
        try {
            // HMAC-SHA256, through NXPCrypto.encHmacSha256, of the parent number and the count as
            // decimal text.
            byte[] mac = NXPCrypto.encHmacSha256(mParentOTPNumber, String.valueOf(mCreatedCount));
            // The offset is the low four bits of the last byte, from 0 to 15; with the 32-byte
            // SHA-256 output, at + 3 is at most 18, which stays in range.
            int at = mac[mac.length - 1] & 0x0f;
            // Masking the first byte with 0x7f clears the sign bit, so code is a non-negative
            // 31-bit value from 0 to 2147483647.
            int code = (mac[at] & 0x7f) << 24 | (mac[at + 1] & 0xff) << 16 | (mac[at + 2] & 0xff) << 8 | (mac[at + 3] & 0xff);
            // The remainder keeps the last eight decimal digits, and %08d pads with zeros: 1234567
            // becomes "01234567". Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%08d", code % 100000000);
        } catch (Exception e) {
            return null;
        }
    }
}
