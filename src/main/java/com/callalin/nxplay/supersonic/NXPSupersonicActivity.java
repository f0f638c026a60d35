/*
 * Drives a rewards screen. On create and on each pull-to-refresh, initProcess fetches attendance
 * info, stores the daily-check and ad counts in fields, and updateButtonsState turns them into the
 * daily button's label and enabled state. Pressing the daily button runs an advertising-ID check,
 * then requestAttendance posts attendance type 1 and reloads through initProcess on success. When
 * the server reports native ads, a second advertising-ID check leads to initZenvitec, which sets
 * the ad SDK user profile, loads one native ad and binds it in populateAd; a reward from that ad
 * is reported as attendance type 4. Server and SDK failures end in confirm-only dialogs that
 * either rerun initProcess or finish the activity.
 */
package com.callalin.nxplay.supersonic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzbenefit.buzznative.BuzzMediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.BuzzAdNative;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdRequest;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder;
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView;
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult;
import com.zenvitec.sdk.ZenvitecSdk;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPAttendanceInfo;
import com.callalin.nxplay.entity.NXPAttendanceReturnValue;
import com.callalin.nxplay.entity.NXPReqeustAttendance;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.pointcharge.NXPAdIDOptOutConfirmDialog;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

/**
 * pref, showLoadingDialog, dismissLoadingDialog and showErrorAlertMessage are not declared in this
 * class and come from the NXPActivity superclass.
 */
public class NXPSupersonicActivity extends NXPActivity {
    /**
     * Values sent as attendanceType: 1 by doDailyApply for the daily button, and 4 by onRewarded
     * for a rewarded native ad.
     */
    private final int ATTENDANCETYPE_DAILYAD = 1;
    private final int ATTENDANCETYPE_NATIVE = 4;

