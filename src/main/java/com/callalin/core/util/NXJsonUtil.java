package com.callalin.core.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON helpers of the Toy SDK core, on Gson. fromObject throws Gson's exception on a malformed
 * string, so callers can tell a parse failure from an empty answer.
 */
public class NXJsonUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson defaultGson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Gson prettyGson = new GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create();

    public static <T> T fromObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromObject(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromObject(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromObject(JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Null fields are left out.
     */
    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null fields are written as null.
     */
    public static String toDefaultJsonString(Object object) {
        return defaultGson.toJson(object);
    }

    /**
     * A JSON string is re-indented; any other object is serialized indented.
     */
    public static String toPrettyPrintingJsonString(Object object) {
        if (object instanceof String) {
            try {
                JsonElement element = JsonParser.parseString((String) object);
                return prettyGson.toJson(element);
            } catch (Exception e) {
                return (String) object;
            }
        }
        return prettyGson.toJson(object);
    }

    /**
     * The object a JSON string holds, or null when it holds none.
     */
    @Nullable
    public static JsonObject fromJsonString(String jsonString) {
        try {
            JsonElement element = JsonParser.parseString(jsonString);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key's value as a string, "" when the object or the key is missing or null.
     */
    public static String getStringFromJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        JsonElement element = jsonObject.get(key);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getIntFromJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return jsonObject.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    public static JsonObject getObjectFromJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || !jsonObject.get(key).isJsonObject()) {
            return null;
        }
        return jsonObject.getAsJsonObject(key);
    }

    /** The value under the key read as the given type (a list of models...), or null. */
    public static Object getObjectFromJsonObject(JsonObject jsonObject, String key, java.lang.reflect.Type type) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(jsonObject.get(key), type);
    }
}
