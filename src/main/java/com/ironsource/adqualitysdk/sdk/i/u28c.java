/*
 * Builds one JSON object and sends it as an event through the loader reached from holder ｋ. It
 * adds debug, ad-unit, name and elapsed-time entries, then the controller's data and a snapshot of
 * the controller's flag map. It then fires the event, and hands a u1e8f to n.ｋ when the task's ﻐ
 * flag is set.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class u28c extends u1fbe {
    public final boolean ﾇ;
    public final u283 ｋ;

    public u28c(u283 holder, boolean includeDebugInfo) {
        this.ｋ = holder;
        this.ﾇ = includeDebugInfo;
    }

    @Override
    public final void ﾒ() {
        u1626 sdkLoader = ((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻏ.ﭴ;
        String event1 = StringFog.decrypt("", "");
        u10b initTask = ((u27d) ｋ.ﾒ).ﾇ.ﾇ;
        boolean active = initTask.ｋ;
        // The name is sent only while the task's ｋ flag is set. When the flag is set but ﻛ is
        // null, a fixed fallback string is used instead; when the flag is clear, the value stays
        // null.
        String name = active ? initTask.ﻛ : null;
        if (active && name == null) {
            name = StringFog.decrypt("", "");
        }
        u582 controller = ((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻏ.ﮌ;
        new ufb55(((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻏ.ﱟ);
        uff72 state = ((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻏ;
        d0 adUnit2;
        synchronized (state) {
            adUnit2 = state.ﾒ;
        }
        String sessionTag = u38e.ﾒ;
        JSONObject sessionData = new JSONObject();
        try {
            if (ﾇ) {
                sessionData.put(StringFog.decrypt("", ""), true);
            }
            if (adUnit2.ﱟ) {
                sessionData.put(StringFog.decrypt("", ""), true);
            }
            sessionData.put(StringFog.decrypt("", ""), name);
            long startTime = u1f34.ﱡ().ᖸ;
            // Elapsed time is added only for a positive start mark: with a start of 5000 and
            // elapsedRealtime at 12000, 7000 ms is stored.
            if (startTime > 0) {
                String loadTimeKey = StringFog.decrypt("", "");
                String timeTag = u141.ﾒ;
                sessionData.put(loadTimeKey, SystemClock.elapsedRealtime() - startTime);
            }
        } catch (JSONException ex) {
            String logTag = u38e.ﾒ;
            u39b.ﾒ(logTag, logTag, StringFog.decrypt("", ""), ex, null, false);
        }
        u216c.ﾒ(sessionData, controller.ｋ(), false);
        JSONObject flagsWrapper = new JSONObject();
        JSONObject flagsJson = new JSONObject();
        try {
            Set<String> keys;
            synchronized(controller) {
                keys = controller.ﻏ.keySet();
            }
            // The keys are copied so the loop never iterates the live map. Each value is then
            // fetched under the lock again, and a key removed in between yields null, which
            // org.json's put drops.
            Set<String> clonedKeys = new HashSet<>(keys);
            for(String key1 : clonedKeys) {
                String flag;
                synchronized(controller) {
                    flag = (String) controller.ﻏ.get(key1);
                }
                flagsJson.put(key1, flag);
            }
            flagsWrapper.put(StringFog.decrypt("", ""), flagsJson);
        } catch (JSONException ex) {
            String logTag = u582.ﭖ;
            u39b.ﾒ(logTag, logTag, StringFog.decrypt("", ""), ex, null, false);
        }
        u216c.ﾒ(sessionData, flagsWrapper, false);
        sdkLoader.ﾒ(event1, sessionData, null, null);
        if (((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻐ) {
            u1626 impressionLoader = ((u27d) ｋ.ﾒ).ﾇ.ﾇ.ﻏ.ﭴ;
            n.ｋ(new u1e8f(impressionLoader));
        }
    }
}
