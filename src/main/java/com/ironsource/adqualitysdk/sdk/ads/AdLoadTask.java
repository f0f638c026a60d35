/*
 * Runs once a session's network config has loaded. It puts the parsed settings on the session,
 * adds a RequestParams to the session's pending tasks for each network entry not marked disabled,
 * then walks each request's ad data to build VAST parsers, open, touch and impression tasks, and
 * retry tasks. Ads whose type is in the app state's excluded list are skipped; that list is parsed
 * from the app-state JSON on first need and cached on AppStateData. For each request it then posts
 * load, failure and deferred-call tasks that share one callback list, and it ends with a deferred
 * callback task and a LOAD report. onFailure reports LOAD_FAILED instead.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.fsn.cauly.BDAdProxy;
import com.fsn.cauly.Y.i$a;
import com.fsn.cauly.Y.m;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kr.co.dorlaro.coviad.VastParser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Applies a loaded network config and sets up the request params of each enabled network. */
public final class AdLoadTask extends Task2 {

    /**
     * Controller whose ad proxy, when present, receives the LOAD report or the LOAD_FAILED report.
     */
    public final AdQualitySdkController host;
    public final AdSession session;
    /**
     * Ad unit id sent with the LOAD or LOAD_FAILED report.
     */
    public final String adUnitId;

