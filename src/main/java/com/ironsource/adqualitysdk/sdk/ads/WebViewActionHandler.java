/*
 * Forwards each WebView action callback to AdNetworkAdapter.invoke on the sink. Each callback
 * supplies its own method-name string. Every perform method goes through invokeWithArgs with four
 * arguments in a fixed order: settings, web view, extra parameter and activity. Callbacks with no
 * extra parameter put null in the third slot, so the list always has four entries. View and Object
 * parameters are cast to WebView and Activity, and any other type throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.igaworks.ssp.h$n$a$$ExternalSyntheticOutline0;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class WebViewActionHandler extends ErrorLogger {
    public final AdNetworkAdapter sink;
    /**
     * Passed unchanged as the third argument of every AdNetworkAdapter.invoke call this handler
     * makes.
     */
    public final boolean flag;

    public WebViewActionHandler(AdNetworkAdapter sink, boolean flag) {
        super(16);
        this.sink = sink;
        this.flag = flag;
    }

    @Override    public final void perform(JSONObject settings, WebView webView, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, null, activity);
    }

    @Override
    public final void performSecure(JSONObject settings, WebView webView, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, null, activity);
    }

    @Override
    public final void performFallback(JSONObject settings, WebView webView, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, null, activity);
    }

    @Override
    public final void performSimple(JSONObject settings, WebView webView, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, null, activity);
    }

    @Override
    public final void performOnView(JSONObject settings, View view, WebClientMarker marker, Object param) {
        // The view must be a WebView and param must be an Activity, or the cast fails before
        // anything is forwarded.
        invokeWithArgs(StringFog.decrypt("", ""), settings, (WebView) view, marker, (Activity) param);
    }

    @Override
    public final void performWithClient(JSONObject settings, WebView webView, WebClientMarker marker, Object param) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, marker, (Activity) param);
    }

    @Override
    public final void performWithClickInfo(JSONObject settings, WebView webView, ClickInfo clickInfo, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, clickInfo, activity);
    }

    @Override
    public final void performOnViewWithClickInfo(JSONObject settings, View view, ClickInfo clickInfo, Object param) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, (WebView) view, clickInfo, (Activity) param);
    }

    @Override
    public final void performWithObject(JSONObject settings, WebView webView, Object obj, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, obj, activity);
    }

    @Override
    public final void performWithObjectAlt(JSONObject settings, WebView webView, Object obj, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, obj, activity);
    }

    @Override
    public final void performSimpleAlt(JSONObject settings, WebView webView, Activity activity) {
        invokeWithArgs(StringFog.decrypt("", ""), settings, webView, null, activity);
    }

    /**
     * The method string is combined with two further strings into the full name sent to the sink.
     * Arrays.asList gives a fixed-size list that accepts the null parameter some callers pass.
     */
    public final void invokeWithArgs(String method, JSONObject settings, WebView webView, Object param, Activity activity) {
        String fullMethod = h$n$a$$ExternalSyntheticOutline0.m("", "", method);
        List<Object> args = Arrays.asList(settings, webView, param, activity);
        AdNetworkAdapter.invoke(this.sink, fullMethod, this.flag, false, args);
    }
}
