package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

/** Checks and reports of the ad quality SDK's calls. */
public class ErrorReporter {

    /** Whether argument {@code index} of a script call is there and of the given type. */
    public static boolean hasArg(ArrayList args, int index, Class type) {
        return ArgumentReader.has(args, index, type);
    }

    /** Argument {@code index} of a script call, of the given type (see {@link ArgumentReader#get}). */
    public static Object getArg(ArrayList args, int index, Class type) {
        return ArgumentReader.get(args, index, type);
    }

    /** Appends a hidden text, then a value, to a message being built. */
    public static void appendDecrypted(StringBuilder builder, String data, String key, String value) {
        builder.append(StringFog.decrypt(data, key)).append(value);
    }

    public static void appendSegment(StringBuilder builder, String data, String key, String value) {
        appendDecrypted(builder, data, key, value);
    }

    /** Ends a message being built with a hidden text. */
    public static String format(StringBuilder builder, String data, String key) {
        return builder.append(StringFog.decrypt(data, key)).toString();
    }

    /** Reports a fault the SDK met (a script it could not read, a call that failed) to its log. */
    public static void report(String tag, String message, Throwable error, JSONObject details) {
        Logger.log(tag, tag, message, error, details, true);
    }
}
