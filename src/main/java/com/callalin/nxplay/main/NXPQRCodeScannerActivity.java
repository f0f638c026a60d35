/*
 * Runs a camera scanner that decodes one QR or Code 39 result at a time through a shared decode
 * callback, after asking for camera permission. A finish-action broadcast receiver is registered
 * in onCreate and unregistered in onDestroy, and the camera is paused and resumed with the
 * activity. A denied permission ends in either a toast and finish or a dialog pointing to
 * settings, and returning with request code 100 still without permission finishes the activity.
 * createShortCut pins a launcher shortcut that reopens this scanner, and edge-to-edge insets pad
 * the status bar spacer and the shortcut button.
 */
package com.callalin.nxplay.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.callalin.nxplay.FinishActivityReceiver;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXOnEdgeToEdgeSetting;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPAlertDialog;

import java.util.Arrays;
import java.util.List;


public class NXPQRCodeScannerActivity extends AppCompatActivity
        implements NXOnEdgeToEdgeSetting {
    public DecoratedBarcodeView barcodeView;
    public ImageView mCloseBtn;
    public Vibrator mVibrator;
    /**
     * Passed to decodeSingle here and reused by DecodeCancelListener to start the next single
     * decode.
     */
    public final QrDecodeCallback callback = new QrDecodeCallback(this, 14);
    /**
     * Registered for the finish action in onCreate and unregistered in onDestroy; the two calls
     * must stay paired.
     */
    public final FinishActivityReceiver mReceiver = new FinishActivityReceiver(this, 3);
    public Button mBtnMakeShortCut;

    // Pins a launcher shortcut to the QR scanner; falls back to the legacy install broadcast.
    public static void createShortCut(NXPQRCodeScannerActivity activity) {
        try {
            // Below API 26 only the legacy INSTALL_SHORTCUT broadcast is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent("com.callalin.nxplay.intent.action.QR_SCANNER");
                // An existing scanner instance is brought to the top and reused instead of a second one
                // being started.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("qrScanner", true);
                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.ico_qr);
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.shortcut_title_qr_scanner));
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
                // Asks the launcher not to add a second copy of an existing shortcut.
                installIntent.putExtra("duplicate", false);
                activity.sendBroadcast(installIntent);
                return;
            }
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            // When the manager is missing or pinning is unsupported, control falls through to the
            // same legacy broadcast used below API 26.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                Intent intent = new Intent("com.callalin.nxplay.intent.action.QR_SCANNER");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("qrScanner", true);
                // The shortcut id is the string shortcut_title_qr_scanner_new; no callback intent
                // is passed, so the app hears nothing about the pin request's outcome.
                shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(activity,
                        activity.getString(R.string.shortcut_title_qr_scanner_new))
                        .setIcon(Icon.createWithResource(activity, R.drawable.ico_qr))
                        .setShortLabel(activity.getString(R.string.shortcut_title_qr_scanner))
                        .setIntent(intent)
                        .build(), null);
                return;
            }
            Intent intent = new Intent("com.callalin.nxplay.intent.action.QR_SCANNER");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("qrScanner", true);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.ico_qr);
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
            installIntent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.shortcut_title_qr_scanner));
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            installIntent.putExtra("duplicate", false);
            activity.sendBroadcast(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // 0 is PERMISSION_GRANTED, so this finishes when the user comes back still without
            // camera access.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

            setContentView(R.layout.activity_qr_code_scanner_layout);
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.callalin.nxplay.action.finish_activity");
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot send the finish
            // action to this receiver.
            ContextCompat.registerReceiver(this, mReceiver, intentFilter, 4);
            new PlayLog(this).SendA2SViewLog("QRScanner", null, null);

            barcodeView = this.findViewById(R.id.zxing_barcode_scanner);
            mBtnMakeShortCut = this.findViewById(R.id.btn_qr_shortcut);
            mCloseBtn = this.findViewById(R.id.close_btn);
            // Only these two formats are decoded; any other barcode type is ignored.
            List asList = Arrays.asList(
                    new BarcodeFormat[]{
                            BarcodeFormat.QR_CODE,
                            BarcodeFormat.CODE_39});
            BarcodeView barcodeView = this.barcodeView.getBarcodeView();
            // The decoder factory holds the allowed formats.
            DefaultDecoderFactory config = new DefaultDecoderFactory(asList);
            barcodeView.setDecoderFactory(config);

            // initializeFromIntent installs its own decoder factory built from the intent, so the
            // custom factory is set again right after; without that the intent's formats would
            // apply.
            this.barcodeView.initializeFromIntent(getIntent());
            barcodeView.setDecoderFactory(config);
            // decodeSingle stops after one result; another scan needs another decodeSingle call,
            // as DecodeCancelListener makes.
            this.barcodeView.decodeSingle(callback);

            mBtnMakeShortCut.setOnClickListener(new ScannerButtonClickListener(this, 0));
            mCloseBtn.setOnClickListener(new ScannerButtonClickListener(this, 1));

            // Request code 200 is matched in onRequestPermissionsResult; both branches make the
            // same request.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 200);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 200);
                }
            }
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int 식별번호, KeyEvent 이벤트) {
        // The scanner view gets each key first, and only keys it does not consume reach the
        // default handling.
        return barcodeView.onKeyDown(식별번호, 이벤트) || super.onKeyDown(식별번호, 이벤트);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Camera capture stops while paused and restarts in onResume.
        barcodeView.getBarcodeView().pause();
    }

    @Override
    public final void onRequestPermissionsResult(int id, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(id, permissions, grantResults);
        if (id == 200) {
            // An empty result array, as when the request is interrupted, counts as a denial just
            // like a non-zero grant code.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                // A rationale means the request may still be shown again, so a toast and finish
                // follow; when it is false after a denial the system will not ask again, so the
                // dialog offers settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    Toast.makeText(this, R.string.camera_rejection_toast_message, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.camera_rejection_dialog_message1));
                // Colors characters 38 to 42 of the first message; 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
                // and a message shorter than 43 characters makes setSpan throw.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 43, 33);
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(getString(R.string.camera_rejection_dialog_message2));
                // Sizes the whole second message at 14, the true argument marking that size as
                // density-independent pixels.
                spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.camera_rejection_dialog_message2).length(), 33);
                NXPAlertDialog alertDialog = new NXPAlertDialog( this);
                alertDialog.setSentenceTitle(spannableStringBuilder);
                alertDialog.setMessage(spannableStringBuilder2);
                alertDialog.setPositiveButton(R.string.permission_setting, new PermissionDialogClickListener(this, alertDialog, 0));
                alertDialog.setNegativeButton(R.string.cancel_btn, new PermissionDialogClickListener(this, alertDialog, 1));
                alertDialog.show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        barcodeView.getBarcodeView().resume();
    }

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean imeVisible) {
        // The top inset becomes the height of the status bar spacer, which is then made visible.
        View statusBarView = this.findViewById(R.id.statusbarView);
        statusBarView.getLayoutParams().height = top;
        statusBarView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mBtnMakeShortCut.getLayoutParams());
        // The bottom inset is added to the dimension margin so the shortcut button stays clear of
        // the bottom bar; for a 48 px inset and a 20 px dimension the margin becomes 68 px.
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.qr_scanner_shortcut_margin_bottom) + bottom;
        return true;
    }
}
