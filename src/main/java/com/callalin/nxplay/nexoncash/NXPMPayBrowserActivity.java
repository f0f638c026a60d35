/*
 * Shows a mobile-payment web page in a WebView and lets the page call back into the app. onCreate
 * logs a view, builds an app_info header and reads the URL and pay category from the Intent. It
 * then either shows an invalid-URL dialog or configures the WebView, registers two JavaScript
 * bridges and loads the page. The bridges reach back through the public mHandler and mWebView. The
 * lifecycle methods pause, resume and destroy the WebView, and onActivityResult passes a payment
 * result into the page.
 */
package com.callalin.nxplay.nexoncash;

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
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPMPayUrlEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import org.json.JSONObject;

import java.util.HashMap;

public class NXPMPayBrowserActivity extends NXPActivity {
    /**
     * Created with the activity on the main thread; both bridge classes post their work to it.
     */
    public final Handler mHandler = new Handler();
    public WebView mWebView;
    public String mLinkUrl;
    public View mLayoutNetworkError;
    public boolean isError = false;
    public View mStatusbarView;
    /**
     * Stays null if the package lookup below fails.
     */
    public HashMap mAddHttpHeader;
    public String mPayCategoryCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // If setup or inflation throws, the activity finishes before any field below is set,
            // so mWebView stays null for the later lifecycle methods.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mpay_browser_layout);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Portrait is requested on every API level except 26, and an exception from the request is
        // only printed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new PlayLog(NXPMPayBrowserActivity.this).SendA2SViewLog("MPayBrowser", null, null);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mAddHttpHeader = new HashMap();
            // The value has the form <package>|A|<OS release>|<versionName>.
            mAddHttpHeader.put("app_info", getPackageName() + "|A|" + Build.VERSION.RELEASE + "|" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // Both extras must be present. An Intent with only linkurl leaves mLinkUrl null and leads
        // to the invalid-URL dialog.
        if (intent != null && intent.hasExtra("linkurl") && intent.hasExtra("mPayCategory")) {
            mLinkUrl = getIntent().getStringExtra("linkurl");
            mPayCategoryCode = getIntent().getStringExtra("mPayCategory");
        }

        // Null, empty and whitespace-only URLs all stop here; the trim check catches a value like
        // "  ".
        if (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                NXPAlertDialog inappAlert = new NXPAlertDialog(this);
                inappAlert.setMessage(getResources().getString(R.string.inapp_invalid_url));
                inappAlert.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPActivity$4(this, inappAlert, 23));
                inappAlert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here leaves mWebView null, which is why later methods check it.
            return;
        }

        if (!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        mLayoutNetworkError = findViewById(R.id.layout_network_error);
        mWebView = (WebView) findViewById(R.id.webview);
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
        // The page sees these as window.NXPApp and window.MPayBridge.
        mWebView.addJavascriptInterface(new NXPMPayBrowserActivity$JavaScriptInterface(NXPMPayBrowserActivity.this), "NXPApp");
        mWebView.addJavascriptInterface(new NXPMPayBrowserActivity$BridgeJavaScriptInterface(NXPMPayBrowserActivity.this), "MPayBridge");
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new w1$a(this, 1));
        mWebView.setWebViewClient(new w1$b(this, 6));
        mWebView.loadUrl(mLinkUrl, mAddHttpHeader);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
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

    /**
     * Left empty, so the back action does nothing; the page's close calls or onCloseWebView end
     * the activity.
     */
    @Override
    public final void handleBackPress() {
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (mWebView != null) {
            // pauseTimers acts on every WebView in the process, so it is skipped while finishing.
            if (!isFinishing()) {
                mWebView.pauseTimers();
            }

            mWebView.onPause();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12123 with RESULT_OK reaches the page; every other result goes
        // straight to the superclass.
        if (requestCode == 12123 && resultCode == RESULT_OK) {
            if (mWebView != null && data != null) {
                final String jsonStringParam = data.getStringExtra("payResultData");

                // JSONObject.quote turns the extra into a JavaScript string literal, so {"a":1} is
                // passed as the string "{\"a\":1}". A missing extra becomes the text "null"
                // through String.valueOf.
                mWebView.evaluateJavascript("transPayResult(" + JSONObject.quote(String.valueOf(jsonStringParam)) + ")", null);
            }

            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        if (mWebView != null) {
            // Resumes the process-wide timers before destroy, so a pause from an earlier onPause
            // does not outlive this WebView.
            mWebView.resumeTimers();

            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    public void onRefreshWebView(View view) {
        // Shows the loading dialog, then requests /chargecash/mpayurl.nx with no parameters; the
        // reply goes to MPayBrowserRefreshCallback.
        showLoadingDialog();
        NXRetrofitAPI<NXPMPayUrlEntity> mNXRetrofit = new NXRetrofitAPI<>(this, NXPMPayUrlEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        mNXRetrofit.request("/chargecash/mpayurl.nx", null, new MPayBrowserRefreshCallback(this));
    }

    public void onCloseWebView(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean isIme){
        if(mStatusbarView==null)
        {
            mStatusbarView = findViewById(R.id.statusbarView);
        }
        // The spacer's height follows the top inset: 24 px of inset gives a 24 px spacer. The
        // other insets are ignored.
        ViewGroup.LayoutParams params = mStatusbarView.getLayoutParams();
        params.height = top;
        mStatusbarView.setVisibility(View.VISIBLE);
        mStatusbarView.requestLayout();
        return true;
    }
}
