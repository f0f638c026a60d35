/*
 * Runnable that enriches an event payload and hands it to the services' eventSender, unless
 * SdkState says the SDK has stopped. It adds the milliseconds elapsed since the session started,
 * the number of sessions since the starting count, and the send-enabled flag.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.fsn.cauly.BDAdProxy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class ReportEventTask implements Runnable {
    public final SdkCore session;
    public final JSONObject payload;
    public final boolean sendEnabled;
    public final long timestampMs;
    public final int sessionCount;

    public ReportEventTask(SdkCore session, JSONObject payload, boolean sendEnabled, long timestampMs, int sessionCount) {
        this.session = session;
        this.payload = payload;
        this.sendEnabled = sendEnabled;
        this.timestampMs = timestampMs;
        this.sessionCount = sessionCount;
    }

    @Override
    public void run() {
        SdkCore session = this.session;
        JSONObject payload = this.payload;
        boolean sendEnabled = this.sendEnabled;
        long timestampMs = this.timestampMs;
        int sessionCount = this.sessionCount;
        SdkState state = SdkState.getInstance();
        boolean stopped;
        // The stopped flag is read under SdkState's monitor; once the SDK is stopped, the event is
        // dropped silently.
        synchronized (state) {
            stopped = state.stopped;
        }
        if (stopped) {
            return;
        }
        try {
            // Each delta is added only when both values are positive. For example, a start of 1000
            // and a timestamp of 4500 give 3500. A failed put is only logged, and the payload is
            // still sent.
            if (session.startTimeMs > 0 && timestampMs > 0) {
                payload.put(StringFog.decrypt("", ""), timestampMs - session.startTimeMs);
            }
            if (session.startSessionCount > 0 && sessionCount > 0) {
                payload.put(StringFog.decrypt("", ""), sessionCount - session.startSessionCount);
            }
            payload.put(StringFog.decrypt("", ""), sendEnabled);
        } catch (Exception e) {
            Logger.log(SdkCore.TAG, SdkCore.TAG, StringFog.decrypt("", ""), e, null, false);
        }
        ((SdkComponents) ((BDAdProxy) session.holder.proxy).c).owner.services.eventSender
                .send(StringFog.decrypt("", ""), payload, null, null);
    }
}
