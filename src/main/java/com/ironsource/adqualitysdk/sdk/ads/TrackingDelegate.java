/*
 * ErrorReporter that sends each tracking event to two EventListeners. The primary listener is
 * called directly on the caller's thread. The secondary listener receives the same arguments
 * through a task posted with Dispatcher2. Both listeners get the same JSONObject reference, so
 * changes the primary makes are visible to the secondary.
 */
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
    public final void notifyTouch(JSONObject json, View view, Activity activity) {
        // The primary listener runs first. If it throws, the secondary task is never posted.
        primaryListener.onTouch(json, view, activity);
        Dispatcher2.post(new KeyEventTask(secondaryListener, json, view, activity));
    }

    @Override
    public final void notifyWebTouch(JSONObject json, WebView webView, Activity activity) {
        primaryListener.onWebTouch(json, webView, activity);
        Dispatcher2.post(new WebViewKeyEventTask(secondaryListener, json, webView, activity));
    }

    @Override
    public final void notifyImpression(JSONObject json, View view, Activity activity) {
        primaryListener.onImpression(json, view, activity);
        Dispatcher2.post(new KeyEventDispatchTask(secondaryListener, json, view, activity));
    }

    @Override
    public final void notifyLayout(JSONObject json, View view, Activity activity) {
        primaryListener.onLayout(json, view, activity);
        Dispatcher2.post(new KeyEventSendTask(secondaryListener, json, view, activity));
    }

    @Override
    public final void notifyExtrasClick(JSONObject json, View view, Extras extras, Activity activity) {
        // Extras and ClickInfo events follow the same pattern, and each handler posts its own task
        // type that carries the extra argument along.
        primaryListener.onExtrasClick(json, view, extras, activity);
        Dispatcher2.post(new ExtrasClickEvent(secondaryListener, json, view, extras, activity));
    }

    @Override
    public final void notifyExtrasWeb(JSONObject json, WebView webView, Extras extras, Activity activity) {
        primaryListener.onExtrasWeb(json, webView, extras, activity);
        Dispatcher2.post(new ExtrasWebEvent(secondaryListener, json, webView, extras, activity));
    }

    @Override
    public final void notifyAttach(JSONObject json, View view, Activity activity) {
        primaryListener.onAttach(json, view, activity);
        Dispatcher2.post(new AttachEvent(secondaryListener, json, view, activity));
    }

    @Override
    public final void notifyListener(JSONObject json, View view, ClickInfo clickInfo, Activity activity) {
        primaryListener.onListener(json, view, clickInfo, activity);
        Dispatcher2.post(new ListenerEvent(secondaryListener, json, view, clickInfo, activity));
    }
}
