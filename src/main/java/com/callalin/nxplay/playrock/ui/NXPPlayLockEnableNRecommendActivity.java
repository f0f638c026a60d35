/*
 * The screen for turning on play lock and entering a recommender nickname. onCreate reads two
 * boolean extras, registers a non-exported receiver for two play lock actions and wires the enable
 * button to a ClickDispatcher. It then opens an install referrer connection with an NXPRockPref
 * callback while a loading dialog shows. The receiver finishes the screen once play lock is on,
 * and closes mLoadingDialog on the init-dismiss action. The $2 and $3 listeners read pref and
 * isGrantedDrawOverlay from this class and finish it through NXPFinish.
 */
package com.callalin.nxplay.playrock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.fsn.cauly.ads.ClickDispatcher;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;

public class NXPPlayLockEnableNRecommendActivity extends NXPActivity {

    public EditText recommend_nickname;
    public boolean isCheckedPlayLockOn;
    public boolean isGrantedDrawOverlay;

    public NXPPrefCtl pref = null;
    public PlayLockEnableNRecommendReceiver mPlayLockEnableReceiver = null;
    public LoadingDialog mLoadingDialog;

    // Fills in the recommender nickname from the install referrer's campaign, if the referrer is a play lock invite.
    public static void _$$Nest$mstoreReferralParams(NXPPlayLockEnableNRecommendActivity activity, HashMap map) {
        // A missing utm_medium makes equals throw, and the empty catch leaves the nickname
        // untouched; a blank or missing campaign is ignored too. Example: medium invite_playlock
        // with campaign " abc " sets the field to "abc".
        try {
            if (((String) map.get("utm_medium")).equals("invite_playlock")) {
                String campaign = (String) map.get("utm_campaign");
                if (campaign != null && !campaign.trim().equals("")) {
                    activity.recommend_nickname.setText(campaign.trim());
                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlock_enable_recommend_layout);

        Intent intent = getIntent();
        // Each flag stays false when its extra is absent.
        if (intent != null && intent.hasExtra("isCheckedPlayLockOn")) {
            isCheckedPlayLockOn = intent.getBooleanExtra("isCheckedPlayLockOn", false);
        }

        if (intent != null && intent.hasExtra("isGrantedDrawOverlay")) {
            isGrantedDrawOverlay = intent.getBooleanExtra("isGrantedDrawOverlay", false);
        }

        pref = NXPPrefCtl.getInstance(NXPPlayLockEnableNRecommendActivity.this);

        TextView textMiddle = (TextView)findViewById(R.id.txt_rec_middle);
        textMiddle.setText(Html.fromHtml(getString(R.string.nexon_login_recommend_middle)));

        mPlayLockEnableReceiver = new PlayLockEnableNRecommendReceiver();
        IntentFilter playlockEnableFilter = new IntentFilter();
        playlockEnableFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
        playlockEnableFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");

        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, mPlayLockEnableReceiver, playlockEnableFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The dialog the receiver closes on the init-dismiss action.
        mLoadingDialog = LoadingDialog.getDialog(this, 1);

        Button btnPlayLockEnable = (Button) findViewById(R.id.playlock_enable_btn);

        recommend_nickname = (EditText) findViewById(R.id.recommend_nickname);

        // The button's click goes to ClickDispatcher with this activity and the value 25.
        btnPlayLockEnable.setOnClickListener(new ClickDispatcher(this, 25));

        // This dialog is handed to the NXPRockPref callback; it is closed here only if
        // startConnection throws.
        LoadingDialog loading = LoadingDialog.getDialog(this, 1);
        loading.show();

        InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        try {
            mReferrerClient.startConnection(new NXPRockPref(11, this, mReferrerClient, loading, false));
        } catch (Exception e) {
            e.getMessage();
            try {
                // The isDestroyed check keeps dismiss from running against a destroyed activity;
                // any failure here, including endConnection, is ignored.
                if(!isDestroyed() && loading.isShowing()) loading.dismiss();
                mReferrerClient.endConnection();
            } catch (Exception ex) { }
        }
    }

    @Override
    public void handleBackPress() {
        // Back press is ignored on this screen.
    }

    @Override
    public void onDestroy() {

        // Unregisters only when a receiver was created, matching the registration in onCreate.
        if(mPlayLockEnableReceiver != null)
            unregisterReceiver(mPlayLockEnableReceiver);

        super.onDestroy();
    }

    public class PlayLockEnableNRecommendReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")) {
                // The pref is saved and the service started before the screen closes, so the
                // service starts with play lock already marked on.
                pref.setPlayLockOn(true);

                NXPRockUtil.startPlayLockService(getApplicationContext(), true);
                NXPFinish();
            }
            else if(intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")) {
                try {
                    // The isShowing check skips dismiss when the dialog is already closed; any
                    // exception is only printed.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
