package com.iab.omid.library.unity3d.internal;

import android.webkit.WebView;

/**
 * Calls omidBridge in a web view; the unity3d build shares the covi bridge code.
 */
public final class g {
    public static final g a = new g();

    public static void c(WebView webView, String script) {
        com.iab.omid.library.covi.internal.g.c(webView, script);
    }

    public final void a(WebView webView, String method, Object... args) {
        com.iab.omid.library.covi.internal.g.a.a(webView, method, args);
    }
}
