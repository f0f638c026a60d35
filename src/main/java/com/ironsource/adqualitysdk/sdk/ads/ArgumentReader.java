package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

/** Reads the arguments that the SDK's script engine passes to a call, checking their types. */
public class ArgumentReader {

    /** Whether argument {@code index} is there and of the given type. */
    public static boolean has(ArrayList args, int index, Class type) {
        return args != null && index < args.size() && type.isInstance(args.get(index));
    }

    /** Argument {@code index}; null stays null, one of another type is refused. */
    public static Object get(ArrayList args, int index, Class type) {
        if (args == null || index >= args.size()) {
            throw new IllegalArgumentException("missing argument " + index);
        }
        Object value = args.get(index);
        if (value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException("argument " + index + " is no " + type.getName());
        }
        return value;
    }

    public static Object read(ArrayList args, int index, Class type) {
        return get(args, index, type);
    }

    /** Reports a fault that the SDK caught in its own code, so that it never reaches the app. */
    public static void report(Throwable error, String tag, boolean send, String message) {
        SdkUtils.logException(error, tag, send, message);
    }

    /** Ends a message being built with a hidden text. */
    public static String format(StringBuilder builder, String data, String key) {
        return ErrorReporter.format(builder, data, key);
    }
}
