/*
 * Runs the settings screen. It shows version status, the linked account ID, the play lock and
 * vibrate toggles, a notification-permission row, the font toggle, and entries to the profile,
 * account and alarm screens. Toggle state lives in the inherited `pref`; views and handlers only
 * read and write it. Turning play lock on shows `playLockInitProgressDlg` and calls
 * `NXPRockUtil.checkBeforeStartPlayLock2`. Completion then comes back as broadcasts to
 * `SettingReceiver`: ON_COMPLETE saves the flag and starts the service, and INIT_DLG_DISMISS
 * closes the loading dialog. Turning it off stops the service, clears the flag and broadcasts
 * OFF_COMPLETE to the same receiver, which redraws the toggles.
 */
package com.callalin.nxplay.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;
import com.callalin.nxplay.custom.NXPPushExplainAlertDialog;
import com.callalin.nxplay.custom.NXPPushSettingAlertDialog;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPMyProfileActivity;
import com.callalin.nxplay.util.NXPCommonUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPStringUtil;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Serves as the click listener for every tappable row and dispatches on view id in onClick.
 */
public class NXPSettingsMainActivity extends NXPActivity implements View.OnClickListener{
    private View btnNexonplayInfo;
    private TextView tvVersionState;
    private Button btnProfileMng;
    private RelativeLayout btnAccountMng;
    private Button btnPlayLockOnOff;
    private Button btnPlayLockVibrateOnOff;
    private Button btnAlarmSetting;
    private ImageView ivNewVersion;
    private TextView mTextNexonIDStatus;
    /**
     * Each path that starts play lock setup creates and shows this dialog; only the
     * PLAYLOCK_INIT_DLG_DISMISS broadcast closes it.
     */
    private LoadingDialog playLockInitProgressDlg = null;
    /**
     * Shown only when play lock is on, the device runs API 26 or later, and app notifications are
     * disabled (see setupPlayLockLayout); tapping it asks for POST_NOTIFICATIONS.
     */
    private View pushPermissionLayout;
    private View pushPermissionLayoutLine;

