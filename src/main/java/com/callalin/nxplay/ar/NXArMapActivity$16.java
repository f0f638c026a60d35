package com.callalin.nxplay.ar;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.browser.NXMarketBrowserActivity;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPNoteActivity$5;
import com.callalin.nxplay.chat.SoftKeyboardDectectorView;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPFeedListView$ItemViewVisibleListener;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;
import com.callalin.nxplay.main.DecodeCancelListener;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.main.NXPQRCodeScannerActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;
import com.callalin.nxplay.safetycenter.NXPBioAuthMainActivity;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.fsn.cauly.Y.v0;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.toy.listener.NPListener;

/**
 * One callback class for several screens, picked by classId; QrDecodeCallback is the same class
 * under the name most callers use. The owner is kept under each name its readers use (owner,
 * activity, fragment, outer, this$0).
 * 2 the in-app browser's share menu (0 copy the link, 1 open it in another browser); 6 the chat
 * message menu (copy the message);
 * 4 the all-game list's item listener and 19 the point charge list's (read by their click
 * listeners); 5 the market browser's file chooser menu (0 camera, 1 gallery);
 * 8 the feed detail's comment remove listener (read by the long-click listener);
 * 10 the account SDK start of the app auth screen (v0 15 goes on);
 * 11 the advertising ID of the SMS confirm screen (sent to the server);
 * 12 a failed SMS retriever start (logged); 13 the main screen's SDK logout (the account screen
 * opens without a back button); 14 the QR scanner's decode; 20 the rock service holder of the call
 * state callback; 1 a failed dynamic link read (logged);
 * 16 the official friend home's feed list end listener (the list's scroll handling reads its owner),
 * 21 the game tab's (NXPGameTabFragment);
 * 17 the official friend web view's file chooser menu (0 camera, 1 gallery); 18 its keyboard
 * hidden listener (the bottom menu comes back, NXPMainActivityRunnable 12).
 */
