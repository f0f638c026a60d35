/*
 * Turns a loosely typed argument list into one error log call for an ad network adapter. logArgs
 * reads a message and a throwable, then derives a stable key from the adapter name and the
 * message's hash. It also accepts an optional JSON details object and an optional boolean flag,
 * then forwards everything to ArgumentReader.log.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ErrorEventLogger extends ArgumentReader {
    static {
        StringFog.decrypt("", "");
    }

    public static void logArgs(AdNetworkAdapter adapter, ArrayList args) {
        String message = (String)ArgumentReader.get(args, 0, String.class);
        // Example: a message whose hashCode is 255 gives the adapter name, a fixed separator and
        // then ff, so equal messages from one adapter share a key.
        String key = adapter.getName() + StringFog.decrypt("", "") + Integer.toHexString(message.hashCode());
        Throwable error = (Throwable)ArgumentReader.get(args, 1, Throwable.class);
        if (args.size() > 2) {
            boolean defaultFlag = false;
            JSONObject details;
            boolean flag;
            // Position 2 may hold either the details or the flag. A Boolean at position 3 counts
            // only after a JSONObject at position 2, and any other type at position 2 leaves
            // details null and the flag false.
            if (ArgumentReader.has(args, 2, JSONObject.class)) {
                details = (JSONObject)ArgumentReader.get(args, 2, JSONObject.class);
                flag = defaultFlag;
                if (args.size() > 3) {
                    flag = defaultFlag;
                    if (ArgumentReader.has(args, 3, Boolean.class)) {
                        flag = (Boolean)ArgumentReader.get(args, 3, Boolean.class);
                    }
                }
            } else {
                flag = defaultFlag;
                if (ArgumentReader.has(args, 2, Boolean.class)) {
                    flag = (Boolean)ArgumentReader.get(args, 2, Boolean.class);
                }

                details = null;
            }

            String adapterName = adapter.getName();
            try {
                ArgumentReader.log(adapterName, message, key, error, null, details, true, false, flag);
            } catch (Throwable ignored) {
                // Failures while logging are ignored.
            }
        } else {
            String adapterName = adapter.getName();
            try {
                ArgumentReader.log(adapterName, message, key, error, null, null, true, false, false);
            } catch (Throwable ignored) {
                // Failures while logging are ignored.
            }
        }
    }

    public ErrorEventLogger(int type) {
        super(type);
    }
}
