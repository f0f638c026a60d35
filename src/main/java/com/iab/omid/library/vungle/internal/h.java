package com.iab.omid.library.vungle.internal;

import android.webkit.WebView;

/**
 * Runs a script in a web view; the vungle build shares the covi bridge code.
 */
public final class h {
    public static void c(WebView webView, String script) {
        com.iab.omid.library.covi.internal.g.c(webView, script);
    }
}
