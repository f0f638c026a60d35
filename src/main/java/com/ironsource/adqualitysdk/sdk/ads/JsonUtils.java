package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the ad quality SDK. */
public final class JsonUtils {
    public static final String TAG = StringFog.decrypt("", "");

    private JsonUtils() {
    }

    /** The items of a JSON array as a list; JSON null items are left out. */
    public static ArrayList toList(JSONArray array) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item != null && item != JSONObject.NULL) {
                list.add(item);
            }
        }
        return list;
    }

    /** A copy of the object, to hand on without sharing; deep copies nested objects when asked. */
    public static JSONObject parse(JSONObject source, boolean deep) {
        JSONObject copy = new JSONObject();
        if (source == null) {
            return copy;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            if (deep && value instanceof JSONObject) {
                value = parse((JSONObject) value, true);
            }
            try {
                copy.put(key, value);
            } catch (JSONException e) {
                // a key of a JSONObject is never null
            }
        }
        return copy;
    }
}
