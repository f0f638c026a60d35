/*
 * A hub screen that fetches the account's security status on create and again when the refresh
 * button is tapped. After each response it shows either the status panel or the network error
 * panel. setSecureStatusLayout reads five boolean flags from the response, and each flag sets the
 * icon, indicator and label colour of one row. Four entry rows open the disposable login,
 * bio-auth, OTP and login alarm screens, and back finishes. The loading dialog is shown before
 * each request and dismissed in onFinished.
 */
package com.callalin.nxplay.safetycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPErrorResult;
import com.callalin.nxplay.entity.NXPNexonComSecureStatusEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

public class NXPCertificationMainActivity extends NXPActivity {
    /**
     * After each response exactly one of these two panels is visible: the status panel on success,
     * the error panel on failure.
     */
    public View secureStatusLayout;
    public View networkErrorLayout;
    public Button refreshBtn;
    public View mBackBtnLayout;
    public View disposableLogin;
    public View bioAuth;
    public View nexonOtp;
    public View loginAlarm;
    /**
     * Each status row has three views: an icon (…Image), an indicator (…StatusImage) and a label
     * (…Text). setSecureStatusLayout sets all three for each flag.
     */
    public ImageView useRegionLoginBlockImage;
    public ImageView identityBlockImage;
    public ImageView cashUseBlockImage;
    public ImageView useOTPImage;
    public ImageView useMvnoImage;
    public ImageView useRegionLoginBlockStatusImage;
    public ImageView identityBlockStatusImage;
    public ImageView cashUseBlockStatusImage;
    public ImageView useOTPStatusImage;
    public ImageView useMvnoStatusImage;
    public TextView useRegionLoginBlockText;
    public TextView identityBlockText;
    public TextView cashUseBlockText;
    public TextView useOTPText;
    public TextView useMvnoText;
    /**
     * Gives this screen the DARK status-bar mode of the base activity's edge-to-edge handling.
     */
    @NonNull
    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_certification_main_layout);


        LoadingDialog.getDialog(this, 1);

        secureStatusLayout = findViewById(R.id.secure_status_layout);
        networkErrorLayout = findViewById(R.id.network_error_layout);
        refreshBtn = (Button) findViewById(R.id.refresh_btn);
        mBackBtnLayout= findViewById(R.id.back_btn_layout);
        disposableLogin = findViewById(R.id.disposable_login_layout);
        bioAuth = findViewById(R.id.bioauth_layout);
        nexonOtp = findViewById(R.id.nexon_otp_layout);
        loginAlarm = findViewById(R.id.login_alarm_layout);

        useRegionLoginBlockImage = (ImageView) findViewById(R.id.useRegionLoginBlock_image);
        identityBlockImage = (ImageView) findViewById(R.id.identityBlock_image);
        cashUseBlockImage = (ImageView) findViewById(R.id.cashUseBlock_image);
        useOTPImage = (ImageView) findViewById(R.id.useOTP_image);
        useMvnoImage = (ImageView) findViewById(R.id.useMvnoAuthBlock_image);

        useRegionLoginBlockStatusImage = (ImageView) findViewById(R.id.useRegionLoginBlock_status_image);
        identityBlockStatusImage = (ImageView) findViewById(R.id.identityBlock_status_image);
        cashUseBlockStatusImage = (ImageView) findViewById(R.id.cashUseBlock_status_image);
        useOTPStatusImage = (ImageView) findViewById(R.id.useOTP_status_image);
        useMvnoStatusImage = (ImageView) findViewById(R.id.uuseMvnoAuthBlock_status_image);

        useRegionLoginBlockText = (TextView) findViewById(R.id.useRegionLoginBlock_text);
        identityBlockText = (TextView) findViewById(R.id.identityBlock_text);
        cashUseBlockText = (TextView) findViewById(R.id.cashUseBlock_text);
        useOTPText = (TextView) findViewById(R.id.useOTP_text);
        useMvnoText = (TextView) findViewById(R.id.useMvnoAuthBlock_text);

        mBackBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Each entry row starts its screen on top of this one; pressing back there returns here.
        disposableLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NXPCertificationMainActivity.this, NXPDisposableLoginActivity.class);
                startActivity(intent);
            }
        });

        bioAuth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NXPCertificationMainActivity.this, NXPBioAuthMainActivity.class);
                startActivity(intent);
            }
        });

        nexonOtp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NXPCertificationMainActivity.this, NXPNexonOTPActivity.class);
                startActivity(intent);
            }
        });

        loginAlarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NXPCertificationMainActivity.this, NXPLoginAlarmActivity.class);
                startActivity(intent);
            }
        });

        // Refresh repeats the first request with the same callbacks.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLoadingDialog();
                NXRetrofitAPI<NXPNexonComSecureStatusEntity> apiSecureStatus = new NXRetrofitAPI<>(NXPCertificationMainActivity.this, NXPNexonComSecureStatusEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                // The request takes no parameters.
                apiSecureStatus.request("/svc/getNexonComSecureStatus.nx", null, new NXRetrofitAPI.NXRetrofitCallback<NXPNexonComSecureStatusEntity>() {
                    @Override
                    public void onSuccess(final NXPNexonComSecureStatusEntity body) {
                        // Shows the status panel and hides the error panel before filling the
                        // rows.
                        secureStatusLayout.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);

                        setSecureStatusLayout(body);
                    }

                    @Override
                    public void onError(NXPErrorResult errorResult, Throwable t) {
                        // On failure the status rows are hidden and the error panel is shown.
                        secureStatusLayout.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });
            }
        });

        // The first status load, made once when the screen is created.
        showLoadingDialog();

        NXRetrofitAPI<NXPNexonComSecureStatusEntity> apiSecureStatus = new NXRetrofitAPI<>(NXPCertificationMainActivity.this, NXPNexonComSecureStatusEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        apiSecureStatus.request("/svc/getNexonComSecureStatus.nx", null, new NXRetrofitAPI.NXRetrofitCallback<NXPNexonComSecureStatusEntity>() {
            @Override
            public void onSuccess(final NXPNexonComSecureStatusEntity body) {
                secureStatusLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);

                setSecureStatusLayout(body);
            }

            @Override
            public void onError(NXPErrorResult errorResult, Throwable t) {
                secureStatusLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });

        // Logs a view of the SecurityCenter screen.
        PlayLog playLog = new PlayLog((this));
        playLog.SendA2SViewLog("SecurityCenter", null, null);
    }

    /**
     * Each flag is handled on its own, and both branches set the row's three views, so a refresh
     * that flips a flag fully redraws that row. The region and OTP labels use #757575 when on and
     * #bbbbbb when off; the other rows use their own colour pairs.
     */
    private void setSecureStatusLayout(NXPNexonComSecureStatusEntity authInfo){
        // isLimitedRegion drives the region-login row, with a red indicator when on.
        if(authInfo.isLimitedRegion == true){
            useRegionLoginBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_on_red);
            useRegionLoginBlockText.setTextColor(getResources().getColor(R.color.nxp2018_757575));
            useRegionLoginBlockImage.setImageResource(R.drawable.ic_certification_main_useregionloginblock_on);
        }else{
            useRegionLoginBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_off);
            useRegionLoginBlockText.setTextColor(getResources().getColor(R.color.nxp2018_bbbbbb));
            useRegionLoginBlockImage.setImageResource(R.drawable.ic_certification_main_useregionloginblock_off);
        }
        // isUseOTP drives the OTP row, with a blue indicator when on.
        if(authInfo.isUseOTP == true) {
            useOTPStatusImage.setImageResource(R.drawable.shape_certification_main_status_on_blue);
            useOTPText.setTextColor(getResources().getColor(R.color.nxp2018_757575));
            useOTPImage.setImageResource(R.drawable.ic_certification_main_useotp_on);
        }else{
            useOTPStatusImage.setImageResource(R.drawable.shape_certification_main_status_off);
            useOTPText.setTextColor(getResources().getColor(R.color.nxp2018_bbbbbb));
            useOTPImage.setImageResource(R.drawable.ic_certification_main_useotp_off);
        }
        // isCashUseBlock drives the cash row: a blue indicator, with the label in nxp2018_3f85f0
        // when on and nxp2018_0068b7 when off.
        if(authInfo.isCashUseBlock == true) {
            cashUseBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_on_blue);
            cashUseBlockText.setTextColor(getResources().getColor(R.color.nxp2018_3f85f0));
            cashUseBlockImage.setImageResource(R.drawable.ic_certification_main_cashuseblock_on);
        }else{
            cashUseBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_off);
            cashUseBlockText.setTextColor(getResources().getColor(R.color.nxp2018_0068b7));
            cashUseBlockImage.setImageResource(R.drawable.ic_certification_main_cashuseblock_off);
        }
        // isFakeAuth drives the identityBlock row, with a green indicator when on.
        if(authInfo.isFakeAuth == true) {
            identityBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_on_green);
            identityBlockText.setTextColor(getResources().getColor(R.color.nxp2018_138524));
            identityBlockImage.setImageResource(R.drawable.ic_certification_main_identityblock_on);
        }else{
            identityBlockStatusImage.setImageResource(R.drawable.shape_certification_main_status_off);
            identityBlockText.setTextColor(getResources().getColor(R.color.nxp2018_9dcfaa));
            identityBlockImage.setImageResource(R.drawable.ic_certification_main_identityblock_off);
        }
        // isMvnoAuth drives the useMvno row, with a yellow indicator when on.
        if(authInfo.isMvnoAuth == true) {
            useMvnoStatusImage.setImageResource(R.drawable.shape_certification_main_status_on_yellow);
            useMvnoText.setTextColor(getResources().getColor(R.color.nxp2018_f59408));
            useMvnoImage.setImageResource(R.drawable.ic_certification_main_usemvno_on);
        }else{
            useMvnoStatusImage.setImageResource(R.drawable.shape_certification_main_status_off);
            useMvnoText.setTextColor(getResources().getColor(R.color.nxp2018_ffe9c6));
            useMvnoImage.setImageResource(R.drawable.ic_certification_main_usemvno_off);
        }
    }

}
