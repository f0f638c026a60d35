/*
 * Shows a payment bridge page in a WebView that accepts cookies, including third-party ones, and
 * mixed content. onCreate reads only linkurl from the Intent and either shows the invalid-URL
 * dialog or configures the WebView. It then registers the MPayBridge and TossPaymentInterface
 * bridges, URL-decodes the link and loads it without extra headers. The bridges reach back through
 * the public mHandler and mWebView. The lifecycle methods pause, resume and destroy the WebView
 * the same way the other payment browsers do.
 */
package com.callalin.nxplay.nexoncash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NXPMpayBridgeBrowserActivity extends NXPActivity {

    /**
     * Created on the main thread; both bridge classes post to it so their work leaves the
     * JavaScript thread.
     */
    public final Handler mHandler = new Handler();
    public WebView mWebView;
    public ProgressBar mProgressBar;
    public TextView mTitleText;
    public String mLinkUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mpay_bridge_browser_layout);
        } catch (Exception e) {
            // A failed setup finishes the activity with mWebView still null.
            e.printStackTrace();
            finish();
            return;
        }

        Intent intent = getIntent();
        // Only linkurl is needed here; no pay category is read.
        if (intent != null && intent.hasExtra("linkurl")) {
            mLinkUrl = getIntent().getStringExtra("linkurl");
        }

        // Null, empty or whitespace-only URLs show the dialog and skip all WebView setup, so
        // mWebView stays null.
        if (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
            try {
                NXPAlertDialog inappAlert = new NXPAlertDialog(this);
                inappAlert.setMessage(getResources().getString(R.string.inapp_invalid_url));
                inappAlert.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPActivity$4(this, inappAlert, 25));
                inappAlert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The prefix is added before decoding, so an encoded "https%3A%2F%2F..." value already
        // starts with "http" and is left as is.
        if (!mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar)findViewById(R.id.progress);
        mTitleText = (TextView)findViewById(R.id.titleText);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Compatibility mode lets an https page load some http subresources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only; the accept flag on the shared
        // CookieManager applies to the whole app.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        mWebView.addJavascriptInterface(new NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface(NXPMpayBridgeBrowserActivity.this), "MPayBridge");
        mWebView.addJavascriptInterface(new NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface(NXPMpayBridgeBrowserActivity.this), "TossPaymentInterface");
        mWebView.setWebChromeClient(new MpayBridgeBrowserChromeClient(this));
        mWebView.setWebViewClient(new w1$b(this, 7));

        try {
            mLinkUrl = URLDecoder.decode(mLinkUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mWebView.loadUrl(mLinkUrl);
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
    public final void onPause() {
        super.onPause();

        if (mWebView != null) {
            // Skipped while finishing because pauseTimers is process-wide; onDestroy resumes
            // timers before destroy.
            if (!isFinishing()) {
                mWebView.pauseTimers();
            }

            mWebView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        if (mWebView != null) {
            // Undoes any process-wide timer pause before this WebView is destroyed.
            mWebView.resumeTimers();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * Empty, so the back action is ignored; the page's closeBridge or OnClosePressed closes the
     * screen.
     */
    @Override
    public final void handleBackPress() {
    }

    public void OnClosePressed(View view){
        // Every close through this handler reports RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
