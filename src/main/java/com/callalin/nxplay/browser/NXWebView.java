package com.callalin.nxplay.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The market browser's web view (R.id.webview of activity_market_browser_layout).
 */
public class NXWebView extends WebView {

    public NXWebView(Context context) {
        super(context);
    }

    public NXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
