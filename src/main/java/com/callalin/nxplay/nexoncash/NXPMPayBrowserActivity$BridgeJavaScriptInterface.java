/*
 * Exposes two methods that page JavaScript can call in the payment browser. Both re-post their
 * work to the activity's shared mHandler, so it runs on the main thread rather than the WebView's
 * bridge thread. showBridge parses a JSON request and, for type applink, hands the app scheme and
 * store URL to AppSchemeUtil; close finishes the activity.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class NXPMPayBrowserActivity$BridgeJavaScriptInterface {

    public final NXPMPayBrowserActivity activity;

    public NXPMPayBrowserActivity$BridgeJavaScriptInterface(NXPMPayBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void showBridge(final String jsonStringParam) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hands an "applink" request from the page on to the app scheme handler
                try {
                    // All four keys are read with get methods. If type, data, appScheme or
                    // googleStoreUrl is missing, JSONException is thrown and the request is
                    // dropped after the stack trace is printed, even when type is applink.
                    JSONObject paramObject = new JSONObject(jsonStringParam);
                    String type = paramObject.getString("type");
                    JSONObject dataObj = paramObject.getJSONObject("data");
                    String appScheme = dataObj.getString("appScheme");
                    String googlePlayUrl = dataObj.getString("googleStoreUrl");

                    // Any type other than applink is parsed but ignored.
                    if (type.equals("applink")) {
                        new AppSchemeUtil().callAppscheme(activity, appScheme, googlePlayUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void close() {
        // Finishing through the Handler keeps the activity call on the main thread.
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
