/*
 * Task that holds a JSON payload, a WebView and a key-event callback, and when run passes them to
 * KeyEventHandler.dispatchWebView, the WebView-typed counterpart of the other key-event tasks'
 * calls.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewKeyEventTask extends Task2 {
    public final KeyEvent.Callback callback;
    public final KeyEventHandler handler;
    public final JSONObject json;
    public final WebView webView;

    public WebViewKeyEventTask(KeyEventHandler handler, JSONObject json, WebView webView, KeyEvent.Callback callback) {
        this.handler = handler;
        this.json = json;
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void execute() {
        WebView webView = this.webView;
        KeyEvent.Callback callback = this.callback;
        this.handler.dispatchWebView(this.json, webView, callback);
    }
}
