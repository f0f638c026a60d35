package com.zenvitec;

/**
 * Drawables under the merged holder the toy UI imports (the app's R.drawable); a field for each
 * drawable its callers set.
 */
public final class Drawables {
    public static final int nexon_logo = R.drawable.nexon_logo;

    private Drawables() {
    }
}