public class NXArMapActivity$16 implements NXPListAlertDialog.NXPOnItemClickListener, NPListener,
        AdvertisingIDLoader.AdvertisingIDLoadingListener, OnFailureListener, BarcodeCallback,
        NXPFeedListView$ItemViewVisibleListener, SoftKeyboardDectectorView.OnHiddenKeyboardListener {
    public final int classId;
    public final Object owner;
    public final Object activity;
    public final Object fragment;
    public final Object outer;
    public final Object this$0;

    public NXArMapActivity$16(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.activity = owner;
        this.fragment = owner;
        this.outer = owner;
        this.this$0 = owner;
    }

    @Override
    public final void onItemClick(int position) {
        switch (classId) {
            case 2: {
                NXPInAppBrowserActivity browser = (NXPInAppBrowserActivity) owner;
                String url = browser.mWebView == null ? null : browser.mWebView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (position == 0) {
                    ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                    Toast.makeText(browser, browser.getString(R.string.inapp_copy_link2), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 5: {
                NXMarketBrowserActivity browser = (NXMarketBrowserActivity) owner;
                if (position != 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    browser.startActivityForResult(intent, 10);
                    return;
                }
                // Below API 33 the camera also needs storage access; from 33 only the camera.
                String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        : new String[]{Manifest.permission.CAMERA};
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(browser, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(browser, permissions, 2);
                        return;
                    }
                }
                browser.startActivityForCamera();
                return;
            }
            case 17: {
                // The official friend web view's upload menu: 1 picks an image (its file chooser
                // request 10); 0 takes a picture, asking first for what the camera needs (request 2
                // goes on to the camera once granted).
                NXPOfficialFriendHomeWebViewActivity webView = (NXPOfficialFriendHomeWebViewActivity) owner;
                if (position != 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    webView.startActivityForResult(intent, 10);
                    return;
                }
                String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        : new String[]{Manifest.permission.CAMERA};
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(webView, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(webView, permissions, 2);
                        return;
                    }
                }
                webView.startActivityForCamera();
                return;
            }
            case 6: {
                // The chat screen's message menu: its only item copies the message.
                NXPChatActivity chatActivity = (NXPChatActivity) ((NXPNoteActivity$5) owner).this$0;
                if (chatActivity.menuChatInfo == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", chatActivity.menuChatInfo.message));
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onResult(NXToyResult result) {
        switch (classId) {
            case 10: {
                Activity authActivity = (Activity) owner;
                authActivity.runOnUiThread(new v0(this, result, 15));
                return;
            }
            default: {
                Activity mainActivity = (Activity) owner;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("hasBackButton", false);
                intent.setClass(mainActivity, NXAccountActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public final void onAdIDComplete(String adId, boolean isLAT, boolean isAgreeId) {
        NXPAuthConfirmActivity confirmActivity = (NXPAuthConfirmActivity) owner;
        confirmActivity.pref.setIsAgreeAdID(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("googleAdID", isLAT ? "" : adId);
        params.put("isClearInterestADCheck", confirmActivity.pref.getIsLAT() ? "Y" : "N");
        new NXRetrofitAPI<>(confirmActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/sendGoogleAdvertisingID.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid result) {
            }

            @Override
            public void onError(int errorCode, String errorText, NXPAPIVoid resultInstance, Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("NXArMapActivity$16", classId == 1 ? "dynamic link not read" : "SMS retriever did not start", e);
    }

    @Override
    public final void onHiddenSoftKeyboard() {
        // The runnable reads the web view screen from the callback's owner.
        new Handler(Looper.getMainLooper()).post(new NXPMainActivityRunnable(
                this instanceof QrDecodeCallback ? this : new QrDecodeCallback(owner, classId), 12));
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        final NXPQRCodeScannerActivity scanner = (NXPQRCodeScannerActivity) owner;
        final String text = result.getText();
        scanner.barcodeView.setStatusText(text);
        if (TextUtils.isEmpty(text)) {
            scanner.barcodeView.decodeSingle(this);
            return;
        }
        try {
            if (scanner.mVibrator != null) {
                scanner.mVibrator.vibrate(50L);
            }
            String token = null;
            if (text.startsWith("http://dynamic-link.example") || text.startsWith("https://dynamic-link.example")
                    || text.startsWith("http://dynamic-link-dev.example") || text.startsWith("https://dynamic-link-dev.example")) {
                // The token is the "qt" query of the URL held in "link".
                Uri uri = Uri.parse(URLDecoder.decode(text, "UTF-8"));
                token = Uri.parse(uri.getQueryParameter("link")).getQueryParameter("qt");
            } else if (text.startsWith("https://deeplink-a.example") || text.startsWith("https://deeplink-b.example")) {
                token = Uri.parse(URLDecoder.decode(text, "UTF-8")).getQueryParameter("link");
            }
            if (token != null) {
                Intent intent = new Intent(scanner, NXPBioAuthMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isAccessFromQRCode", true);
                intent.putExtra("bioAuthToken", token);
                scanner.startActivity(intent);
                scanner.finish();
                return;
            }
            NXPAlertDialog dialog = new NXPAlertDialog(scanner);
            if (URLUtil.isValidUrl(text)) {
                dialog.setMessage(String.format(scanner.getString(R.string.move_qr_code), text));
                dialog.setPositiveButton(scanner.getString(R.string.confirm_btn), (d, which) -> {
                    d.dismiss();
                    new NXBrowserManager().goURL(scanner, text);
                    scanner.finish();
                });
                dialog.setNegativeButton(scanner.getString(R.string.cancel_btn), (d, which) -> d.cancel());
            } else {
                dialog.setMessage(scanner.getString(R.string.not_supported_qr_code));
                dialog.setConfirmButton(scanner.getString(R.string.confirm_btn), (d, which) -> d.cancel());
            }
            // Closing the dialog arms the scanner for the next code.
            dialog.setOnCancelListener(new DecodeCancelListener((QrDecodeCallback) this, 0));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            scanner.barcodeView.decodeSingle(this);
        }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
