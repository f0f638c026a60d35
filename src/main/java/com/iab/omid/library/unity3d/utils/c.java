package com.iab.omid.library.unity3d.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** The view state JSON of the measurement SDK: a view's position and size. */
public final class c {

    private c() {
    }

    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            // put with a plain key and an int never fails
        }
        return json;
    }
}
