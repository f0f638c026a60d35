package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public final class TrackingDelegate extends ErrorReporter {
    public final EventListener primaryListener;
    public final EventListener secondaryListener;

    public TrackingDelegate(EventListener primaryListener, EventListener secondaryListener) {
        super(4);
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public final void notifyTouch(JSONObject jSONObject, View view, Activity activity) {
        primaryListener.onTouch(jSONObject, view, activity);
        Dispatcher2.post(new KeyEventTask(secondaryListener, jSONObject, view, activity));
    }

    @Override
    public final void notifyWebTouch(JSONObject jSONObject, WebView webView, Activity activity) {
        primaryListener.onWebTouch(jSONObject, webView, activity);
        Dispatcher2.post(new WebViewKeyEventTask(secondaryListener, jSONObject, webView, activity));
    }

    @Override
    public final void notifyImpression(JSONObject jSONObject, View view, Activity activity) {
        primaryListener.onImpression(jSONObject, view, activity);
        Dispatcher2.post(new KeyEventDispatchTask(secondaryListener, jSONObject, view, activity));
    }

    @Override
    public final void notifyLayout(JSONObject jSONObject, View view, Activity activity) {
        primaryListener.onLayout(jSONObject, view, activity);
        Dispatcher2.post(new KeyEventSendTask(secondaryListener, jSONObject, view, activity));
    }

    @Override
    public final void notifyExtrasClick(JSONObject jSONObject, View view, Extras extras, Activity activity) {
        primaryListener.onExtrasClick(jSONObject, view, extras, activity);
        Dispatcher2.post(new ExtrasClickEvent(secondaryListener, jSONObject, view, extras, activity));
    }

    @Override
    public final void notifyExtrasWeb(JSONObject jSONObject, WebView webView, Extras extras, Activity activity) {
        primaryListener.onExtrasWeb(jSONObject, webView, extras, activity);
        Dispatcher2.post(new ExtrasWebEvent(secondaryListener, jSONObject, webView, extras, activity));
    }

    @Override
    public final void notifyAttach(JSONObject jSONObject, View view, Activity activity) {
        primaryListener.onAttach(jSONObject, view, activity);
        Dispatcher2.post(new AttachEvent(secondaryListener, jSONObject, view, activity));
    }

    @Override
    public final void notifyListener(JSONObject jSONObject, View view, ClickInfo clickInfo, Activity activity) {
        primaryListener.onListener(jSONObject, view, clickInfo, activity);
        Dispatcher2.post(new ListenerEvent(secondaryListener, jSONObject, view, clickInfo, activity));
    }
}
