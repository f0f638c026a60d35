package com.ironsource.adqualitysdk.sdk.ads;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Takes, on the SDK's event thread, what an ad's view went through (touch, web touch, impression,
 * layout, attach), with the activity (as its KeyEvent.Callback) that shows it.
 */
public interface KeyEventHandler {
    void dispatch(JSONObject json, View view, KeyEvent.Callback callback);

    void dispatchWebView(JSONObject json, WebView webView, KeyEvent.Callback callback);

    void dispatchKey(JSONObject json, View view, KeyEvent.Callback callback);

    void dispatchSend(JSONObject json, View view, KeyEvent.Callback callback);

    void handle(JSONObject json, View view, KeyEvent.Callback callback);
}
