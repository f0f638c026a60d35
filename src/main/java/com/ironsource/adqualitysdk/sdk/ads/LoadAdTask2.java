/*
 * Handles one ad load request. It records the session's JSON in the controller's eventData, then
 * picks a path from the adapter version. A special version value, or an ad id that isAllowed
 * accepts, is only logged and reported as ENABLED. Otherwise the version is checked against the
 * ad's min/max range, unless a settings flag skips that check. A rejected version is reported and
 * the task stops. An accepted one builds an AdLoadTask that is either posted at once or queued on
 * the proxy's builder. onFailure reports FAILED.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ConnectionSpec$Builder;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadAdTask2 extends Task2 {
    /**
     * Key passed to isAllowed, the track and fail tasks and the failure report; eventData is keyed
     * by adRequest.ad.id instead.
     */
    public final String adId;
    public final AdSession adRequest;
    /**
     * Prepended to the text of the unsupported-version error report.
     */
    public final String urlPrefix;
    public final AdQualitySdkController adManager;

    public LoadAdTask2(AdQualitySdkController adQualitySdkController, AdSession adSession, String str, String prefix) {
        this.adManager = adQualitySdkController;
        this.adRequest = adSession;
        this.adId = str;
        this.urlPrefix = prefix;
    }

    @Override
    public final void execute() throws JSONException {
        JSONObject sessionJson = AdQualitySdkController.buildSessionJson(this.adManager, this.adRequest);
        sessionJson.put(StringFog.decrypt("", ""), true);
        AdQualitySdkController controller = this.adManager;
        HashMap eventData;
        // Only the map reference is read under the controller lock; the put below runs outside it.
        synchronized (controller) {
            eventData = controller.eventData;
        }
        // The JSONObject is stored by reference, so the later put and remove calls on sessionJson
        // show through the map entry.
        eventData.put(this.adRequest.ad.id, sessionJson);
        String version = this.adRequest.state.getVersion();
        BDAdProxy proxy = this.adManager.adProxy;
        // The version is compared against a fixed value, and a match only logs and reports
        // ENABLED, with no range check and no AdLoadTask.
        if (StringFog.decrypt("", "").equals(version)) {
            Logger.log(StringFog.decrypt("", ""),
                    this.adRequest.ad.name + StringFog.decrypt("", ""));
            if (proxy != null) {
                Dispatcher.addJob(new AdTrackTask(proxy, this.adId, ReportType.ENABLED));
            }
        }
        else if (this.adManager.isAllowed(this.adId)) {
            Logger.log(StringFog.decrypt("", ""),
                    this.adRequest.ad.name + StringFog.decrypt("", ""));
            if (proxy != null) {
                Dispatcher.addJob(new AdTrackTask(proxy, this.adId, ReportType.ENABLED));
            }
            sessionJson.put(StringFog.decrypt("", ""), true);
        }
        else {
            SettingsStore settingsStore = AppState.getInstance();
            JSONObject settings;
            synchronized (settingsStore) {
                settings = settingsStore.json;
            }
            // When the settings flag under skipVersionCheckKey is true, the range test is skipped
            // and the load proceeds.
            if (!settings.optBoolean(settingsStore.skipVersionCheckKey)) {
                // VERSION_UNKNOWN bypasses the test entirely, and both bounds are inclusive
                // because only a strictly negative or strictly positive comparison rejects.
                AdSession session = this.adRequest;
                // Version is missing or outside the supported range
                if (!AdQualitySdkController.VERSION_UNKNOWN.equals(version)
                        && (TextUtils.isEmpty(version) || ErrorReporter.compareVersions(version, session.ad.minVersion) < 0 || ErrorReporter.compareVersions(version, session.ad.maxVersion) > 0)) {
                    sessionJson.put(StringFog.decrypt("", ""), false);
                    if (proxy != null) {
                        Dispatcher.addJob(new AdNetworkFailTask(proxy, this.adId, ReportType2.UNSUPPORTED_VERSION));
                    }
                    String tag = StringFog.decrypt("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.urlPrefix);
                    ErrorReporter.appendSegment(sb, "", "", version);
                    ErrorReporter.report(tag, ErrorReporter.format(sb, "", ""), null, true, true, false);
                    AdSession blockedSession = this.adRequest;
                    boolean blocked;
                    synchronized (blockedSession) {
                        blocked = blockedSession.state.isBlocked();
                    }
                    // The init listener hears of the unsupported version only for a blocked
                    // session; unblocked sessions get just the fail task and the report.
                    if (blocked) {
                        AdQualitySdkController listenerOwner = this.adManager;
                        InitListener onInitListener;
                        synchronized (listenerOwner) {
                            onInitListener = listenerOwner.initListener;
                        }
                        onInitListener.adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET,
                                ErrorReporter.format(new StringBuilder().append(this.adRequest.ad.name)
                                        .append(StringFog.decrypt("", ""))
                                        .append(this.adRequest.state.getVersion()), "", ""));
                    }
                    // This early exit does the same key removal as the end of execute, so both
                    // exits leave sessionJson alike.
                    sessionJson.remove(StringFog.decrypt("", ""));
                    return;
                }
            }
            AdSession loadSession = this.adRequest;
            final AdLoadTask adLoadTask = new AdLoadTask(this.adManager, loadSession, this.adId);
            boolean blocked;
            synchronized (loadSession) {
                blocked = loadSession.state.isBlocked();
            }
            // A blocked session posts the load straight away, without using the proxy's builder.
            if (blocked) {
                Dispatcher.post(adLoadTask);
            }
            else if (proxy != null) {
                String entryId = this.adId;
                // The builder kept in proxy.e decides the path, and with none the load is posted
                // directly.
                ConnectionSpec$Builder connectionSpec$Builder = (ConnectionSpec$Builder) proxy.e;
                if (connectionSpec$Builder == null) {
                    Dispatcher.post(adLoadTask);
                }
                else {
                    com.fsn.cauly.Y.t1 runner = new com.fsn.cauly.Y.t1(adLoadTask, 21);
                    // With tls set, the load runs now; otherwise it is queued as a CacheEntry2
                    // holding the runner and the current time.
                    if (connectionSpec$Builder.tls) {
                        Dispatcher.post(adLoadTask);
                    }
                    else {
                        ((ArrayList) connectionSpec$Builder.tlsVersions).add(new CacheEntry2(entryId, runner, System.currentTimeMillis()));
                        if (connectionSpec$Builder.supportsTlsExtensions) {
                            // The loop walks a snapshot copy, so entries added meanwhile are not
                            // visited, and isExpired ensures each entry is reported PENDING only
                            // once across calls.
                            for (CacheEntry2 entry : new ArrayList<CacheEntry2>((ArrayList<CacheEntry2>) connectionSpec$Builder.tlsVersions)) {
                                if (!entry.isExpired) {
                                    entry.isExpired = true;
                                    BDAdProxy cipherSuites = (BDAdProxy) connectionSpec$Builder.cipherSuites;
                                    String url = entry.url;
                                    Dispatcher.addJob(new AdNetworkFailTask(cipherSuites, url, ReportType2.PENDING));
                                }
                            }
                        }
                    }
                }
            }
        }
        // This removal runs on every path that reaches the end, whichever branch was taken.
        sessionJson.remove(StringFog.decrypt("", ""));
    }

    @Override
    public final void onFailure(Throwable error) {
        // Failures send a FAILED fail task when a proxy exists and always file a report that
        // carries adId and the throwable.
        BDAdProxy proxy = this.adManager.adProxy;
        if (proxy != null) {
            Dispatcher.addJob(new AdNetworkFailTask(proxy, this.adId, ReportType2.FAILED));
        }
        ErrorReporter.report(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.adId, error, true, true, true);
    }
}
