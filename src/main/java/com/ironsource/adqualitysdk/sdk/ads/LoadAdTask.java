/*
 * Builds an AdSession for one ad load and hands it to an AdRequestTask. When no config key is
 * given, it posts the callback straight away instead. On failure it may notify the controller's
 * BDAdProxy, logs the error with the ad unit id, and still posts the callback. As a result, the
 * callback is posted on both the empty-key path and the failure path.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class LoadAdTask extends Task2 {
    public final AdQualitySdkController controller;
    public final Context context;
    public final String configKey;
    public final AbstractJsBridge bridge;
    public final String placement;
    public final String adUnitId;
    public final AdListener2 listener;
    public final AdCallback2 callback;

    public LoadAdTask(AdQualitySdkController manager, Context context, String configKey, AbstractJsBridge bridge, String placement, String adUnitId, AdListener2 listener, AdCallback2 callback) {
        this.controller = manager;
        this.context = context;
        this.configKey = configKey;
        this.bridge = bridge;
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        AdConfig config;
        // TextUtils.isEmpty treats null and an empty key alike, and either skips session creation.
        if (TextUtils.isEmpty(this.configKey)) {
            config = null;
        } else {
            config = new AdConfig(this.configKey, this.controller.classRegistry);
        }
        // session is null exactly when config is null.
        AdSession session = config != null ? new AdSession(this.context, config, this.controller.dispatcher, this.controller.syncLock, this.bridge) : null;
        if (session != null) {
            // The callback is passed along with the request task here rather than being posted
            // directly.
            FrameDispatch.post(new AdRequestTask(this.controller, session, this.listener, this.adUnitId, true, this.callback, this.placement, this.bridge));
        } else {
            FrameDispatch.post(this.callback);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        BDAdProxy proxy = this.controller.adProxy;
        if (proxy != null) {
            ArrayList listeners;
            synchronized (this.controller) {
                listeners = this.controller.listeners;
            }
            // The proxy error report is posted only when this task's listener is not among the
            // controller's registered listeners, read under the controller lock.
            if (!listeners.contains(this.listener)) {
                FrameDispatch.postAsync(new ProxyErrorTask(proxy, this.adUnitId, ReportType2.ERROR));
            }
        }
        SdkUtils.error(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.adUnitId, throwable, true, true, false);
        // Posting the callback after logging lets a failed load still complete for the caller.
        FrameDispatch.post(this.callback);
    }
}
