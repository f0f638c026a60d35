/*
 * Builds a report payload from a TimedReport, attaches the collected JSON array under a fixed key
 * and queues a RequestSender to send it. If attaching the array fails, the error is logged and the
 * payload is still sent without the array.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.NXPModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSubmitter extends Task2 {

    public final TimedReport owner;
    public final boolean sendEvents;
    public final JSONArray payload;
    public final NXPModel model;

    public ReportSubmitter(TimedReport owner, boolean sendEvents, JSONArray array, NXPModel model) {
        this.owner = owner;
        this.sendEvents = sendEvents;
        this.payload = array;
        this.model = model;
    }

    @Override
    public final void execute() throws JSONException {
        // A null payload with isSession false means the base payload carries no device info.
        JSONObject payload = owner.buildPayload(null, sendEvents, false, false);
        try {
            payload.put(StringFog.decrypt("", ""), this.payload);
        } catch (JSONException e) {
            String LOG_TAG = StringFog.decrypt("", "");
            Logger.log(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }

        Dispatcher2.dispatch(new RequestSender(this, payload));
    }

}
