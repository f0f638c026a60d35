package com.iab.omid.library.covi.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.covi.internal.g$a;

public final class g {
    public static final g a = new g();

    /**
     * Null views and empty scripts are ignored.
     */
    public static void c(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException ignored) {
                // If evaluateJavascript throws IllegalStateException, the script is run as a
                // javascript: URL instead.
                webView.loadUrl("javascript: " + script);
            }
        }
    }

    /**
     * For example, setState with ("backgrounded", "x") builds
     * if(window.omidBridge!==undefined){omidBridge.setState("backgrounded","x")}.
     */
    public final void a(WebView webView, String method, Object... args) {
        String text;
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            // The guard turns the call into a no-op when the page has not defined omidBridge.
            sb.append("if(window.omidBridge!==undefined){omidBridge.");
            sb.append(method);
            sb.append("(");
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg == null) {
                        sb.append("null");
                    } else if (!(arg instanceof String)) {
                        sb.append(arg);
                    } else {
                        // strings starting with "{" are JSON and passed unquoted
                        text = arg.toString();
                        if (!text.startsWith("{")) {
                            sb.append('\"');
                            sb.append(text);
                            sb.append('\"');
                        } else {
                            sb.append(text);
                        }
                    }
                    sb.append(",");
                }
                // This drops the trailing comma after the last argument.
                sb.setLength(sb.length() - 1);
            }
            sb.append(")}");
            text = sb.toString();
            Handler handler = webView.getHandler();
            // The script runs immediately when the view has no handler or when the caller is
            // already on the view's looper; otherwise it is posted to that looper.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                c(webView, text);
            } else {
                handler.post(new g$a(this, webView, text, 1));
            }
        }
    }
}
