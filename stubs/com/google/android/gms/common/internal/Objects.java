// Stand-in for Google Play services' com.google.android.gms.common.internal.Objects
// (play-services-basement, not served by Maven Central). Only the member callers use.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
