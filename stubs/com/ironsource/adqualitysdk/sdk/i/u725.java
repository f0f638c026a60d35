// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the view
// processing steps the measurement glue (u1d20) implements for a page and its views.
package com.ironsource.adqualitysdk.sdk.i;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ads.L0;
import com.ironsource.adqualitysdk.sdk.ads.Q0;

import org.json.JSONObject;

public interface u725 {
    void ﻐ(JSONObject json, WebView webView, Object activity);

    void ﻛ(JSONObject json, View view, Object activity);

    void ｋ(JSONObject json, View view, Object activity);

    void ﾇ(JSONObject json, WebView webView, Q0 q0, Object activity);

    void ﾇ(JSONObject json, View view, Object activity);

    void ﾒ(JSONObject json, View view, Q0 q0, Object activity);

    void ﾒ(JSONObject json, View view, Object activity);

    void ﾒ(JSONObject json, View view, L0 l0, Object activity);
}
