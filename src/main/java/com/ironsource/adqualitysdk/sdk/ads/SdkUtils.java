package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

/** Helpers of the ad quality SDK's calls. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Argument {@code index} of a script call, of the given type (see {@link ArgumentReader#get}). */
    public static Object get(ArrayList args, int index, Class type) {
        return ArgumentReader.get(args, index, type);
    }
}
