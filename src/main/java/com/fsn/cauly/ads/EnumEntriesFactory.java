package com.fsn.cauly.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The Cauly SDK's small store on the device: strings, string lists and string maps by key (the
 * cached banner, the install checks, the last request times, the GID), in one preferences file.
 * A key never written reads as "", an empty list or an empty map.
 */
public final class EnumEntriesFactory {

    private static final String PREFS = "cauly_sdk";

    private EnumEntriesFactory() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static ArrayList getList(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An unreadable entry reads as empty.
        }
        return list;
    }

    public static void putList(Context context, String key, ArrayList list) {
        putString(context, key, new JSONArray(list).toString());
    }

    public static HashMap getMap(Context context, String key) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(prefs(context).getString(key, "{}"));
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, object.getString(name));
            }
        } catch (JSONException e) {
            // An unreadable entry reads as empty.
        }
        return map;
    }

    public static void putMap(Context context, String key, HashMap map) {
        putString(context, key, new JSONObject(map).toString());
    }
}
