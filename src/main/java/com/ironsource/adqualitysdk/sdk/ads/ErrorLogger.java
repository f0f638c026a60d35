package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Merged base of the ad quality SDK, picked by id: 13 the script's native call host
 * ({@link AbstractJsBridge}), 16 the web view action handler ({@link WebViewActionHandler}).
 * Its static members log the SDK's faults and read a script call's arguments.
 */
public abstract class ErrorLogger {
    public final int classId;

    public ErrorLogger(int classId) {
        this.classId = classId;
    }

    /** Logs a fault of the SDK under its tag (and hands it to the SDK's reporting). */
    public static void log(String tag, String message, JSONObject details, Throwable error) {
        Logger.log(tag, tag, message, error, details, true);
    }

    /** Argument {@code index} of a script call, of the given type (see {@link ArgumentReader#get}). */
    public static Object castArg(ArrayList args, int index, Class type) {
        return ArgumentReader.get(args, index, type);
    }
}
