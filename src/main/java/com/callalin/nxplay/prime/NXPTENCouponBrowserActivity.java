/*
 * Shows a WebView for a link URL passed in the launching Intent, under a close bar whose top
 * margin follows the system top inset. onCreate inflates the layout, logs a view event, reads and
 * normalizes the "linkurl" extra, then configures the WebView and loads the URL; a blank URL shows
 * an alert instead and leaves the WebView unset. Page script reaches the activity through the
 * NXLiveApp bridge. An OK result for request 12123 is passed back to the page by calling
 * transPayResult. The lifecycle callbacks pause, resume and destroy the WebView and its timers.
 */
package com.callalin.nxplay.prime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fsn.cauly.Y.w1$a;
import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPUtil$2;

import java.util.HashMap;
import java.util.Map;

public class NXPTENCouponBrowserActivity extends NXPActivity {

    public View mLayoutNetworkError;
    public WebView mWebView;
    public String mLinkUrl;
    public LoadingDialog mLoadingDialog;
    /**
     * Created with the activity; the JavaScript bridge posts its close requests here, because
     * bridge methods are called on a WebView thread rather than the UI thread.
     */
    public final Handler mHandler = new Handler();
    public boolean isError = false;

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int insetLeft, int insetTop, int insetRight, int insetBottom, boolean imeVisible) {
        // The close bar is pushed down by the top inset so it clears the status bar, e.g. insetTop
        // 63 gives topMargin 63; returns false when the layout has no such view.
        View topLayout = findViewById(R.id.layout_close);
        if (topLayout == null) {
            return false;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        marginParams.topMargin = insetTop;
        topLayout.setLayoutParams(marginParams);
        topLayout.requestLayout();
        return true;
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    public final void handleBackPress() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If the base setup or inflating the layout throws, the activity finishes before any field
        // is set.
        try {
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_tencoupon_browser_layout);
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }

        //Android O(API 26)에서는 화면 방향을 고정하지 않음
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //PlayLog A2S 전송
        {
            PlayLog playLog = new PlayLog(this);
            playLog.SendA2SViewLog("TENCouponBrowser", null, null);
            try {
                String packageName = NXPTENCouponBrowserActivity.this.getPackageName();
                PackageManager packageManager = NXPTENCouponBrowserActivity.this.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

                Map<String, String>params = new HashMap<String, String>();
                params.put("app_info", packageName + "|A|" + Build.VERSION.RELEASE + "|" + packageInfo.versionName);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        //Intent에 담겨진 데이터를 URL 로 저장
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("linkurl")) {
                mLinkUrl = getIntent().getStringExtra("linkurl");
            }
        }

        // A null, empty or whitespace-only URL shows an alert and returns, so mWebView stays null
        // and the lifecycle methods skip it.
        if(TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                final NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                alertDialog.setMessage(this.getResources().getString(R.string.inapp_invalid_url));
                alertDialog.setConfirmButton(this.getResources().getString(R.string.confirm_btn), new NXPUtil$2(this, alertDialog, 14));
                alertDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }

        if (!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }


        //화면 레이아웃 세팅
        mLoadingDialog = LoadingDialog.getDialog(this, 6);

        mLayoutNetworkError = findViewById(R.id.layout_network_error);
        mWebView = (WebView) findViewById(R.id.webview);
        // JavaScript must be on for the bridge; the wide viewport with overview mode fits the page
        // to the screen width, and pages may open windows and use geolocation stored under the app
        // files directory.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // The bridge object is visible to page script as the global NXLiveApp, so a page can call
        // NXLiveApp.close().
        mWebView.addJavascriptInterface(new NXPTENCouponBrowserActivity$JavaScriptInterface(this), "NXLiveApp");

        // Fixing text zoom at 100 stops system font scaling from resizing page text; the on-screen
        // zoom buttons are hidden while pinch zoom stays enabled.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setWebChromeClient(new w1$a(this, 5));
        mWebView.setWebViewClient(new w1$b(this, 12));
        mWebView.loadUrl(mLinkUrl);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 12123 is forwarded, and only with data and a live WebView;
        // payResultData "abc" runs transPayResult('abc'), and a missing extra formats as
        // transPayResult('null'). Both branches still call the base method.
        if ( requestCode == 12123 && resultCode == Activity.RESULT_OK) {
            if (mWebView != null && data != null) {
                String url = String.format("transPayResult('%s')", data.getStringExtra("payResultData"));
                mWebView.evaluateJavascript(url, null);
            }

            super.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }


    public void onRefreshWebView(View view) {
    }

    /**
     * Takes a View so it can serve as a layout click handler; it reports RESULT_OK to the caller
     * before finishing.
     */
    public void onCloseWebView(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onDestroy() {

        if (mWebView != null) {
            // pauseTimers acts on all WebViews in the process, so timers are resumed before
            // destroying; clearing the field makes later callbacks skip the WebView.
            mWebView.resumeTimers();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (mWebView != null) {
            // Timers are paused only when the activity is staying; when it is finishing, onDestroy
            // resumes and destroys the WebView anyway.
            if (!isFinishing())
                mWebView.pauseTimers();

            mWebView.onPause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        if (mWebView != null) {
            // Restores the timers and WebView paused in onPause.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

}
