// Stand-in for AdPopcorn SSP's release-build string helper (com.igaworks.ssp.h$n$a$$ExternalSyntheticOutline0),
// not served by any registry; the ad quality SDK's glue calls m(String, String, String).
package com.igaworks.ssp;

public final class h$n$a$$ExternalSyntheticOutline0 {
    private h$n$a$$ExternalSyntheticOutline0() {
    }

    /** The three texts joined. */
    public static String m(String a, String b, String c) {
        return a + b + c;
    }
}