    private TextView layout_daily_ad_button;
    private View layout_description;
    private NXPTextView text_description;
    private SupersonicLoadingDialog mAdLoadingDialog;
    private View zenvitecLayout, nativeADEmptyLayout;
    private BuzzNativeAdView nativeAdView;
    private CustomCtaView customCtaLayout;
    private TextView morePointBtn;
    /**
     * Stays true until the first successful attendance response, so onResume and onPause leave the
     * loading label set by initProcess in place until real data exists.
     */
    private boolean mIsFirst = true;
    /**
     * The only running ad-loading countdown; startLoadingTimer replaces it and stopLoadingTimer
     * cancels and clears it.
     */
    private CountDownTimer mLoadingTimer;
    /**
     * Token from the last requestAttendance response, sent back by completeAttendance; initProcess
     * resets it before every fetch.
     */
    private String mTokenKey;
    private boolean mIsDailyCheckFinished;
    /**
     * -1 means not loaded and is restored by initProcess before each fetch; updateButtonsState
     * treats only 0 specially, so -1 and any positive count both leave the button enabled.
     */
    private int mDailyCheckCount = -1;
    /**
     * Native and feed ad counts start at -1 and, unlike the daily fields, are not reset by
     * initProcess, so a refresh keeps the old values until the new response arrives; any value
     * below 1 counts as none.
     */
    private int mNativeADCount = -1;
    private int mFeedADCount = -1;
    /**
     * Asks populateAd to open the feed at once; it is consumed a single time so later refreshes do
     * not reopen the feed.
     */
    private boolean isLaunchZenvitecFeed;
    /**
     * Set in onCreate only after the finish-request check passes, so resume and pause do nothing
     * for an activity that closed on launch.
     */
    private boolean mIsVersionCheck = false;
    private NXPSwipeRefreshLayout mSwipeRefreshLayout;
    private NXPCommonHeaderView mNXPCommonHeaderView;
    /**
     * Registered against the SDK's session-ready filter in setUserProifleZenvitec and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver sessionReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supersonic);
        // An isFinishActivity extra of true closes the activity after the layout is set but before
        // any view lookup or network call; the return keeps initViews and initProcess from
        // running.
        if(getIntent() != null){
            if(getIntent().getBooleanExtra("isFinishActivity", false)){
                this.finish();
                return;
            }
        }
        // The flag is acted on later in populateAd, after the attendance response has wired the
        // more-points row.
        isLaunchZenvitecFeed = getIntent().getBooleanExtra("isLaunchZenvitecFeed", false);
        mIsVersionCheck = true;
        // initViews must run first because initProcess writes to the daily button and the swipe
        // layout that it looks up.
        initViews();
        initProcess();
        // The view log is sent once per creation, not on each refresh.
        new PlayLog(this).SendA2SViewLog("Supersonic", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initViews() {
        mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        mNXPCommonHeaderView.setText(getString(R.string.interstitial_pointcharge_list_bonus_group_title));

        zenvitecLayout = (View) findViewById(R.id.layout_zenvitec_box);
        nativeAdView = (BuzzNativeAdView) findViewById(R.id.native_ad_view);
        nativeADEmptyLayout = findViewById(R.id.nativeADEmptyLayout);

        // The CTA view is found inside the native ad view because populateAd binds it as the ad's
        // call-to-action and onParticipated restyles it.
        customCtaLayout = (CustomCtaView) nativeAdView.findViewById(R.id.custom_cta_layout);
        morePointBtn = (TextView) findViewById(R.id.more_point_btn);
        layout_description = (View) findViewById(R.id.layout_description);
        text_description = (NXPTextView) findViewById(R.id.text_description);

        layout_daily_ad_button = (TextView) findViewById(R.id.layout_daily_ad_button);

        // Created once and reused; the show and dismiss helpers check isShowing, so repeated calls
        // do no harm.
        mAdLoadingDialog = SupersonicLoadingDialog.getDialog(this, false);

        mSwipeRefreshLayout = (NXPSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull reruns the whole attendance fetch; the callbacks stop the spinner on every
        // outcome except a null body, which finishes the activity instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initProcess();
            }
        });
    }

    private void initZenvitec(){
        // Only an under-age value of 0 sets the profile and loads the ad; any other value hides
        // the whole ad box. It is reached from checkZenvitecADID or from the consent confirm
        // listener.
        if(pref.getIsUnderAge() == 0){
            setUserProifleZenvitec();
            loadNativeAd();
        }else{
            zenvitecLayout.setVisibility(View.GONE);
        }
    }

    private void setUserProifleZenvitec(){
        // Sex code 2 maps to female; code 1 and every other value fall back to male.
        UserProfile.Gender gender = UserProfile.Gender.MALE;
        if(pref.getSexCode() != 1){
            if(pref.getSexCode() == 2){
                gender = UserProfile.Gender.FEMALE;
            }
        }

        // Uses the encrypted ID that initProcess saved from the attendance response; the last
        // three arguments are passed as null.
        ZenvitecSdk.setUserProfile(pref.getEncId(), gender, pref.getBirthYear(), null, null, null);
        registerSessionReadyReceiver();

        // Consent is granted to the SDK every time the profile is set, and every path here runs
        // only after the advertising-ID check reports agreement or the user confirms the dialog.
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
    }

    private void initProcess() {
        // Resets the daily state before the request, so a failed fetch leaves updateButtonsState
        // with the not-loaded values rather than stale ones.
        mDailyCheckCount = -1;
        mIsDailyCheckFinished = false;
        mTokenKey = "";

        // A white loading button stays in place until updateButtonsState restyles it from the
        // response.
        layout_daily_ad_button.setBackgroundColor(Color.parseColor("#ffffff"));
        layout_daily_ad_button.setText(getString(R.string.interstitial_loading_text));
        layout_daily_ad_button.setTextColor(Color.parseColor("#17191d"));
        // Cancels any pending ad-loading timeout so its dialog cannot fire in the middle of a
        // refresh.
        stopLoadingTimer();
        // The general loading dialog covers the fetch, and the ad-loading dialog is closed because
        // a refresh can start from an ad flow that left it open.
        showLoadingDialog();
        dismissADLoadingDialog();

        // Fetches attendance info with no request parameters.
        new NXRetrofitAPI<NXPAttendanceInfo>(this, NXPAttendanceInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/getAttendanceInfo.nx", null, new NXRetrofitAPI.NXAPIListener<NXPAttendanceInfo>() {
            @Override
            public void onError(int nErrorCode, String rstMSG, NXPAttendanceInfo object, Exception ex) {
                dismissLoadingDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorAlertMessage(nErrorCode, rstMSG, null, true);
            }

            @Override
            public void onComplete(NXPAttendanceInfo object) {
                if (object != null) {
                    // Return value 100001 stores the service as off and any other value clears it,
                    // so the stored flag always follows the latest response.
                    if (object.getReturnValue() == 100001) {
                        pref.setAttendanceServiceOff(true);
                    }else{
                        pref.setAttendanceServiceOff(false);
                    }
                    // Only 1 is a usable response; every other value goes to
                    // showAlertDialogByReturnValue, which picks the message and decides between
                    // retrying and finishing.
                    if (object.getReturnValue() == 1) {
                        // The description is trimmed, so text made only of whitespace counts as
                        // empty and hides the description box.
                        String description = object.getDescription().trim();

                        mDailyCheckCount = object.getDailyCheckCount();
                        mIsDailyCheckFinished = object.getDailyCheckFinished();
                        mNativeADCount = object.getNativeCount();
                        mFeedADCount = object.getFeedCount();

                        if(TextUtils.isEmpty(description)){
                            layout_description.setVisibility(View.GONE);
                        }else{
                            text_description.setTextWithInAppLink(description);
                            layout_description.setVisibility(View.VISIBLE);
                        }

                        // Button state is applied before mIsFirst is cleared; from then on, resume
                        // and pause reapply it from the stored fields.
                        updateButtonsState();
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIsFirst = false;
                        // The encrypted ID is saved for setUserProifleZenvitec, which runs later
                        // in the advertising-ID flow.
                        pref.setEncId(object.getEncID());

                        // A native count below 1 shows the empty placeholder and skips the ad ID
                        // check; with feed ads the more-point button is still wired. Otherwise the
                        // native ad loads only after checkZenvitecADID passes.
                        if(mNativeADCount < 1){
                            zenvitecLayout.setVisibility(View.VISIBLE);
                            nativeADEmptyLayout.setVisibility(View.VISIBLE);
                            nativeAdView.setVisibility(View.GONE);
                            if(mFeedADCount > 0){
                                populateAd(null);
                            }
                        }else{
                            zenvitecLayout.setVisibility(View.VISIBLE);
                            nativeADEmptyLayout.setVisibility(View.GONE);
                            checkZenvitecADID();
                        }

                        // Runs after either branch: with native 0 and feed 0 the box made visible
                        // above is hidden again and populateAd is never called, while native 0 and
                        // feed 3 keep the box with its empty placeholder and a wired more-points
                        // row.
                        if(mNativeADCount < 1 && mFeedADCount < 1){
                            zenvitecLayout.setVisibility(View.GONE);
                        }
                    }else{
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        showAlertDialogByReturnValue(object.getReturnValue(), object.getServiceOffMessage());
                    }
                }else{
                    // A null body closes the activity without any message.
                    finish();
                }
            }
        });
    }

    /**
     * Called only when the server reports at least one native ad; the answer arrives later in
     * onAdIDComplete, so the box stays visible from initProcess until the loader replies.
     */
    private void checkZenvitecADID(){
        new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String ADID, boolean IsLAT, boolean IsAgreeID) {
                // Limit-ad-tracking hides the box and shows the opt-out dialog. An ID the device
                // did not give hides it and asks for consent first, and the confirm listener calls
                // initZenvitec itself.
                if(IsLAT){
                    zenvitecLayout.setVisibility(View.GONE);
                    showADIDOptOutDialog();
                }else{
                    if(!IsAgreeID){
                        zenvitecLayout.setVisibility(View.GONE);
                        showADIDDialog(adIDCancelClickListener, adIDConfirmZenvitecClickListener);
                    }else{
                        zenvitecLayout.setVisibility(View.VISIBLE);
                        initZenvitec();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both hooks restyle the button from the stored fields without a network call, and only
        // after the first response has arrived.
        if(mIsVersionCheck) {
            if (!mIsFirst) {
                updateButtonsState();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mIsVersionCheck) {
            if (!mIsFirst) {
                updateButtonsState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager ignores an unregister for a receiver it does not hold, so this is
        // harmless when initZenvitec never ran.
        unregisterSessionReadyReceiver();
        // Cancelling the timer keeps its onFinish from building a dialog for a destroyed activity.
        stopLoadingTimer();
    }

    private void showAlertDialogByReturnValue(int returnValue, String errStr) {
        // Posted with runOnUiThread so network callbacks can call it; the Runnable captures
        // returnValue and errStr, which are effectively final.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Default text for any code not listed in the switch.
                String msg = getString(R.string.interstitial_error_msg);

                switch (returnValue) {
                    case 100001:
                    case 100016:
                        // For 100001 and 100016 the server's own service-off text is shown as is.
                        msg = errStr;
                        break;
                    case 100002:
                    case 100012:
                    case 100013:
                    case 100014:
                    case 100015:
                        // These codes append the number, e.g. 100013 gives the msg_1 text, a new
                        // line, then (code:100013).
                        msg = getString(R.string.interstitial_error_msg_1) + "\n(code:" + returnValue + ")";
                        break;
                    case 100010:
                        msg = getString(R.string.interstitial_error_msg_100010);
                        break;
                    case 100011:
                        msg = getString(R.string.interstitial_error_msg_100011);
                        break;
                }

                try {
                    final NXPAlertDialog alert = new NXPAlertDialog(NXPSupersonicActivity.this);
                    alert.setMessage(msg);
                    alert.setCancelable(false);
                    alert.setConfirmButton(NXPSupersonicActivity.this.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                            // Confirm retries through initProcess for 100002 and 100010 to 100015,
                            // and finishes the activity for every other code, including 100001,
                            // 100016 and unlisted values.
                            if (returnValue == 100002 || returnValue == 100010 || returnValue == 100011 || returnValue == 100012 || returnValue == 100013 || returnValue == 100014 || returnValue == 100015) {
                                initProcess();
                            } else {
                                finish();
                            }
                        }
                    });
                    alert.show();
                } catch (Exception e) {
                    // If the dialog cannot be shown, the activity finishes whatever the code was.
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    private void showAlertDialogBySDKError(int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unlisted code gets the default SDK text with the code appended; 501, 508 and
                // 510 share another message with the code, and 520 shows its own text without it.
                String msg = getString(R.string.interstitial_error_msg_sdk_default) + "\n(code:" + code + ")";

                switch (code) {
                    case 501:
                    case 508:
                    case 510:
                        msg = getString(R.string.interstitial_error_msg_sdk) + "\n(code:" + code + ")";
                        break;
                    case 520:
                        msg = getString(R.string.interstitial_error_msg_sdk_520) ;
                        break;
                }
                dismissADLoadingDialog();


                try {
                    final NXPAlertDialog alert = new NXPAlertDialog(NXPSupersonicActivity.this);
                    alert.setMessage(msg);
                    alert.setCancelable(false);
                    alert.setConfirmButton(NXPSupersonicActivity.this.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                            // Code 520 closes the activity; every other code retries through
                            // initProcess.
                            if (code == 520) {
                                finish();
                            } else {
                                initProcess();
                            }
                        }
                    });
                    alert.show();
                } catch (Exception e) {
                    // Unlike the return-value dialog, a failure to show this one retries instead
                    // of finishing.
                    e.printStackTrace();
                    initProcess();
                }
            }
        });
    }

