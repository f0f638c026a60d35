// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the view
// processor that the measurement glue (u1d20, the u725 cases) hands a page's web view to. Its
// members are the ones the tree calls; the stand-in adds nothing to the JSON.
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public interface n0 {
    void ﻐ(JSONObject json, WebView webView, Activity activity);

    void ﻛ(JSONObject json, WebView webView, Activity activity);

    void ｋ(JSONObject json, WebView webView, Activity activity);

    void ﾇ(JSONObject json, WebView webView, Q0 q0, Activity activity);

    void ﾇ(JSONObject json, WebView webView, Activity activity);

    void ﾒ(JSONObject json, WebView webView, Q0 q0, Activity activity);

    void ﾒ(JSONObject json, WebView webView, Activity activity);

    void ﾒ(JSONObject json, WebView webView, L0 l0, Activity activity);
}
