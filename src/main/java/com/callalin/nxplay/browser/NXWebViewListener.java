package com.callalin.nxplay.browser;

import android.webkit.WebView;

/**
 * The screen that hosts a web view of the browser package (NXMarketBrowserActivity): its web
 * clients hand it the windows the page closes.
 */
public interface NXWebViewListener {
    void onCloseWindow(WebView view);
}
