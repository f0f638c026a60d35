/*
 * A per-ad-unit tracker that extends BaseTracker's payloads with clock readings, placement,
 * format, retry count, session id, optional holder data and, for session payloads, device info. It
 * starts its own HandlerThread whose looper backs handler. EventTask advances requestCount and
 * retryCount directly.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimedReport extends BaseTracker {

    public static final String LOG_TAG = StringFog.decrypt("", "");

    public final Handler handler;
    public int requestCount;
    public int retryCount;

    public final int format;
    public final String placement;

    public TimedReport(Context context, AdUnit2 adUnit, int format, String placement, long timeoutInMilis) {
        super(context, adUnit, timeoutInMilis);
        this.format = format;
        retryCount = 0;
        // The request counter starts at 1, so the first event gets number 1.
        requestCount = 1;
        this.placement = placement;
        // The thread is started before getLooper is called, which waits until the looper exists.
        HandlerThread thread = new HandlerThread(StringFog.decrypt("", ""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public final JSONObject buildPayload(JSONObject payload, boolean success,
                                         boolean isSession, boolean needScreen) throws JSONException {
        long now;
        long elapsed;
        // Wall-clock and elapsed times are captured together under this instance's lock.
        synchronized (this) {
            String refreshAdOn = Constants.TAG;
            now = Calendar.getInstance().getTimeInMillis();
            elapsed = SystemClock.elapsedRealtime();
        }

        JSONObject data = super.buildPayload(payload, success, isSession, needScreen);
        try {
            // optLong yields 0 when the key is missing, so 0 means no stored time, and the key is
            // removed either way. Example: now=50000, stored=49000, elapsed=8000 gives
            // timePassed=1000 and savedElapsed=7000. The current pair goes under the extra keys,
            // while the stored pair, 49000 and 7000, goes under the main keys.
            long savedTimestamp = data.optLong(Keys.timestamp);
            data.remove(Keys.timestamp);
            if (savedTimestamp != 0L) {
                // Report the stored time and keep the current time alongside it
                long timePassed = now - savedTimestamp;
                long savedElapsed = elapsed - timePassed;
                data.put(StringFog.decrypt("", ""), now);
                data.put(StringFog.decrypt("", ""), elapsed);
                now = savedTimestamp;
                elapsed = savedElapsed;
            }
            data.put(StringFog.decrypt("", ""), now);
            data.put(StringFog.decrypt("", ""), elapsed);
            data.put(StringFog.decrypt("", ""), placement);
            data.put(StringFog.decrypt("", ""), format);
            // The retry count is reported as at least 1, so 0 becomes 1.
            data.put(StringFog.decrypt("", ""), retryCount == 0 ? 1 : retryCount);

            if (AdSettingRegistry.getInstance().isEnabled()) {
                data.put(StringFog.decrypt("", ""), true);
            }

            data.put(StringFog.decrypt("", ""), AdSettingRegistry.getInstance().getSessionId());
            // The holder is optional. Its JSON is read under its lock, because setPayload swaps
            // it.
            UriModelLoaderFactory holder = AdSettingRegistry.getInstance().payloadHolder;
            if (holder != null) {
                JSONObject holderPayload;
                synchronized (holder) {
                    holderPayload = (JSONObject) holder.context;
                }
                String lang = holderPayload.optString(AdKeys.id);
                // Only a non-empty value is added.
                if (!TextUtils.isEmpty(lang)) {
                    data.put(StringFog.decrypt("", ""), lang);
                }
                JSONObject holderPayload2;
                synchronized (holder) {
                    holderPayload2 = (JSONObject) holder.context;
                }
                JSONArray plugins = holderPayload2.optJSONArray(AdKeys.list);
                if (plugins != null) {
                    data.put(StringFog.decrypt("", ""), plugins);
                }
            }

            // Device info is added only for session payloads.
            if (isSession) {
                addDeviceInfo(data);
            }
        } catch (JSONException e) {
            // On a JSON failure the partly filled data is still returned.
            Logger.log(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }
        return data;
    }

    /**
     * Synchronized on this instance, the same lock used for clock capture in buildPayload.
     */
    public final synchronized void addDeviceInfo(JSONObject data) {
        Session2 sessionInstance = Session2.getInstance();
        SessionData sessionData;
        synchronized (sessionInstance) {
            sessionData = sessionInstance.sessionData;
        }
        // Uses a snapshot of the session data taken under the session's lock.
        JSONObject jsonPayload = JsonUtils.parse(sessionData.userId,
                sessionData.sessionKey,
                sessionData.deviceId,
                sessionData.appVersion);
        try {
            data.put(StringFog.decrypt("", ""), jsonPayload);
        } catch (JSONException e) {
            Logger.log(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }


}