    /**
     * Request code for the POST_NOTIFICATIONS request, matched again in
     * onRequestPermissionsResult.
     */
    private final int RESULT_ACCESS_PUSH = 2;
    /**
     * Screen id sent with the view log in onCreate and with each click log.
     */
    private final String A2S_VIEWID = "Setting";
    private Button btnFontSetting;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting_main);

        NXPCommonHeaderView accountHeaderView = findViewById(R.id.common_headerview);
        accountHeaderView.setText(getString(R.string.config_header));

        // The field initializer for mSettingReceiver runs at construction, before onCreate, so
        // this assignment is not overwritten; onDestroy unregisters whatever is stored here.
        mSettingReceiver = new SettingReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.friend.action.FRIENDLIST_SYNC_COMPLETE");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
        intentFilter.addAction("com.callalin.nxplay.nexonaccount.action.LOGIN");
        // Registered as not exported, so broadcasts from other apps are not delivered; the app's
        // own actions listed above still arrive.
        ContextCompat.registerReceiver(this, mSettingReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // loadControls must run first, because setupControls and setupPlayLockLayout dereference
        // the views it looks up and would throw a NullPointerException on null fields.
        loadControls();
        setupControls();

        PlayLog pl = new PlayLog(this);
        pl.SendA2SViewLog(A2S_VIEWID, null);
    }

    private SettingReceiver mSettingReceiver = null;

    @Override
    protected void onResume() {
        // Runs on every resume, so the notification row follows changes the user made in system
        // settings while away, such as enabling notifications on the app settings page.
        setupPlayLockLayout();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mSettingReceiver != null) {
            // Guards against unregistering when onCreate never created the receiver.
            super.unregisterReceiver(mSettingReceiver);
        }
        super.onDestroy();
    }

    private void setupControls() {
        PackageInfo curVersion = null;
        try {
            // If the package lookup fails, curVersion stays null and the version label and badge
            // keep their layout defaults.
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        btnNexonplayInfo.setOnClickListener(this);

        if (curVersion != null) {
            // Compares the installed versionName with the stored latest version, split on dots. A
            // non-negative result shows the up-to-date text and hides the badge; a negative result
            // shows the update text and the badge.
            int result = NXPCommonUtil.compareToVerison(curVersion.versionName, pref.getLastestVersion(), ".");
            if (result >= 0) {
                tvVersionState.setText(R.string.config_version_state_new);
                ivNewVersion.setVisibility(View.GONE);
            }
            else {
                tvVersionState.setText(R.string.config_version_state_update);
                ivNewVersion.setVisibility(View.VISIBLE);
            }
        }

        btnProfileMng.setOnClickListener(this);

        btnAccountMng.setOnClickListener(this);

        // setupPlayLockLayout runs here and again in onResume, so on first display the layout is
        // set twice with the same result.
        setupPlayLockLayout();
        btnPlayLockOnOff.setOnClickListener(this);
        // The vibrate toggle is visible only while play lock is on.
        setupPlayLockVibrateOnOffButton();
        btnPlayLockVibrateOnOff.setOnClickListener(this);
        btnAlarmSetting.setOnClickListener(this);
        pushPermissionLayout.setOnClickListener(this);

        btnFontSetting.setOnClickListener(this);
        // Mirrors the saved font preference; the toggle is only changed after the confirm dialog
        // in onClick.
        if(pref.getNexonLv1GothicFontOn()){
            btnFontSetting.setBackgroundResource(R.drawable.toggle_on);
        }else{
            btnFontSetting.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    private void setupPlayLockLayout() {
        // With play lock on, the notification row appears only if SDK >= O and notifications are
        // off. Every other branch, including play lock off, hides both the row and its divider
        // line.
        if(pref.getPlayLockOn()){
            btnPlayLockOnOff.setBackgroundResource(R.drawable.toggle_on);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        pushPermissionLayout.setVisibility(View.VISIBLE);
                        pushPermissionLayoutLine.setVisibility(View.VISIBLE);
                    } else {
                        pushPermissionLayout.setVisibility(View.GONE);
                        pushPermissionLayoutLine.setVisibility(View.GONE);
                    }
                } else {
                    pushPermissionLayout.setVisibility(View.GONE);
                    pushPermissionLayoutLine.setVisibility(View.GONE);
                }
            }else{
                pushPermissionLayout.setVisibility(View.GONE);
                pushPermissionLayoutLine.setVisibility(View.GONE);
            }
        }else{
            btnPlayLockOnOff.setBackgroundResource(R.drawable.toggle_off);
            pushPermissionLayout.setVisibility(View.GONE);
            pushPermissionLayoutLine.setVisibility(View.GONE);
        }
    }

    private void setupPlayLockVibrateOnOffButton() {
        // Background shows the saved vibrate flag whether or not the button is visible.
        if (pref.getPlayLockVibrateOn())
            btnPlayLockVibrateOnOff.setBackgroundResource(R.drawable.toggle_on);
        else
            btnPlayLockVibrateOnOff.setBackgroundResource(R.drawable.toggle_off);

        if (pref.getPlayLockOn()) {
            btnPlayLockVibrateOnOff.setVisibility(View.VISIBLE);
        } else {
            btnPlayLockVibrateOnOff.setVisibility(View.GONE);
        }
    }

    private void loadControls() {
        btnNexonplayInfo = findViewById(R.id.setting_info_btn);
        tvVersionState = (TextView) findViewById(R.id.tvVersionState);
        ivNewVersion = (ImageView) findViewById(R.id.ivNewVersion);
        btnProfileMng = (Button)findViewById(R.id.setting_main_profile_mng_btn);
        btnAccountMng = findViewById(R.id.setting_main_account_mng_btn);
        mTextNexonIDStatus = (TextView) findViewById(R.id.textNexonIDStaus);
        // The same ID-or-empty label logic runs again on the LOGIN broadcast and when
        // NXAccountActivity returns with request code 22.
        if(NXPStringUtil.isNotNull(pref.getNexonComID())){
            mTextNexonIDStatus.setText(pref.getNexonComID());
        }else{
            mTextNexonIDStatus.setText(getString(R.string.config_id_manage_empty));
        }
        btnPlayLockOnOff = (Button) findViewById(R.id.setting_main_playlock_switch_btn);
        btnPlayLockVibrateOnOff = (Button) findViewById(R.id.setting_main_playlock_vibrate_btn);
        btnAlarmSetting = (Button) findViewById(R.id.setting_alarm_btn);

        pushPermissionLayout = findViewById(R.id.push_permission_setting);
        pushPermissionLayoutLine = findViewById(R.id.push_permission_setting_line);

        btnFontSetting = (Button) findViewById(R.id.setting_main_font_switch_btn);

    }

    /**
     * An inner, non-static class so it can reach the activity's views and `pref`; it handles
     * exactly the five actions added to the filter in onCreate.
     */
    protected class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The friend-list sync broadcast only closes the shared loading dialog.
            if (intent.getAction().equals("com.callalin.nxplay.friend.action.FRIENDLIST_SYNC_COMPLETE")) {
                dismissLoadingDialog();
            } else if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")) {
                // The flag is saved before setupPlayLockLayout, so the toggle and notification row
                // are drawn from the new "on" value.
                pref.setPlayLockOn(true);
                setupPlayLockLayout();
                NXPRockUtil.startPlayLockService(getApplicationContext(), false);
                btnPlayLockVibrateOnOff.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE")) {
                // No pref write here, because the OK handler in onClick already cleared the flag
                // before broadcasting; the layout therefore reads "off".
                setupPlayLockLayout();
                btnPlayLockVibrateOnOff.setVisibility(View.GONE);
            }else if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")) {
                // Dismisses only a dialog that exists and is still showing; any exception from
                // dismiss is logged and ignored.
                if(playLockInitProgressDlg != null && playLockInitProgressDlg.isShowing()) {
                    try {
                        playLockInitProgressDlg.dismiss();
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(Exception e1){
                        e1.printStackTrace();
                    }
                }
            } else if (intent.getAction().equals("com.callalin.nxplay.nexonaccount.action.LOGIN")) {
                // Refreshes the ID label after an account login broadcast, falling back to the
                // empty-ID text.
                if(NXPStringUtil.isNotNull(pref.getNexonComID())){
                    mTextNexonIDStatus.setText(pref.getNexonComID());
                }else{
                    mTextNexonIDStatus.setText(getString(R.string.config_id_manage_empty));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous listeners can dismiss it; only the play-lock-off branch
        // assigns it.
        final NXPAlertDialog alert;
        switch (v.getId()) {

            case R.id.setting_info_btn:
                // Returns instead of breaking; both leave onClick with nothing more to run.
                super.NXPStartActivity(new Intent(this, NXPSettingInfoActivity.class), true);
                return;

            case R.id.setting_main_playlock_switch_btn: {
                // Off -> on starts setup; on -> off asks for confirmation first.
                if (!pref.getPlayLockOn()) {
                    // On API 29+ without overlay permission, a dialog is shown. Its positive
                    // button opens the overlay settings page with request code 100, and
                    // onActivityResult continues setup. Its negative button continues setup
                    // without the permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!Settings.canDrawOverlays(NXPSettingsMainActivity.this)) {
                            try {
                                final NXPDrawOverlaySettingAlertDialog alert1 = new NXPDrawOverlaySettingAlertDialog(NXPSettingsMainActivity.this);
                                alert1.setCancelable(false);
                                alert1.setMessage(R.string.draw_overlay_setting_msg1);
                                alert1.setPositiveButton(getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                                        startActivityForResult(intent, 100);
                                        alert1.dismiss();
                                    }
                                });
                                alert1.setNegativeButton(getString(R.string.permission_setting_next), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        alert1.dismiss();
                                        playLockInitProgressDlg = LoadingDialog.getDialog(NXPSettingsMainActivity.this, false, 1);
                                        playLockInitProgressDlg.show();
                                        NXPRockUtil.checkBeforeStartPlayLock2(getApplicationContext());
                                    }
                                });
                                alert1.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Leaves the switch so the direct start below runs only after one of
                            // the dialog buttons.
                            break;
                        }
                    }
                    // Reached below API 29, or when overlay permission is already granted.
                    playLockInitProgressDlg = LoadingDialog.getDialog(NXPSettingsMainActivity.this, false, 1);
                    playLockInitProgressDlg.show();
                    NXPRockUtil.checkBeforeStartPlayLock2(getApplicationContext());
                } else {
                    alert = new NXPAlertDialog(this);
                    alert.setTitle(R.string.playlock_off_title);
                    alert.setMessage(getResources().getString(R.string.playlock_off_desc));
                    alert.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order matters: the service stops and the flag is cleared before
                            // the broadcast, so SettingReceiver redraws from "off".
                            NXPRockUtil.stopPlayLockService(getApplicationContext());
                            pref.setPlayLockOn(false);
                            NXPUtil.sendNXPBroadCast(NXPSettingsMainActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
                            alert.dismiss();
                        }
                    });
                    alert.setNegativeButton(getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                }
                break;
            }

            case R.id.setting_main_playlock_vibrate_btn: {
                // Flips the saved flag, redraws the button, then picks the toast from the new
                // value. For example, true becomes false, the button shows toggle_off and the
                // "off" toast appears.
                pref.setPlayLockVibrateOn(!pref.getPlayLockVibrateOn());
                setupPlayLockVibrateOnOffButton();
                if (pref.getPlayLockVibrateOn()) {
                    Toast.makeText(this, R.string.toast_playlock_vibrate_on, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.toast_playlock_vibrate_off, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.setting_alarm_btn: {
                PlayLog pl = new PlayLog(this);
                // Logs the click under this screen's id before opening the alarm settings.
                pl.SendA2SClickLog(A2S_VIEWID, "Setting_Alarm", null);

                super.NXPStartActivity(new Intent(this, NXPSettingAlarmActivity.class), true);
                return;
            }

            case R.id.setting_main_profile_mng_btn: {
                // Opening the profile may first need a server round trip; see openProfileManage.
                openProfileManage();
            }
                break;

            case R.id.setting_main_account_mng_btn:
                PlayLog pl = new PlayLog(this);
                pl.SendA2SClickLog(A2S_VIEWID, "Setting_Login", null);

                Intent intent = new Intent(this, NXAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 22 makes onActivityResult refresh the ID label when the account
                // screen returns.
                startActivityForResult(intent, 22);
                break;

            case R.id.push_permission_setting:
                // Does nothing if POST_NOTIFICATIONS is already granted.
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {

                    // True after an earlier denial, so an explanation dialog comes first; it has
                    // only a continue button, which makes the actual request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {

                        // 권한 요청 전에 안내 다이얼로그 표시
                        NXPPushExplainAlertDialog dlg = new NXPPushExplainAlertDialog(this);
                        dlg.setPositiveButton(R.string.push_dlg_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();

                                ActivityCompat.requestPermissions(NXPSettingsMainActivity.this,
                                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                                        RESULT_ACCESS_PUSH);
                            }
                        });
                        dlg.show();
                    } else {
                        // 안내 없이 바로 권한 요청
                        ActivityCompat.requestPermissions(this,
                                new String[]{"android.permission.POST_NOTIFICATIONS"},
                                RESULT_ACCESS_PUSH);
                    }
                }
                break;
            case R.id.setting_main_font_switch_btn:
                // The toggle changes only after the user confirms. On OK the flag flips, the
                // button redraws, this activity finishes, and NXPMainActivity is started with
                // CLEAR_TOP, which removes activities above an existing instance of it.
                try {
                    final NXPAlertDialog alert2 = new NXPAlertDialog(this);
                    alert2.setTitle(R.string.use_nexon_lv1_gothic_font_alert_title);
                    alert2.setMessage(getString(R.string.use_nexon_lv1_gothic_font_alert));
                    alert2.setPositiveButton(R.string.msg_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if(pref.getNexonLv1GothicFontOn()){
                                pref.setNexonLv1GothicFontOn(false);
                                btnFontSetting.setBackgroundResource(R.drawable.toggle_off);
                            }else{
                                pref.setNexonLv1GothicFontOn(true);
                                btnFontSetting.setBackgroundResource(R.drawable.toggle_on);
                            }

                            finish();
                            Intent newIntent = new Intent();
                            newIntent.setClass(NXPSettingsMainActivity.this, NXPMainActivity.class);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(newIntent);

                            alert2.dismiss();
                        }
                    });
                    alert2.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert2.dismiss();
                        }
                    });
                    alert2.show();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    private void openProfileManage() {
        // Only ATL version 1 needs the server check; any other stored value opens the profile
        // screen directly.
        if (pref.getMemberATLVersion() == 1) {
            showLoadingDialog();
            NXRetrofitAPI<NXPNXAccountEntity> api = new NXRetrofitAPI<NXPNXAccountEntity>(this, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            // Posts with no parameters and UDID encryption; the loading dialog is closed in both
            // callbacks.
            api.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
                @Override
                public void onComplete(NXPNXAccountEntity res) {
                    dismissLoadingDialog();

                    // 1 shows the migration dialog with the returned encryptToken; 2 runs
                    // migrateToAtl2 and then opens the profile; any other value only closes the
                    // loading dialog.
                    int nexonComATLVersion = res.nexonComATLVersion;

                    if (nexonComATLVersion == 1) {
                        //S2S 정책상 공홈 1.0 계정이 로그인 된경우 2.0으로 마이그레이션 팝업을 표시
                        NXPUtil.showAtl2AuthDialog(NXPSettingsMainActivity.this, res.encryptToken);
                    } else if (nexonComATLVersion == 2){
                        // 이미 2.0으로 마이그레이션 된 유저이므로 2.0의 프로필 관리창으로 이동
                        NXPUtil.migrateToAtl2(NXPSettingsMainActivity.this);
                        try {
                            Intent intent = new Intent(NXPSettingsMainActivity.this, NXPMyProfileActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg, NXPNXAccountEntity res, Exception e) {
                    dismissLoadingDialog();
                    // Passes the server code and message to the shared error alert.
                    showErrorAlertMessage(code, msg, null, false);
                }
            });

        } else {
            try {
                Intent intent = new Intent(this, NXPMyProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_ACCESS_PUSH:
                // Counts as denied when grantResults is empty (the request was interrupted) or the
                // first result is not granted.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission Denied
                    // 다시 묻지 않음 체크
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                        // 두번째 거부를 누르며 다시 묻지 않음을 체크한 경우, 설정창으로 이동할 수 있도록 다이얼로그를 활용한다.
                        NXPPushSettingAlertDialog dlg = new NXPPushSettingAlertDialog(this);
                        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();

                                // Opens this app's page in the system notification settings,
                                // identified by its package name.
                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                startActivity(intent);
                            }
                        });
                        dlg.setNegativeButton(R.string.permission_setting_next, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();
                            }
                        });
                        dlg.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from startActivityForResult: 22 from the account screen, 100 from the
        // overlay settings page.
        switch(requestCode) {
            // NXAccountActivity
            case 22:
                if(NXPStringUtil.isNotNull(pref.getNexonComID())){
                    mTextNexonIDStatus.setText(pref.getNexonComID());
                }else{
                    mTextNexonIDStatus.setText(getString(R.string.config_id_manage_empty));
                }
                break;
            // Continues play lock setup whatever the resultCode and whether or not overlay
            // permission was granted, the same as the "next" button in onClick.
            case 100: //draw overlay setting -> playlock setting
                playLockInitProgressDlg = LoadingDialog.getDialog(NXPSettingsMainActivity.this, false, 1);
                playLockInitProgressDlg.show();
                NXPRockUtil.checkBeforeStartPlayLock2(getApplicationContext());
                break;
        }
    }
}