    /**
     * Posts the attendance type with the stored advertising ID. On return value 1 it calls
     * listener, and on any other value it hands the code to showAlertDialogByReturnValue.
     */
    private void requestAttendance(final int type, final ISupersonicRequestCompleteListener listener) {
        HashMap<String, Object> pms = new HashMap<String, Object>();
        pms.put("attendanceType", type);
        pms.put("adID", pref.getAdID());

        new NXRetrofitAPI<NXPReqeustAttendance>(this, NXPReqeustAttendance.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/requestAttendance.nx", pms, new NXRetrofitAPI.NXAPIListener<NXPReqeustAttendance>() {
            @Override
            public void onError(int nErrorCode, String rstMSG, NXPReqeustAttendance object, Exception ex) {
                // Both the ad-loading dialog and its timeout are cleared on error, so the screen
                // is not left blocked.
                dismissADLoadingDialog();
                stopLoadingTimer();
                // Error -34 opens the authentication dialog with the token carried in the error
                // object; other errors use the inherited error alert.
                if(nErrorCode == -34){
                    NXPUtil.showAtl2AuthDialog(NXPSupersonicActivity.this, object.getEncryptToken());
                }else{
                    showErrorAlertMessage(nErrorCode, rstMSG, null, true);
                }
            }

            @Override
            public void onComplete(NXPReqeustAttendance object) {
                dismissADLoadingDialog();
                // A stored ATL version of 1 starts migrateToAtl2 on every response before the body
                // is checked, null bodies included.
                if(pref.getMemberATLVersion() == 1){
                    NXPUtil.migrateToAtl2(NXPSupersonicActivity.this);
                }
                if (object != null) {
                    int returnValue = object.getReturnValue();
                    // The token is stored whatever the return value, and completeAttendance later
                    // sends the latest one.
                    mTokenKey = object.getTokenKey();
                    if (returnValue == 1) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    } else {
                        showAlertDialogByReturnValue(returnValue, object.getServiceOffMessage());
                    }
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Reports a rewarded native ad to the same endpoint with the campaign ID and reward amount
     * added. It shows no loading dialog and keeps no token, and on success it does nothing
     * visible; a null body is ignored here, whereas requestAttendance finishes.
     */
    private void requestAttendanceZenvitec(final int type, int campaignID, int rewardValue) {
        HashMap<String, Object> pms = new HashMap<String, Object>();
        pms.put("attendanceType", type);
        pms.put("adID", pref.getAdID());
        pms.put("campaignID", campaignID);
        pms.put("rewardValue", rewardValue);
        new NXRetrofitAPI<NXPReqeustAttendance>(this, NXPReqeustAttendance.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/requestAttendance.nx", pms, new NXRetrofitAPI.NXAPIListener<NXPReqeustAttendance>() {
            @Override
            public void onError(int nErrorCode, String rstMSG, NXPReqeustAttendance object, Exception ex) {
                if(nErrorCode == -34){
                    NXPUtil.showAtl2AuthDialog(NXPSupersonicActivity.this, object.getEncryptToken());
                }else{
                    showErrorAlertMessage(nErrorCode, rstMSG, null, true);
                }
            }

            @Override
            public void onComplete(NXPReqeustAttendance object) {
                if(pref.getMemberATLVersion() == 1){
                    NXPUtil.migrateToAtl2(NXPSupersonicActivity.this);
                }

                if (object != null) {
                    int returnValue = object.getReturnValue();
                    if (returnValue != 1) {
                        showAlertDialogByReturnValue(returnValue, object.getServiceOffMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends mTokenKey back and reloads through initProcess on both success and error, so the
     * screen shows the server's current state either way.
     */
    private void completeAttendance() {
        showLoadingDialog();
        HashMap<String, Object> pms = new HashMap<String, Object>();
        pms.put("tokenKey", mTokenKey);

        new NXRetrofitAPI<NXPAttendanceReturnValue>(this, NXPAttendanceReturnValue.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/completeAttendance.nx", pms, new NXRetrofitAPI.NXAPIListener<NXPAttendanceReturnValue>() {
            @Override
            public void onError(int nErrorCode, String rstMSG, NXPAttendanceReturnValue object, Exception ex) {
                initProcess();
            }

            @Override
            public void onComplete(NXPAttendanceReturnValue object) {
                initProcess();
            }
        });
    }

    /**
     * The click is logged before the advertising-ID check, so it is counted even when the check
     * stops the apply.
     */
    public void OnClickDailyApply(View v){
        new PlayLog(this).SendA2SClickLog("Supersonic", "BonusCharge_DailyCheck", null);
        new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String ADID, boolean IsLAT, boolean IsAgreeID) {
                // Same three-way gate as checkZenvitecADID but without touching the ad box:
                // limited tracking ends with the opt-out dialog, and missing agreement asks first,
                // after which the confirm listener continues with doDailyApply.
                if(IsLAT){
                    showADIDOptOutDialog();
                }else{
                    if(!IsAgreeID){
                        showADIDDialog(adIDCancelClickListener, adIDConfirmDailyApplyClickListener);
                    }else{
                        doDailyApply();
                    }
                }
            }
        });
    }

    /**
     * Disables the button against repeat taps; only updateButtonsState enables it again, so after
     * a failed request it stays disabled until a reload, resume or pause restyles it.
     */
    private void doDailyApply(){
        layout_daily_ad_button.setEnabled(false);

        showADLoadingDialog();
        requestAttendance(ATTENDANCETYPE_DAILYAD, new ISupersonicRequestCompleteListener() {
            @Override
            public void onComplete() {
                dismissADLoadingDialog();
                initProcess();
            }
        });
    }

    /**
     * Finished takes priority over the count: finished shows the end label, a count of exactly 0
     * shows the complete label, and anything else, including -1 before a response, enables the
     * apply label. All three branches use the same background and white text.
     */
    private void updateButtonsState() {
        if (mIsDailyCheckFinished) {
            layout_daily_ad_button.setEnabled(false);
            layout_daily_ad_button.setBackgroundResource(R.drawable.interstitial_dailyad_selector);
            layout_daily_ad_button.setTextColor(Color.parseColor("#ffffff"));
            layout_daily_ad_button.setText(getString(R.string.daily_ad_end));
        } else if (mDailyCheckCount == 0) {
            layout_daily_ad_button.setEnabled(false);
            layout_daily_ad_button.setBackgroundResource(R.drawable.interstitial_dailyad_selector);
            layout_daily_ad_button.setTextColor(Color.parseColor("#ffffff"));
            layout_daily_ad_button.setText(getString(R.string.daily_ad_complete));
        } else {
            layout_daily_ad_button.setEnabled(true);
            layout_daily_ad_button.setBackgroundResource(R.drawable.interstitial_dailyad_selector);
            layout_daily_ad_button.setTextColor(Color.parseColor("#ffffff"));
            layout_daily_ad_button.setText(getString(R.string.interstitial_daily_apply));
        }
    }


    /**
     * Replaces any running timer, so at most one countdown is active. 1 * 10 * 1000 ms is ten
     * seconds; onTick does nothing, and onFinish closes the ad-loading dialog and shows a timeout
     * alert whose confirm reruns initProcess.
     */
    private void startLoadingTimer() {
        if (mLoadingTimer != null) {
            mLoadingTimer.cancel();
            mLoadingTimer = null;
        }
        mLoadingTimer = new CountDownTimer(1 * 10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissADLoadingDialog();
                try {
                    final NXPAlertDialog alert = new NXPAlertDialog(NXPSupersonicActivity.this);
                    alert.setMessage(getString(R.string.interstitial_timer_onfinish_msg));
                    alert.setCancelable(false);
                    alert.setConfirmButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                            initProcess();
                        }
                    });
                    alert.show();
                } catch (Exception e) {
                    // If the alert cannot be shown, initProcess runs directly so the screen still
                    // reloads.
                    e.printStackTrace();
                    initProcess();
                }
            }
        }.start();
    }

    private void stopLoadingTimer() {
        if (mLoadingTimer != null) {
            mLoadingTimer.cancel();
            mLoadingTimer = null;
        }
    }

    /**
     * Holds the most recent consent dialog so the shared listeners below can dismiss it;
     * showADIDDialog replaces it on each call.
     */
    private NXPAdIDConfirmSupersonicDialog mAdIDConfirmSupersonicDlg;
    private NXPAdIDOptOutConfirmDialog mAdIDOptOutDlg;
    /**
     * Cancel only closes the dialog, and the apply, ad load or feed it guarded does not run.
     */
    private final View.OnClickListener adIDCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAdIDConfirmSupersonicDlg.dismiss();
        }
    };

    /**
     * Each confirm listener records agreement and reports the ID to the server without waiting for
     * that call, then resumes the flow that opened the dialog, here the daily apply.
     */
    private final View.OnClickListener adIDConfirmDailyApplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(NXPSupersonicActivity.this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show();
            mAdIDConfirmSupersonicDlg.dismiss();
            pref.setIsAgreeAdID(true);
            sendGoogleAdvertisingID();
            doDailyApply();
        }
    };

    /**
     * Resumes the native-ad flow from checkZenvitecADID; the box hidden there is shown again by
     * loadNativeAd.
     */
    private final View.OnClickListener adIDConfirmZenvitecClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(NXPSupersonicActivity.this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show();
            mAdIDConfirmSupersonicDlg.dismiss();
            pref.setIsAgreeAdID(true);
            sendGoogleAdvertisingID();
            initZenvitec();
        }
    };

    /**
     * Resumes the more-points feed flow started by the click handler in populateAd.
     */
    private final View.OnClickListener adIDConfirmFeedZenvitecClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(NXPSupersonicActivity.this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show();
            mAdIDConfirmSupersonicDlg.dismiss();
            pref.setIsAgreeAdID(true);
            sendGoogleAdvertisingID();
            // The profile is set here because this path can open the feed without initZenvitec
            // having run.
            setUserProifleZenvitec();
            showFeedActivity();
        }
    };

    /**
     * Each call builds a new dialog that cannot be dismissed by back or outside taps, so only its
     * two buttons close it.
     */
    private void showADIDDialog(View.OnClickListener cancelListener, View.OnClickListener confirmBtnClickListener) {
        mAdIDConfirmSupersonicDlg = new NXPAdIDConfirmSupersonicDialog(this, cancelListener, confirmBtnClickListener);
        mAdIDConfirmSupersonicDlg.setCancelable(false);
        mAdIDConfirmSupersonicDlg.show();
    }

    /**
     * The opt-out dialog has no continuation listener, so the action that asked for it ends here.
     */
    private void showADIDOptOutDialog() {
        mAdIDOptOutDlg = new NXPAdIDOptOutConfirmDialog(this);
        mAdIDOptOutDlg.setCancelable(false);
        mAdIDOptOutDlg.show();
    }

    /**
     * Sends the stored advertising ID with the Y/N flag taken from the stored limited-tracking
     * state, and records in preferences whether the send succeeded.
     */
    private void sendGoogleAdvertisingID() {
        HashMap<String, Object> pms = new HashMap<String, Object>();
        pms.put("googleAdID", pref.getAdID());
        //Clear: Y, Keep: N
        if(pref.getIsLAT()){
            pms.put("isClearInterestADCheck", "Y");
        }else{
            pms.put("isClearInterestADCheck", "N");
        }

        new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/sendGoogleAdvertisingID.nx", pms, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int nErrorCode, String rstMSG, NXPAPIVoid object, Exception ex) {
                pref.setIsSuccessSendGoogleID(false);
            }

            @Override
            public void onComplete(NXPAPIVoid object) {
                pref.setIsSuccessSendGoogleID(true);
            }
        });
    }

    private void registerSessionReadyReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionReadyReceiver, BuzzAdBenefit.getSessionReadyIntentFilter());
    }

    private void unregisterSessionReadyReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReadyReceiver);
    }

    /**
     * Shows the box and re-enables the CTA before loading, since onParticipated may have disabled
     * it for an earlier ad. Both outcomes call populateAd, so the more-points row is wired even
     * when no ad loads; a failure swaps in the empty placeholder and another button label.
     */
    private void loadNativeAd() {
        zenvitecLayout.setVisibility(View.VISIBLE);
        customCtaLayout.setEnabled(true);

        final NativeAdRequest adRequest = new NativeAdRequest.Builder().build();
        BuzzAdNative buzzAdNative = new BuzzAdNative("YOUR_ZENVITEC_NATIVE_UNIT_ID");
        buzzAdNative.loadAd(adRequest, new BuzzAdNative.AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                nativeAdView.setVisibility(View.VISIBLE);
                nativeADEmptyLayout.setVisibility(View.GONE);
                morePointBtn.setText(getString(R.string.more_point_text));
                populateAd(nativeAd);
            }

            @Override
            public void onLoadFailed(AdError adError) {
                nativeAdView.setVisibility(View.GONE);
                nativeADEmptyLayout.setVisibility(View.VISIBLE);
                morePointBtn.setText(getString(R.string.other_ad_point_text));
                populateAd(null);
            }
        });
    }

    /**
     * One listener instance shared by every ad that populateAd binds.
     */
    private final NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        @Override
        public void onImpressed(@NonNull NativeAd nativeAd) {
        }

        @Override
        public void onClicked(@NonNull NativeAd nativeAd) {
            HashMap<String, String> parameterMap = new HashMap<String, String>();
            // The click log carries the ad's ID and reward amount as text parameters.
            parameterMap.put("CampaignID", nativeAd.getId() + "");
            parameterMap.put("PointAmount", nativeAd.getReward() + "");
            new PlayLog(NXPSupersonicActivity.this).SendA2SClickLog("Supersonic", "BonusCharge_NativeAD", parameterMap);
        }

        @Override
        public void onRewardRequested(@NonNull NativeAd nativeAd) {
        }

        // Only a SUCCESS result reports the reward to the server; ALREADY_PARTICIPATED and
        // MISSING_REWARD get their own toasts, and any other result, including null, shows the
        // generic error toast.
        @Override
        public void onRewarded(@NonNull NativeAd nativeAd, @Nullable BuzzRewardResult rewardResult) {
            if (rewardResult == BuzzRewardResult.SUCCESS) {
                requestAttendanceZenvitec(ATTENDANCETYPE_NATIVE, (int)nativeAd.getId(), nativeAd.getReward());
            } else if (rewardResult == BuzzRewardResult.ALREADY_PARTICIPATED) {
                Toast.makeText(NXPSupersonicActivity.this, getString(R.string.zenvitec_ad_already_participated), Toast.LENGTH_SHORT).show();
            } else if (rewardResult == BuzzRewardResult.MISSING_REWARD) {
                Toast.makeText(NXPSupersonicActivity.this, getString(R.string.zenvitec_ad_missing_reward), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NXPSupersonicActivity.this, getString(R.string.zenvitec_ad_error), Toast.LENGTH_SHORT).show();
            }
        }

        // When the ad reports participation, the CTA is disabled and loses its reward text and
        // icon; loadNativeAd enables it again on the next load.
        @Override
        public void onParticipated(@NonNull NativeAd nativeAd) {
            if (nativeAd.isParticipated()) {
                customCtaLayout.setEnabled(false);
                customCtaLayout.setCtaText(getString(R.string.zenvitec_ad_complete));
                customCtaLayout.hideRewardText();
                customCtaLayout.hideRewardIcon();
            }
        }
    };

    /**
     * Preloads the feed before opening it so an empty feed shows the error alert instead of an
     * empty screen; the loading dialog covers the preload and is dismissed in both callbacks.
     */
    @SuppressLint("RestrictedApi")
    private void showFeedActivity() {
        showLoadingDialog();
        FeedConfig feedConfig = new FeedConfig.Builder("YOUR_ZENVITEC_FEED_UNIT_ID").build();
        final FeedHandler feedHandler = new FeedHandler(feedConfig);
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                dismissLoadingDialog();
                if(feedHandler.getSize() > 0){
                    new PlayLog(NXPSupersonicActivity.this).SendA2SViewLog("ZenvitecFeed", null);
                    Intent intent = new Intent();
                    // The SDK's hub screen is started by class name, and CLEAR_TOP removes any
                    // activities above an existing instance of it in the task.
                    intent.setClassName(NXPSupersonicActivity.this, "com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    showZenvitecErrorAlert();
                }
            }

            @Override
            public void onError(AdError error) {
                dismissLoadingDialog();
                showZenvitecErrorAlert();
            }
        });
    }

    /**
     * Sets a new click listener on the more-points row on every call, replacing the previous one,
     * then binds the ad if there is one. A null argument only wires the row, which is how
     * initProcess and a failed load use it.
     */
    private void populateAd(NativeAd nativeAd) {
        View moreLayout = findViewById(R.id.more_point_layout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayLog(NXPSupersonicActivity.this).SendA2SClickLog("Supersonic", "BonusCharge_FeedAD", null);
                // The feed count is read at click time, so a refresh that drops it below 1 makes
                // later clicks show the error alert.
                if(mFeedADCount > 0) {
                    new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
                        @Override
                        public void onAdIDComplete(String ADID, boolean IsLAT, boolean IsAgreeID) {
                            if (IsLAT) {
                                showADIDOptOutDialog();
                            } else {
                                if (!IsAgreeID) {
                                    showADIDDialog(adIDCancelClickListener, adIDConfirmFeedZenvitecClickListener);
                                } else {
                                    showFeedActivity();
                                }
                            }
                        }
                    });
                }else{
                    showZenvitecErrorAlert();
                }

            }
        });

        // The flag is cleared before performClick, so the automatic click fires once per launch
        // even though populateAd runs again on each refresh.
        if(isLaunchZenvitecFeed){
            isLaunchZenvitecFeed = false;
            moreLayout.performClick();
        }

        // With no ad, binding is skipped and the native views keep the visibility the caller set.
        if (nativeAd == null) {
            return;
        }

        BuzzMediaView adMediaView = nativeAdView.findViewById(R.id.ad_media_view);
        TextView adTitle = nativeAdView.findViewById(R.id.ad_title_text);
        ImageView adIcon = nativeAdView.findViewById(R.id.ad_icon_image);
        TextView adDescription = nativeAdView.findViewById(R.id.ad_description_text);

        // The custom CTA view is bound as the call-to-action, and onParticipated later restyles
        // that same view.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(nativeAdView, adMediaView)
                .titleTextView(adTitle)
                .descriptionTextView(adDescription)
                .iconImageView(adIcon)
                .ctaView(customCtaLayout)
                .build();

        binder.bind(nativeAd);
        nativeAd.addNativeAdEventListener(nativeAdEventListener);
    }

    /**
     * Confirm only closes this alert; unlike the other alerts it neither reloads nor finishes, and
     * a failure to show it is only logged.
     */
    private void showZenvitecErrorAlert(){
        try {
            final NXPAlertDialog alert = new NXPAlertDialog(NXPSupersonicActivity.this);
            alert.setMessage(getResources().getString(R.string.zenvitec_err_msg));
            alert.setCancelable(false);
            alert.setConfirmButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();

                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so overlapping callers do not show it
     * twice; exceptions from show are logged and ignored.
     */
    private void showADLoadingDialog(){
        if(mAdLoadingDialog != null && mAdLoadingDialog.isShowing() == false){
            try {
                mAdLoadingDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses only a showing dialog, so calling it when nothing is open, as initProcess does, is
     * a no-op; exceptions are logged and ignored.
     */
    private void dismissADLoadingDialog(){
        if(mAdLoadingDialog != null && mAdLoadingDialog.isShowing()){
            try {
                mAdLoadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
