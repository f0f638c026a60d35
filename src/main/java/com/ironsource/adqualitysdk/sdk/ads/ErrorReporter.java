package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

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
}
