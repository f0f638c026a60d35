/*
 * Finishes an event payload built by an EventTask: it passes the payload to the tracker, strips
 * the keys listed in session config, applies a size limit and per-key values through
 * JsonUtils.parse, then hands the item to the impression handler and dispatches the result. The
 * tracker is reached through the event task's reader, whose intBuffer must be an EventTracker2.
 * Config JSON is read under the config object's lock each time, because setPayload replaces it
 * under that same lock.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.brotli.dec.IntReader;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigApplyTask extends Task2 {

    public final EventTask task;
    public final JSONObject payload;

    public ConfigApplyTask(EventTask task, JSONObject payload) {
        this.task = task;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        // Track event
        IntReader reader = task.reader;
        JSONObject payload = this.payload;
        ((EventTracker2) reader.intBuffer).tracker.track(payload);
        EventTracker2 tracker2 = (EventTracker2) reader.intBuffer;
        BufferFlushTask callback = new BufferFlushTask(reader);
        synchronized (tracker2.impressionHandler) {
        }

        // Collect the keys to strip from the payload
        UriModelLoaderFactory holder = tracker2.getSessionConfig();
        JsonHolder keyHolder = (JsonHolder) holder.modelClass;
        JSONObject keyJson = keyHolder.payload;
        String key = keyHolder.key;
        // If the holder JSON has no array under its key, the list stays empty and only the extra
        // keys below are stripped.
        List prioritySafe = new ArrayList<>();
        String jsonTag = JsonUtils.TAG;
        JSONArray keyArray = keyJson.optJSONArray(key);
        if (keyArray != null) {
            prioritySafe = JsonUtils.toList(keyArray);
        }
        JSONObject holderJson;
        synchronized (holder) {
            holderJson = (JSONObject) holder.context;
        }
        String extraKeysName = StringFog.decrypt("", "");
        ArrayList none = new ArrayList<>();
        JSONArray extraArray = holderJson.optJSONArray(extraKeysName);
        // When the extra-keys array is absent, an empty list is added, so nothing changes.
        prioritySafe.addAll(extraArray != null ? JsonUtils.toList(extraArray) : none);

        // Apply filters
        for (String value : (List<String>) prioritySafe) {
            // Removal changes the payload object that was already passed to track above.
            payload.remove(value);
        }

        ItemKey itemKey = new ItemKey(payload);
        ReadMessage message = new ReadMessage(itemKey);
        UriModelLoaderFactory settings = tracker2.getSessionConfig();

        // Size limit, with a larger one in test mode when configured
        int sizeLimit;
        // In test mode with the flag set, the configured limit applies, defaulting to 1000000. In
        // every other case the normal limit applies, defaulting to 9850. For example, test mode
        // with the flag false still ends up at 9850 unless config overrides it.
        limit:
        {
            if (AdSettingRegistry.getInstance().testMode) {
                JSONObject settingsJson;
                synchronized (settings) {
                    settingsJson = (JSONObject) settings.context;
                }
                if (settingsJson.optBoolean(StringFog.decrypt("", ""), false)) {
                    JSONObject settingsJson2;
                    synchronized (settings) {
                        settingsJson2 = (JSONObject) settings.context;
                    }
                    sizeLimit = settingsJson2.optInt(StringFog.decrypt("", ""), 1000000);
                    break limit;
                }
            }
            JSONObject settingsJson;
            synchronized (settings) {
                settingsJson = (JSONObject) settings.context;
            }
            sizeLimit = settingsJson.optInt(StringFog.decrypt("", ""), 9850);
        }

        // Only non-negative integer values are kept. For {"a":3,"b":"x"}, "b" falls back to -1 and
        // is skipped, leaving {a=3}.
        HashMap<String, Integer> knownKeys = new HashMap<>();
        JSONObject settingsJson;
        synchronized (settings) {
            settingsJson = (JSONObject) settings.context;
        }
        JSONObject json = settingsJson.optJSONObject(StringFog.decrypt("", ""));
        if (json != null) {
            Iterator<String> it = json.keys();

            while (it.hasNext()) {
                String name = it.next();
                int value = json.optInt(name, -1);
                if (value >= 0) {
                    knownKeys.put(name, value);
                }
            }
        }

        synchronized (message) {
            JSONObject itemJson = message.item.json;
            // If the item has no JSON, no limit is applied and the result dispatched below is
            // null.
            if (itemJson != null) {
                JsonUtils.parse(itemJson, sizeLimit, knownKeys);
            }
        }

        ImpressionHandler impressionHandler = tracker2.impressionHandler;
        synchronized (impressionHandler) {
        }

        // The flush callback built from the reader travels with the item to the worker thread.
        ComponentDispatcher.getWorkerHandler().post(new PostTask(impressionHandler, itemKey, callback));
        JSONObject result;
        synchronized (message) {
            result = message.item.json;
        }

        tracker2.dispatchPayload(result);
    }
}
