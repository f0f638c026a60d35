/*
 * Turns WebView events into actions on the browser activity and its shared public fields. A file
 * input opens a camera-or-gallery dialog whose choice leads to a permission request or an activity
 * launch, and the activity's onActivityResult delivers the result to the stored callback.
 * Full-screen video is placed in a black holder on the window's decor view and tracked through
 * mCustomView. Geolocation requests become an allow-or-cancel dialog, and new-window requests get
 * a freshly configured WebView returned through the transport message. Load progress drives the
 * activity's progress bar.
 */
package com.callalin.nxplay;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.browser.NXWebViewClient;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;

import java.util.ArrayList;

public final class NXPInAppBrowserChromeClient extends WebChromeClient {

    private final NXPInAppBrowserActivity browserActivity;

    public NXPInAppBrowserChromeClient(NXPInAppBrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        browserActivity.mUploadMessage = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        browserActivity.startActivityForResult(i, 10);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.openFileChooser(uploadMsg, acceptType, "");
    }

    /**
     * acceptType and capture are ignored; every call shows the same camera-or-gallery dialog.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        browserActivity.mUploadMessage = uploadMsg;
        imageChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Double check that we don't have any existing callbacks
        if(browserActivity.mFilePathCallback != null) {
            // An earlier pending callback is answered with null before it is replaced, so that
            // file input is not left waiting.
            browserActivity.mFilePathCallback.onReceiveValue(null);
        }
        browserActivity.mFilePathCallback = filePathCallback;
        imageChooser();
        // Returning true tells the WebView that this client will invoke the callback itself.
        return true;
    }

    public void imageChooser() {
        ArrayList<String> arrlist = new ArrayList<>();
        arrlist.add(browserActivity.getResources().getString(R.string.webview_fileupload_camera));
        arrlist.add(browserActivity.getResources().getString(R.string.webview_fileupload_image));

        NXPListAlertDialog dialog = new NXPListAlertDialog(browserActivity, arrlist);
        dialog.setTitle(browserActivity.getResources().getString(R.string.menu_title));
        dialog.mOnItemClickListener = (object, position) -> {
            switch (position){
                case 0:
                    // Below Android M, permissions are granted at install, so both checks pass. &&
                    // binds tighter than ||, so on M and later the camera starts only when camera,
                    // read and write are all granted. With camera granted but write denied, both
                    // storage permissions are requested under code 2.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || browserActivity.checkPermission(Manifest.permission.CAMERA)) {
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || browserActivity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && browserActivity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            browserActivity.startActivityForCamera();
                        }
                        else {
                            browserActivity.requestAppPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    else {
                        browserActivity.requestAppPermission(new String[]{Manifest.permission.CAMERA}, 2);
                    }
                    break;
                case 1:
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    // Gallery results come back under request code 10, the same code the legacy
                    // picker uses.
                    browserActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 10);
                    break;
            }
        };

        // Cancelling the dialog releases both pending callbacks, so the page's file input can be
        // used again.
        dialog.setOnCancelListener(dialog1 -> browserActivity.setImageUploadCancel());
        dialog.show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 and is passed straight through.
        browserActivity.mProgressBar.setProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second full-screen request while one is showing is refused by telling its callback at
        // once.
        if (browserActivity.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The current requested orientation is saved so onHideCustomView can restore it.
        browserActivity.mOriginalOrientation = browserActivity.getRequestedOrientation();
        FrameLayout decor = (FrameLayout) browserActivity.getWindow().getDecorView();
        NXPInAppBrowserActivity$FullscreenHolder holder = new NXPInAppBrowserActivity$FullscreenHolder(browserActivity, 0);
        holder.setBackgroundColor(ContextCompat.getColor(browserActivity, R.color.black));
        browserActivity.mFullscreenContainer = holder;
        // addView(View, int) takes a child index, not a size: MATCH_PARENT is -1, which means
        // append, and default layout params apply. The same holds for the decor view call below.
        browserActivity.mFullscreenContainer.addView(view,  FrameLayout.LayoutParams.MATCH_PARENT);
        decor.addView(browserActivity.mFullscreenContainer, FrameLayout.LayoutParams.MATCH_PARENT);
        browserActivity.mCustomView = view;
        browserActivity.mCustomViewCollback = callback;
        browserActivity.setRequestedOrientation(browserActivity.mOriginalOrientation);

    }

    @Override
    public void onHideCustomView() {
        if (browserActivity.mCustomView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout)browserActivity.getWindow().getDecorView();
        decor.removeView(browserActivity.mFullscreenContainer);
        browserActivity.mFullscreenContainer = null;
        browserActivity.mCustomView = null;
        // Same teardown as onDestroy, plus restoring the saved orientation.
        browserActivity.mCustomViewCollback.onCustomViewHidden();
        browserActivity.setRequestedOrientation(browserActivity.mOriginalOrientation);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        try {

            NXPAlertDialog alertDialog = new NXPAlertDialog(browserActivity);
            alertDialog.setTitle(R.string.inapp_gps_access_title);
            // The origin is placed directly before the localized text, with no separator.
            alertDialog.setMessage(origin + browserActivity.getResources().getString(R.string.inapp_gps_access_desc));
            alertDialog.setPositiveButton(browserActivity.getResources().getString(R.string.inapp_gps_allow), click -> {
                // retain false means the grant is not remembered, so the next request from this
                // origin shows the dialog again.
                callback.invoke(origin, true, false);
            });

            alertDialog.setNegativeButton(browserActivity.getResources().getString(R.string.cancel_btn), click -> callback.invoke(origin, false, false));
            alertDialog.show();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // The popup WebView repeats the main one's settings, additionally turns file-URL access
        // off, and is not added to any layout here.
        WebView newWebView = new WebView(browserActivity);
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.getSettings().setUseWideViewPort(true);
        newWebView.getSettings().setLoadWithOverviewMode(true);
        newWebView.getSettings().setSupportZoom(true);
        newWebView.getSettings().setBuiltInZoomControls(true);
        newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        newWebView.getSettings().setDomStorageEnabled(true);
        newWebView.getSettings().setSupportMultipleWindows(true);
        newWebView.getSettings().setGeolocationEnabled(true);
        newWebView.getSettings().setGeolocationDatabasePath(browserActivity.getFilesDir().getPath());
        newWebView.getSettings().setDatabaseEnabled(true);
        newWebView.getSettings().setDisplayZoomControls(false);
        newWebView.getSettings().setTextZoom(100);
        newWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        newWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        newWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        newWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(newWebView, true);

        newWebView.setWebViewClient(new NXWebViewClient(this, newWebView, 1));

        // The WebViewTransport in resultMsg.obj receives the new WebView, and sendToTarget lets
        // the opener load the popup into it. Returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

}
