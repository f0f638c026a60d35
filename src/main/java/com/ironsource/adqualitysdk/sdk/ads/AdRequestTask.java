/*
 * Handles one ad request for a session on the host controller. It stops early when the host is
 * closed, the session is null or the listener is already registered. All further work happens only
 * when the host has an ad proxy: a start report, the callback notification, a check against the
 * session's minimum SDK version, a log entry and three new bridge handlers. If the SDK state is
 * not yet initialized, it submits request tracking and a network request, and registers the
 * listener when the host does not allow the ad id. If the version check fails, control passes to
 * SdkVersionCheckTask and the request ends.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/** Handles the initial ad request processing and tracking. */
public final class AdRequestTask extends Task2 {

    public final AdQualitySdkController host;
    public final AdSession session;
    public final AdListener2 listener;
    public final String adUnitId;
    public final boolean rewarded;
    public final AdCallback2 callback;
    public final String placement;
    /**
     * Bridge whose handler map is rebuilt on each request.
     */
    public final AbstractJsBridge requestRegistry;

    public AdRequestTask(
            AdQualitySdkController host,
            AdSession session,
            AdListener2 listener,
            String adUnitId,
            boolean rewarded,
            AdCallback2 callback,
            String placement,
            AbstractJsBridge requestRegistry
    ) {
        this.host = host;
        this.session = session;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.rewarded = rewarded;
        this.callback = callback;
        this.placement = placement;
        this.requestRegistry = requestRegistry;
    }

    @Override
    public final void execute() {
        if (host.closed.get()) return;
        if (session == null) return;

        ArrayList listeners;
        synchronized (host) {
            listeners = host.listeners;
        }
        // The listener list also acts as a guard: once a listener has been added at the end of an
        // earlier run, every later request with that listener returns here.
        if (listeners.contains(listener)) return;

        BDAdProxy proxy = host.adProxy;
        if (proxy != null) {
            Dispatcher2.submit(new AdStartTask(proxy, adUnitId, session, rewarded));

            // If test mode reads the same both times, the callback is notified once: here when not
            // in test mode, or after the bridge setup when in test mode. In test mode, a failed
            // version check means the callback is never notified.
            boolean visible;
            synchronized (session) {
                visible = session.controller.isTestMode();
            }
            if (!visible && callback != null) {
                Dispatcher2.notifyCallback(callback);
            }

            String minSdkVersion = session.getMinSdkVersion();
            // A result below zero means the running SDK version is older than the session's
            // minimum; a null minimum skips the check.
            if (minSdkVersion != null &&
                    ErrorReporter.compareVersions(IronSourceAdQuality.getSDKVersion(), minSdkVersion) < 0) {
                Dispatcher2.submit(new SdkVersionCheckTask(this));
                return;
            }

            String tagSuffix = StringFog.decrypt("", "");
            String message = new StringBuilder()
                    .append(StringFog.decrypt(
                            "",
                            ""
                    ))
                    .append(placement)
                    .append(StringFog.decrypt(
                            "",
                            ""
                    ))
                    .append(
                            rewarded
                                    ? StringFog.decrypt("", "")
                                    : StringFog.decrypt("", "")
                    )
                    .toString();
            String tag = ErrorReporter.formatWithArg(new StringBuilder(), "", "", tagSuffix);
            Logger.logEvent(tag, tag, message, false);

            AbstractJsBridge bridge = requestRegistry;
            (bridge.handlers = bridge.createHandlerMap()).put(AbstractJsBridge.FIRST_HANDLER_KEY, new BridgeHandler(bridge, 2));
            bridge.handlers.put(AbstractJsBridge.SECOND_HANDLER_KEY, new BridgeHandler(bridge, 1));
            bridge.handlers.put(AbstractJsBridge.THIRD_HANDLER_KEY, new BridgeHandler(bridge, 0));

            synchronized (session) {
                visible = session.controller.isTestMode();
            }
            if (visible && callback != null) {
                Dispatcher2.notifyCallback(callback);
            }

            SdkState state = SdkState.getInstance();
            boolean initialized;
            synchronized (state) {
                initialized = state.initialized;
            }
            if (!initialized) {
                // Tracking and the network request are submitted only while the host is open and
                // has a proxy, and they use the config's ad id, not the adUnitId field.
                if (!host.closed.get()) {
                    String adId = session.adConfig.adId;
                    BDAdProxy adProxy = host.adProxy;
                    if (adProxy != null) {
                        Dispatcher2.submit(new AdTrackTask(adProxy, adId, ReportType.REQUEST));
                        Dispatcher2.submit(new NetworkRequestTask(host, session, adId, placement));
                    }
                }
                // When isAllowed is false, the listener is added, which blocks later requests with
                // the same listener at the contains check.
                if (!host.isAllowed(session.adConfig.adId)) {
                    synchronized (host) {
                        listeners = host.listeners;
                    }
                    listeners.add(listener);
                }
            }
        }
    }
}
