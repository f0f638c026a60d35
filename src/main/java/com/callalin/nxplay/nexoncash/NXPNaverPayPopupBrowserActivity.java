/*
 * Hosts a web page in a WebView, either loading the URL from the intent extra "linkurl" or, when
 * the static mResultMsg is set, acting as the window for a page's popup request. onCreate
 * configures the WebView and registers the NXPApp and MPayBridge script objects, whose calls reach
 * the UI thread through mHandler. It then hands the WebView to the pending popup message or loads
 * the URL. The lifecycle methods pause and resume WebView timers, send back presses into page
 * history, and remove any fullscreen custom view before destroying the WebView.
 */
package com.callalin.nxplay.nexoncash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fsn.cauly.Y.w1$a;
import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.NXPInAppBrowserActivity$FullscreenHolder;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

public class NXPNaverPayPopupBrowserActivity extends NXPActivity {

    /**
     * Created with the activity on the main thread, so runnables posted from the script interfaces
     * run on the UI thread.
     */
    public final Handler mHandler = new Handler();
    public String mLinkUrl;

    public View mStatusbarView;
    public WebView mWebView;
    public View mCustomView;
    public NXPInAppBrowserActivity$FullscreenHolder mFullscreenContainer;
    public WebChromeClient.CustomViewCallback mCustomViewCollback;
    public int mOriginalOrientation;

    /**
     * Static, so every instance shares it; when it is non-null at onCreate, its obj must be a
     * WebView.WebViewTransport, and onCreate uses it once and then clears it.
     */
    public static Message mResultMsg;

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // If the layout cannot be inflated, the activity finishes before the WebView lookup, which
        // would otherwise fail.
        try{
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_npay_popup_browser_layout);
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }

        Intent intent = getIntent();
        if(intent != null)
        {
            if(intent.hasExtra("linkurl"))
                mLinkUrl = getIntent().getStringExtra("linkurl");
        }

        // 호출시 url 필수
        if(mResultMsg == null && (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) ) {
            // The dialog does not stop onCreate; with a null URL both the prefix step and loadUrl
            // are skipped, leaving an empty WebView behind the dialog.
            try {
                NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                alertDialog.setMessage(getResources().getString(R.string.inapp_invalid_url));
                alertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPActivity$4(this, alertDialog, 29));
                alertDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // 프로토콜이 없을경우 기본 추가
        if(mLinkUrl != null && !mLinkUrl.startsWith("http")) {
            mLinkUrl = "http://" + mLinkUrl;
        }

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Together with setJavaScriptCanOpenWindowsAutomatically, this sends page window.open
        // calls to the WebChromeClient's onCreateWindow instead of loading them in this view.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setDisplayZoomControls(false);

        // Fixes text zoom at 100 percent so the system font scale does not resize page text.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Registered before any load so the first page already sees window.NXPApp and
        // window.MPayBridge; a page can call close through either object.
        mWebView.addJavascriptInterface(new NXPNaverPayPopupBrowserActivity$JavaScriptInterface(this), "NXPApp");
        mWebView.addJavascriptInterface(new NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface(this), "MPayBridge");

        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        mWebView.setWebChromeClient(new w1$a(this, 3));
        mWebView.setWebViewClient(new w1$b(this, 9));

        // In the popup case, the transport receives this WebView and sendToTarget returns it to
        // the opener's WebView, which then loads the popup content. Clearing the field keeps a
        // later instance from using the message again.
        if(mResultMsg != null) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) mResultMsg.obj;
            transport.setWebView(mWebView);
            mResultMsg.sendToTarget();
            mResultMsg = null;
        } else if(!TextUtils.isEmpty(mLinkUrl)){
            mWebView.loadUrl(mLinkUrl);
        }
    }

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int pLeftPadding, int pTopPadding, int pRightPadding, int pBottomPadding,
                                               boolean pImeVisible
    ) {
        // Sizes the status bar spacer to the top inset and sets the WebView's bottom margin to the
        // bottom inset, e.g. a 48 px navigation bar gives a 48 px margin.
        if(mStatusbarView == null){
            mStatusbarView = (View) findViewById(R.id.statusbarView);
        }
        ViewGroup.LayoutParams lp = mStatusbarView.getLayoutParams();
        lp.height = pTopPadding;
        mStatusbarView.setVisibility(View.VISIBLE);
        mStatusbarView.requestLayout();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        layoutParams.bottomMargin = pBottomPadding;

        return true;
    }

    @Override
    public final void handleBackPress()
    {
        // Back steps through page history first and only leaves the activity when no history is
        // left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleBackPress();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if(mWebView != null)
        {
            // pauseTimers affects every WebView in the process, so it is skipped when finishing;
            // onResume resumes the timers.
            if(!isFinishing())
            {
                mWebView.pauseTimers();
            }
            mWebView.onPause();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if(mWebView != null)
        {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public final void onDestroy()
    {
        // A fullscreen custom view that is still shown is detached from the decor view, and its
        // callback is told it is hidden, before the WebView is destroyed.
        if(mCustomView != null)
        {
            ((FrameLayout)getWindow().getDecorView()).removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCollback.onCustomViewHidden();
        }

        if(mWebView != null)
        {
            // Timers are resumed before destroy so a pause from onPause does not stay in force for
            // other WebViews in the process.
            mWebView.resumeTimers();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
