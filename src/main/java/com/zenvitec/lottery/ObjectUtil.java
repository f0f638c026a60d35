package com.zenvitec.lottery;

import java.util.Arrays;
import java.util.Objects;

/**
 * equals and hash for the generated lottery models, null-safe.
 */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