    public AdLoadTask(AdQualitySdkController host, AdSession session, String adUnitId) {
        this.host = host;
        this.session = session;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        AdNetworkConfig config = session.adConfig;
        // Settings are parsed lazily from the config JSON.
        if (config.settings == null) {
            // When the settings key is missing, optJSONObject yields null and that null is what
            // AdSettingsData receives; the result is cached on the config, so later runs skip
            // parsing.
            config.settings = new AdSettingsData(config.json.optJSONObject(AdNetworkConfig.KEY_SETTINGS));
        }
        AdSettingsData settingsObj = config.settings;
        if (settingsObj != null) {
            // The session's settings are written under the session lock, the same lock this class
            // holds when it reads test mode.
            synchronized (session) {
                session.adSettings = settingsObj;
            }
            // The global CurrentAdHolder copy is replaced only for an enabled controller, so a
            // disabled controller's settings never become the current ones.
            if (session.controller.isEnabled()) {
                CurrentAdHolder.settings = settingsObj;
            }
        }
        // The controller is registered with the config's holder before any RequestParams is built
        // from that holder.
        session.adConfig.getHolder().register(
                session.controller, StringFog.decrypt("", "")
        );

        // Each entry is looked up by name in the same map. Every entry not marked disabled yields
        // a RequestParams that shares the session's ad id, controller and config holder, with a
        // policy built from that entry.
        for (String name : (Set<String>) session.adConfig.getNetworks().keySet()) {
            AdNetworkEntry entry = (AdNetworkEntry) session.adConfig.getNetworks().get(name);
            if (!entry.disabled) {
                session.pendingTasks.add(new RequestParams(
                        session,
                        session.adId,
                        session.controller,
                        session.buildPolicy(entry),
                        session.adConfig.getHolder()
                ));
            }
        }

        // Test mode is read and acted on while the session lock is held; in test mode each request
        // is enqueued on the holder's dispatcher, keyed by the name of its network entry.
        synchronized (session) {
            if (session.controller.isTestMode()) {
                for (RequestParams req : (ArrayList<RequestParams>) session.getRequestParams()) {
                    session.adConfig.getHolder().dispatcher.enqueue(req, ((AdNetworkEntry) req.policy.a).name);
                }
            }
        }

        // Ad data is handled in list order, so a later action of the same kind can replace state
        // set by an earlier one; for example, a second VAST action overwrites vastHolder.
        for (RequestParams req : (ArrayList<RequestParams>) session.getRequestParams()) {
            for (AdQualityAdData ad : (ArrayList<AdQualityAdData>) req.policy.ﾒ()) {
                AppStateData state = AppState.getInstance();
                ArrayList cachedTypes = state.adTypes;
                // The list of excluded ad types is parsed lazily from the app state.
                if (cachedTypes == null) {
                    JSONObject stateJson;
                    synchronized (state) {
                        stateJson = (JSONObject) state.config;
                    }
                    // If the key is missing, null is stored in adTypes, so the null check runs
                    // this parsing again for the next ad.
                    JSONArray array = stateJson.optJSONArray(state.adTypesKey);
                    ArrayList<ISAdQualityAdType> parsedTypes;
                    if (array != null) {
                        parsedTypes = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Codes that fromInt maps to null are dropped rather than stored.
                            ISAdQualityAdType parsedType = ISAdQualityAdType.fromInt(array.optInt(i));
                            if (parsedType != null) {
                                parsedTypes.add(parsedType);
                            }
                        }
                    } else {
                        parsedTypes = null;
                    }
                    state.adTypes = parsedTypes;
                }
                List suppressedTypes = state.adTypes;
                // An ad is skipped only when a list exists, its type is not UNKNOWN and the list
                // contains it, so UNKNOWN ads are processed even when UNKNOWN is listed.
                if (suppressedTypes != null
                        && ad.type != ISAdQualityAdType.UNKNOWN
                        && suppressedTypes.contains(ad.type)) {
                    continue;
                }
                String action = ad.action;
                // The action keys are not compile-time constants, so dispatch on their hash codes.
                switch (action.hashCode()) {
                    // The hash only narrows the choice. equals confirms the key, so a different
                    // string with the same hash code reaches break without doing anything.
                    case 1144592183:
                        if (action.equals(RequestParams.KEY_VAST)) {
                            // The ad's args are resolved into a URL list and handed to a new
                            // VastParser, which replaces any earlier holder on this request.
                            ArrayList urls = req.resolveArgs(ad.args);
                            req.vastHolder = new VastParserHolder(
                                    new VastParser(req, urls, 11)
                            );
                        }
                        break;

                    case -1655966961: {
                        if (action.equals(RequestParams.KEY_OPEN)) {
                            // A null template skips the task, but the action is still marked done
                            // below.
                            JSONObject template = req.resolveObject(ad.objectKey);
                            if (template != null) {
                                i$a openCallback = null;
                                // The callback stays null when no network name is given or when no
                                // factory comes back for that name; the second case is also logged
                                // under the ad's name.
                                if (!TextUtils.isEmpty(ad.networkName)) {
                                    RequestFactory openFactory = req.policy.ﾇ(ad.networkName);
                                    if (openFactory != null) {
                                        openCallback = new i$a(req, openFactory, ad.networkName);
                                    } else {
                                        String adName = req.getAdName();
                                        StringBuilder builder = new StringBuilder();
                                        ErrorReporter.appendDecrypted(
                                                builder,
                                                "",
                                                "",
                                                ad.networkName
                                        );
                                        ErrorLogger.log(adName, ErrorReporter.formatMessage(builder, "", ""), null, null);
                                    }
                                }
                                // Both handlers wrap the same request and differ only in the flag;
                                // CallbackPair receives the dismiss handler (true) first and the
                                // display handler (false) second.
                                WebViewActionHandler displayHandler =
                                        new WebViewActionHandler(req, false);
                                WebViewActionHandler dismissHandler =
                                        new WebViewActionHandler(req, true);
                                Dispatcher2.submit(new OpenActionTask(
                                        req.dispatcher,
                                        template,
                                        openCallback,
                                        new CallbackPair(dismissHandler, displayHandler),
                                        new DispatchTag(req, 3)
                                ));
                            }
                            req.markDone(RequestParams.KEY_OPEN, ad);
                        }
                        break;
                    }

                    case -787751952: {
                        if (action.equals(RequestParams.KEY_TOUCH)) {
                            // Works like the open case without a callback: the true-flag handler
                            // goes first in the ActionPair and the false-flag handler second, and
                            // the action is marked done even when the payload is null.
                            JSONObject payload = req.resolveObject(ad.objectKey);
                            if (payload != null) {
                                TouchHandler cancelHandler =
                                        new TouchHandler(req, false);
                                TouchHandler clickHandler =
                                        new TouchHandler(req, true);
                                Dispatcher2.submit(new TouchActionTask(req.dispatcher, payload, new ActionPair(
                                        clickHandler,
                                        cancelHandler
                                )));
                            }
                            req.markDone(RequestParams.KEY_TOUCH, ad);
                        }
                        break;
                    }

                    case 3619493: {
                        if (action.equals(RequestParams.KEY_IMPRESSION)) {
                            JSONObject data = req.resolveObject(ad.objectKey);
                            if (data != null) {
                                // With a target name, the task is submitted only if a factory
                                // exists for that name; otherwise only an error is logged. With no
                                // target name, the task is submitted with a null tracking policy.
                                String perfKey = ad.targetName;
                                EventListener perfMeasureHandler =
                                        new EventListener(req, true);
                                EventListener perfExitHandler =
                                        new EventListener(req, false);
                                if (!TextUtils.isEmpty(perfKey)) {
                                    RequestFactory factory = req.policy.ﾇ(perfKey);
                                    if (factory != null) {
                                        m trackingPolicy =
                                                new m(req, factory, 10);
                                        Dispatcher2.submit(new ImpressionTask(req.dispatcher, data, trackingPolicy,
                                                new TrackingDelegate(perfMeasureHandler, perfExitHandler)));
                                    } else {
                                        String adName = req.getAdName();
                                        StringBuilder builder = new StringBuilder();
                                        ErrorReporter.appendDecrypted(
                                                builder,
                                                "",
                                                "",
                                                perfKey
                                        );
                                        ErrorLogger.log(adName, ErrorReporter.formatMessage(builder, "", ""), null, null);
                                    }
                                } else {
                                    Dispatcher2.submit(new ImpressionTask(
                                            req.dispatcher,
                                            data,
                                            null,
                                            new TrackingDelegate(perfMeasureHandler, perfExitHandler)
                                    ));
                                }
                            }
                            req.markDone(RequestParams.KEY_IMPRESSION, ad);
                        }
                        break;
                    }

                    case -1825565413:
                        // The retry task is created at most once per request, so later retry
                        // actions are ignored while retryTask is set. The task is added to the
                        // shared executor's list under the executor's lock.
                        if (action.equals(RequestParams.KEY_RETRY) && req.retryTask == null) {
                            ArrayList payloads = req.resolveArgs(ad.args);
                            req.retryTask = new AdRetryTask(req, payloads);
                            AdTaskExecutor executor = AdTaskExecutor.getInstance();
                            AdRetryTask retryTask = req.retryTask;
                            synchronized (executor) {
                                executor.tasks.add(retryTask);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            // One decrypted tag and one new callback list are shared by this request's loaded,
            // failed and deferred tasks; the loaded task is posted, while the other two are
            // submitted and scheduled.
            String loadTag = StringFog.decrypt("", "");
            ArrayList loadCallbacks = new ArrayList<>();
            Dispatcher2.post(new AdLoadedTask(req, loadTag, loadCallbacks));
            Dispatcher2.submit(new AdFailedTask(req, loadTag, loadCallbacks));
            DeferredCallTask deferredCall = new DeferredCallTask(req, loadTag, loadCallbacks);
            // Any throwable from scheduling is swallowed, so the loop still goes on to the next
            // request.
            try {
                Dispatcher2.schedule(new AdSubscriber(deferredCall));
            } catch (Throwable ignored) {}
        }

        // Submitted once, after every request has been processed.
        Dispatcher2.submit(new DeferredCallbackTask(host, session));

        BDAdProxy proxy = host.adProxy;
        if (proxy != null) {
            Dispatcher2.submit(new AdTrackTask(proxy, adUnitId, ReportType.LOAD));
        }
        Logger.log(
                StringFog.decrypt("", ""),
                session.adConfig.name + StringFog.decrypt("", "")
        );
    }

    /**
     * Failure path: it submits a JsonFlagTask for the session, sends LOAD_FAILED through the proxy
     * when there is one, then passes the throwable to ErrorReporter with all three flags true and
     * logs an error that includes the config name.
     */
    @Override
    public final void onFailure(Throwable t) {
        Dispatcher2.submit(new JsonFlagTask(host, session));
        BDAdProxy proxy = host.adProxy;
        if (proxy != null) {
            Dispatcher2.submit(new AdNetworkFailTask(
                    proxy,
                    adUnitId,
                    ReportType2.LOAD_FAILED
            ));
        }
        ErrorReporter.report(
                StringFog.decrypt("", ""),
                ErrorReporter.formatMessage(
                        new StringBuilder()
                                .append(StringFog.decrypt("", ""))
                                .append(session.adConfig.name),
                        "",
                        ""
                ),
                t,
                true,
                true,
                true
        );
        Logger.error(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
                        + session.adConfig.name
                        + StringFog.decrypt("", "")
        );
    }
}
