/*
 * Updates the stored JSON state of one ad unit: under the controller's lock it takes the
 * sessionStates map, looks up the entry keyed by the callback's ad unit id, then sets one flag to
 * false and another to true.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFlagTask extends Task2 {
    public final AdSession callback;
    public final AdQualitySdkController session;

    public JsonFlagTask(AdQualitySdkController session, AdSession callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void execute() throws JSONException {
        AdQualitySdkController session = this.session;
        String tag = AdQualitySdkController.TAG;
        HashMap states;
        synchronized (session) {
            states = session.sessionStates;
        }
        // The lookup assumes a state object was already stored for this ad unit id.
        JSONObject state = (JSONObject) states.get(callback.adUnit.id);
        state.put(StringFog.decrypt("", ""), false);
        state.put(StringFog.decrypt("", ""), true);
    }
}
