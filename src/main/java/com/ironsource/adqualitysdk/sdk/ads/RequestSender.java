/*
 * Sends a report payload. It passes the payload to the tracker, picks the URL path from session
 * config, joins it to the params prefix and runs an ExecutionJob on a new single-thread executor.
 * The tracker is reached through the model's mPlayLockImpressionLoader, which must be an
 * EventTracker2. Nothing is sent if initialization has stopped, and an error is logged instead if
 * the joined URL is empty.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.NXPModel;

import java.util.concurrent.Executors;

import okhttp3.Cache$RealCacheRequest;

import org.json.JSONObject;

public final class RequestSender extends Task2 {

    public final ReportSubmitter task;
    public final JSONObject payload;

    public RequestSender(ReportSubmitter task,
                         JSONObject payload) {
        this.task = task;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        NXPModel model = this.task.model;
        JSONObject payload = this.payload;
        ((EventTracker2) model.mPlayLockImpressionLoader).tracker.track(payload);
        EventTracker2 tracker = (EventTracker2) model.mPlayLockImpressionLoader;
        InitState initState = tracker.initState;
        Params params = tracker.params;

        // Get url path
        String urlPath;
        // Both branches read the same paths object. Only the fallback differs: defaultValue
        // normally, testValue in test mode, and it is used when the paths object or its entry is
        // missing.
        if (!AdSettingRegistry.getInstance().testMode) {
            SessionConfig config = tracker.getSessionConfig();
            JSONObject configJson;
            synchronized (config) {
                configJson = (JSONObject) config.context;
            }
            JSONObject paths = configJson.optJSONObject(StringFog.decrypt("", ""));
            if (paths != null) {
                urlPath = paths.optString(StringFog.decrypt("", ""), config.defaultValue);
            } else {
                urlPath = config.defaultValue;
            }
        } else {
            SessionConfig config = tracker.getSessionConfig();
            JSONObject configJson;
            synchronized (config) {
                configJson = (JSONObject) config.context;
            }
            JSONObject paths = configJson.optJSONObject(StringFog.decrypt("", ""));
            if (paths != null) {
                urlPath = paths.optString(StringFog.decrypt("", ""), config.testValue);
            } else {
                urlPath = config.testValue;
            }
        }

        // Get url
        String prefix = params.prefix;
        // A null prefix or path becomes an empty string instead of the text "null".
        String url = new StringBuilder().append(prefix == null ? "" : prefix)
                .append(StringFog.decrypt("", "")).append(urlPath == null ? "" : urlPath).toString();

        AdUnit2 unit;
        Context context;
        EventTracker2 tracker1 = (EventTracker2) model.mPlayLockImpressionLoader;
        unit = tracker1.config.adUnit;
        context = tracker1.context;
        AdSetting settingInstance = AdSettingRegistry.getInstance();
        JSONObject settingPayload;
        synchronized (settingInstance) {
            settingPayload = (JSONObject) settingInstance.context;
        }
        // True only when the setting flag is on and the current mode differs from getMode().
        boolean enabled = settingPayload.optBoolean(settingInstance.flagKey, false)
                && settingInstance.currentMode != settingInstance.getMode();
        DelegatingAdapter callback = new DelegatingAdapter(model, 25);

        // Try to send request
        if (!TextUtils.isEmpty(url)) {
            Cache$RealCacheRequest request = new Cache$RealCacheRequest(payload, url, unit, context, enabled);
            // The stopped check comes after the request is built but before any job is created, so
            // a stopped state sends nothing.
            if (initState.stopped) {
                Logger.warn(InitState.TAG, StringFog.decrypt("", ""));
                return;
            }
            ExecutionJob runner = new ExecutionJob(initState, callback, request);
            String LOG_TAG = Constants.TAG;

            try {
                // Run
                Executors.newSingleThreadExecutor().execute(runner);
                return;
            } catch (Throwable exception) {
                // Log
                ArgumentReader.report(exception, Constants.TAG, false, StringFog.decrypt("", ""));
                return;
            }
        }
        String LOG_TAG1 = InitState.TAG;
        // Reached only when the joined URL is empty.
        Logger.error(LOG_TAG1, LOG_TAG1, StringFog.decrypt("", ""), true);
    }



}
