/*
 * Shows the user's one-time password for PC bang login inside the safety center screen, along with
 * a countdown, a progress bar, a retry button and a button that adds a home-screen shortcut.
 * checkNexonAccount checks the account first and then calls requestOtp; each OTP received is shown
 * in two halves and starts the host activity's timer. refreshOtp either fetches the next OTP or
 * falls back to resetOtpView, based on a page index kept in the host activity. That index is reset
 * to 0 at each fresh start and raised by one for each OTP received, which caps how many OTPs run
 * back to back.
 */
package com.callalin.nxplay.safetycenter.pcbang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPOTPLoginEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.safetycenter.NXPSafetyCenterMainActivity;
import com.callalin.nxplay.safetycenter.NXPDisposableLoginTutorialActivity;
import com.callalin.nxplay.util.DisplayUtil;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.StringUtil;

public class NXPPCbangLoginMainFragment extends NXPFragment {
    private Activity activity;
    private NXPSafetyCenterMainActivity safetyCenterActivity;
    private LoadingDialog loadingDialog;
    private ProgressBar progressBar;
    private TextView loginIdView, otpFirstView, otpLastView, timerTicksView, refreshingView;
    private View retryView, ticksLayout;
    private Button helpButton, shortcutButton;
    /**
     * Baseline that updateOtp compares against; the shown code only ever sets it to the empty
     * string.
     */
    private String currentOtp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The fragment must be hosted by NXPSafetyCenterMainActivity, or this cast throws
        // ClassCastException; every timer, page-index and visibility call goes through this
        // reference.
        safetyCenterActivity = (NXPSafetyCenterMainActivity) activity;
        // One dialog is shared by the account check and every OTP request made through NXPAPI.
        loadingDialog = LoadingDialog.create(activity, false, 1);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v;
        // Compact layout for xhdpi screens of limited height
        if (DisplayUtil.getDensityDpi(activity) == 320 && DisplayUtil.getScreenHeight(activity.getWindowManager()) <= 1024) {
            // The root is null, so the layout is not attached here; the returned view is attached
            // by the fragment framework.
            v = inflater.inflate(R.layout.fragment_pcbang_login_layout_1024, null);
        } else {
            v = inflater.inflate(R.layout.fragment_pcbang_login_layout, null);
        }

