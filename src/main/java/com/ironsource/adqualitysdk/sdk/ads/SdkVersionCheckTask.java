/*
 * Runs when a session needs a newer SDK than the running one. Each ad id is handled at most once:
 * the host's configFlags map records it, and an id already present ends the task. Otherwise the
 * task reports VERSION_FAILED, stores the session JSON with a false flag in the host's event data
 * and records the version from the proxy. In test mode it then tells the init listener
 * AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK before reporting to ErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports that an ad network requires a newer SDK version. */
public final class SdkVersionCheckTask extends Task2 {

    public final AdRequestTask request;

    public SdkVersionCheckTask(AdRequestTask request) {
        this.request = request;
    }

    @Override
    public final void execute() {
        HashMap configFlags;
        synchronized (request.host) {
            configFlags = request.host.configFlags;
        }
        if (configFlags.containsKey(request.session.adConfig.adId)) {
            return;
        }
        BDAdProxy proxy = request.host.adProxy;
        // Without a proxy nothing is recorded, so the same ad id is checked again on the next
        // request.
        if (proxy == null) return;

        Dispatcher2.submit(new AdNetworkFailTask(
                proxy,
                request.session.adConfig.adId,
                ReportType2.VERSION_FAILED
        ));

        JSONObject payload = AdQualitySdkController.buildSessionJson(
                request.host, request.session
        );
        try {
            payload.put(StringFog.decrypt("", ""), false);
        } catch (JSONException ignored) {}
        HashMap eventData;
        synchronized (request.host) {
            eventData = request.host.eventData;
        }
        eventData.put(request.session.adConfig.adId, payload);

        ProxyAdInfo minVersionInfo = proxy.ﾒ(
                request.session.adConfig.adId
        );
        String version = null;
        // version stays null when the proxy lookup returns null, and null is still put into
        // configFlags, so the containsKey check still stops repeats.
        if (minVersionInfo != null) {
            version = minVersionInfo.getValue(minVersionInfo.key);
        }
        synchronized (request.host) {
            configFlags = request.host.configFlags;
        }
        configFlags.put(request.session.adConfig.adId, version);

        boolean visible;
        synchronized (request.session) {
            visible = request.session.controller.isTestMode();
        }
        if (visible) {
            InitListener initListener;
            synchronized (request.host) {
                initListener = request.host.initListener;
            }
            // initListener is read under the host lock but called outside it; the message joins
            // the config name, the events JSON and the minimum SDK version.
            initListener.adQualitySdkInitFailed(
                    ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK,
                    ErrorReporter.formatMessage(
                            new StringBuilder()
                                    .append(request.session.adConfig.name)
                                    .append(StringFog.decrypt("", ""))
                                    .append(request.session.controller.getEventsJson())
                                    .append(StringFog.decrypt("", ""))
                                    .append(request.session.getMinSdkVersion()),
                            "",
                            ""
                    )
            );
        }

        String msg = StringFog.decrypt("", "");
        ErrorReporter.report(msg, version, null, true, true, false);
    }
}
