/*
 * Builds the JSON payload for one named ad event from a TimedReport and queues a ConfigApplyTask
 * to finish it. Each run advances the owner's request counter, and one event name also advances
 * its retry counter, so both counters follow the order in which tasks execute.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.brotli.dec.IntReader;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTask extends Task2{

    public final TimedReport owner;
    public final String eventName;
    public final JSONObject data;
    public final JSONObject extras;
    public final boolean needScreen;
    public final IntReader reader;

    public EventTask(TimedReport owner,
                     String eventName, JSONObject data,
                     JSONObject extras, boolean needScreen, IntReader reader) {
        this.owner = owner;
        this.eventName = eventName;
        this.data = data;
        this.extras = extras;
        this.needScreen = needScreen;
        this.reader = reader;
    }

    @Override
    public final void execute() throws JSONException {
        if (eventName.equals(StringFog.decrypt("", ""))) {
            owner.retryCount++;
        }
        // Post-increment: since TimedReport starts requestCount at 1, the first event is numbered
        // 1.
        int count = owner.requestCount++;

        JSONObject payload = JsonUtils.parse(data, false);
        payload.put(StringFog.decrypt("", ""), eventName);
        payload.put(StringFog.decrypt("", ""), count);
        String name = StringFog.decrypt("", "");
        // The name comes from the extras type. When extras are null or the type is empty, the
        // fixed fallback is used.
        if (extras != null) {
            name = extras.optString(Keys.type);
            payload.put(Keys.extraKey,
                    extras.optString(Keys.extraKey, null));
        }
        if (TextUtils.isEmpty(name)) {
            name = StringFog.decrypt("", "");
        }
        payload.put(Keys.name, name);
        // The default key is filled only if the data did not already supply it.
        if (!payload.has(Keys.defaultKey)) {
            payload.put(Keys.defaultKey, name);
        }
        boolean respondBack = eventName.equals(StringFog.decrypt("", ""));
        // Arguments are positional: needScreen goes to buildPayload's success slot and respondBack
        // to its needScreen slot.
        payload = owner.buildPayload(payload, needScreen, true, respondBack);
        Dispatcher2.dispatch(new ConfigApplyTask(this, payload));
    }

}
