package com.zenvitec;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic under its release short name (the same as androidx ColorUtils): j gives a
 * colour with another alpha (0-255). The cashblock offer wall calls it.
 */
public final class ik0 {
    private ik0() {
    }

    public static int j(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