        loginIdView = (TextView) v.findViewById(R.id.txtLoginID);
        loginIdView.setText(pref.getLoginId());
        otpFirstView = (TextView) v.findViewById(R.id.txtOTPFirst);
        otpLastView = (TextView) v.findViewById(R.id.txtOTPLast);
        timerTicksView = (TextView) v.findViewById(R.id.txtTimerTicks);
        refreshingView = (TextView) v.findViewById(R.id.txtRefreshing);
        ticksLayout = v.findViewById(R.id.ly_ticks);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The bar starts empty and is moved only through updateProgress.
        progressBar.setProgress(0);
        helpButton = (Button) v.findViewById(R.id.btnHelp);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        retryView = v.findViewById(R.id.btnRetry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides retry in both places, shows the refreshing label and resets the page index
                // to 0 before fetching, so a retry gets the full run of OTPs again.
                retryView.setVisibility(View.GONE);
                safetyCenterActivity.setPcbangVisibility(View.GONE);
                refreshingView.setVisibility(View.VISIBLE);
                safetyCenterActivity.setPageIndex(0);
                requestOtp();
            }
        });
        shortcutButton = (Button) v.findViewById(R.id.btnShortCut);
        shortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ActionLogger(activity).logEvent("PCbangLogin", "PCbangLogin_ShortCut", null);
                    // Before Android O the legacy launcher broadcast is used; from O on, pinning
                    // through ShortcutManager is tried first, with the broadcast as the fallback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_pcroom);
                        Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN");
                        shortcutIntent.putExtra("nexonPCBangLogin", true);
                        // CLEAR_TOP with SINGLE_TOP makes the shortcut reuse an existing instance
                        // of the target activity rather than stack a new one.
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.shortcut_title_nexon_pcbang_login));
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
                        // Asks launchers that honor this extra not to add a second copy of the
                        // same shortcut.
                        intent.putExtra("duplicate", false);
                        activity.sendBroadcast(intent);
                    } else {
                        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                        if (shortcutManager.isRequestPinShortcutSupported()) {
                            Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN");
                            shortcutIntent.putExtra("nexonPCBangLogin", true);
                            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The same string resource serves as both the shortcut id and its
                            // short label.
                            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(activity, getString(R.string.shortcut_title_nexon_pcbang_login))
                                    .setIcon(Icon.createWithResource(activity, R.drawable.launcher_secu_pcroom))
                                    .setShortLabel(getString(R.string.shortcut_title_nexon_pcbang_login))
                                    .setIntent(shortcutIntent)
                                    .build();
                            // With a null callback, the app gets no notice of whether the user
                            // accepted the pin.
                            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                        } else {
                            // Pinning unsupported on O or later: same broadcast as the pre-O
                            // branch.
                            Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_pcroom);
                            Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN");
                            shortcutIntent.putExtra("nexonPCBangLogin", true);
                            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.shortcut_title_nexon_pcbang_login));
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
                            intent.putExtra("duplicate", false);
                            activity.sendBroadcast(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building or sending the shortcut is only printed; the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Usable only after onCreateView has run; before that progressBar is null.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Redraws only when the new value differs from currentOtp, ignoring case; a null otp reaches
     * displayOtp and shows the placeholders.
     */
    public void updateOtp(String otp) {
        if (!currentOtp.equalsIgnoreCase(otp)) {
            displayOtp(otp);
        }
    }

    /**
     * Entry point of the flow: on success it resets the page index to 0 and fetches the first OTP.
     */
    public void checkNexonAccount() {
        new NXPAPI<NXPNXAccountEntity>(activity, loadingDialog,
                NXPNXAccountEntity.class,
                NXPAPI.CRYPTTYPE.UDID).request("/svc/checkNexonComAccount.nx", null, new NXPAPI.NXPAPIListener<NXPNXAccountEntity>() {
            @Override
            public void onComplete(NXPNXAccountEntity entity) {
                safetyCenterActivity.setPageIndex(0);
                requestOtp();
            }

            @Override
            public void onError(int nResultCode, String nResultMessage, NXPNXAccountEntity entity, Exception exception) {
                // Code 2400 also clears all notifications, broadcasts a logout and resets the
                // stored account auth before the usual error handling.
                if (nResultCode == 2400) {
                    NXPUtil.notificationCancelAll();
                    NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.toy.LOGOUT_TOY");
                    pref.setInitNexonComAuth();
                    handleError(nResultCode, nResultMessage, null, false);
                } else {
                    handleError(nResultCode, nResultMessage, null, false);
                }
            }
        });
    }

    public void showRetry() {
        retryView.setVisibility(View.VISIBLE);
        safetyCenterActivity.setPcbangVisibility(View.VISIBLE);
    }

    /**
     * Fetches an OTP with no parameters; success hands it to onOtpReceived, which advances the
     * page index.
     */
    private void requestOtp() {
        new NXPAPI<NXPOTPLoginEntity>(activity, loadingDialog,
                NXPOTPLoginEntity.class,
                NXPAPI.CRYPTTYPE.UDID).request("/svc/getOTPForPCBangLogin.nx", null, new NXPAPI.NXPAPIListener<NXPOTPLoginEntity>() {
            @Override
            public void onComplete(NXPOTPLoginEntity entity) {
                onOtpReceived(entity.otp);
            }

            @Override
            public void onError(int nResultCode, String nResultMessage, NXPOTPLoginEntity entity, Exception exception) {
                // For -26 and -9 the error is handled but the OTP views and timer are left as they
                // are; every other code also runs resetOtpView.
                if (nResultCode == -26 || nResultCode == -9) {
                    handleError(nResultCode, nResultMessage, null, false);
                } else {
                    handleError(nResultCode, nResultMessage, null, false);
                    resetOtpView();
                }
            }
        });
    }

    /**
     * Swaps the refreshing label for the countdown and formats ticks into the resource string.
     */
    public void showTimerTicks(int ticks) {
        refreshingView.setVisibility(View.GONE);
        ticksLayout.setVisibility(View.VISIBLE);
        timerTicksView.setText(String.format(activity.getResources().getString(R.string.safegycenter_otplogin_ticks), ticks));
    }

    public void onOtpReceived(String otp) {
        // Counts the OTPs fetched since the last reset to 0; refreshOtp reads this count.
        safetyCenterActivity.setPageIndex(safetyCenterActivity.getPageIndex() + 1);
        displayOtp(otp);
        safetyCenterActivity.startTimer();
        safetyCenterActivity.setTimeText(otp);
    }

    /**
     * Clears the shown OTP and the host's time text first. Trace: start 0, first OTP makes it 1, a
     * refresh asks again and gives 2, then 3; at the next refresh 3 is not below 3, so
     * resetOtpView runs and the user must press retry.
     */
    public void refreshOtp() {
        displayOtp(null);
        safetyCenterActivity.setTimeText("");
        // Fetch a new OTP up to three times before asking the user to retry
        if (safetyCenterActivity.getPageIndex() < 3) {
            ticksLayout.setVisibility(View.GONE);
            refreshingView.setVisibility(View.VISIBLE);
            requestOtp();
        } else {
            resetOtpView();
        }
    }

    /**
     * Stops the host's timer, shows retry in both places, puts placeholders in the OTP views and
     * resets the page index to 0, so the next fetch starts a new run.
     */
    public void resetOtpView() {
        ticksLayout.setVisibility(View.GONE);
        refreshingView.setVisibility(View.GONE);
        safetyCenterActivity.stopTimer();
        retryView.setVisibility(View.VISIBLE);
        safetyCenterActivity.setPcbangVisibility(View.VISIBLE);
        displayOtp(null);
        safetyCenterActivity.setPageIndex(0);
    }

    private void displayOtp(String otp) {
        // An 8-digit OTP is shown in two halves; anything else shows placeholders
        if (StringUtil.isNotEmpty(otp) && otp.length() == 8) {
            // For example "12345678" shows "1234" and "5678" in black at 46dip; null, empty or any
            // length other than 8 shows grey dashes at 38dip.
            otpFirstView.setText(otp.substring(0, 4));
            otpLastView.setText(otp.substring(4, 8));
            otpFirstView.setTextColor(Color.parseColor("#000000"));
            otpLastView.setTextColor(Color.parseColor("#000000"));
            otpFirstView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
            otpLastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
        } else {
            otpFirstView.setText("- - - -");
            otpLastView.setText("- - - -");
            otpFirstView.setTextColor(Color.parseColor("#bbbbbb"));
            otpLastView.setTextColor(Color.parseColor("#bbbbbb"));
            otpFirstView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
            otpLastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
        }
    }

    /**
     * Opens the tutorial screen; the fragment keeps its state underneath.
     */
    private void openHelp() {
        Intent intent = new Intent(activity, NXPDisposableLoginTutorialActivity.class);
        activity.startActivity(intent);
    }
}
