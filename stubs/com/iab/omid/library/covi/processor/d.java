// Stands in for the measurement SDK's view processor of the covi build as the ironSource
// AdQuality glue uses it (no registry serves the covi build): the ad-quality view processor
// (n0) that VastParser's kind 9 hands to u1d20; it adds nothing to the JSON it is given.
package com.iab.omid.library.covi.processor;

import android.app.Activity;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ads.L0;
import com.ironsource.adqualitysdk.sdk.ads.Q0;
import com.ironsource.adqualitysdk.sdk.ads.n0;

import org.json.JSONObject;

public final class d implements n0 {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public void ﻐ(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void ﻛ(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void ｋ(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void ﾇ(JSONObject json, WebView webView, Q0 q0, Activity activity) {
    }

    @Override
    public void ﾇ(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void ﾒ(JSONObject json, WebView webView, Q0 q0, Activity activity) {
    }

    @Override
    public void ﾒ(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void ﾒ(JSONObject json, WebView webView, L0 l0, Activity activity) {
    }
}
