package com.zenvitec.glide.util;

import java.util.Queue;

/**
 * The relocated Glide name of Glide's utilities: the members its callers use, done by Glide 4.12.
 */
public final class Util {
    private Util() {
    }

    public static <T> Queue<T> createQueue(int size) {
        return com.bumptech.glide.util.Util.createQueue(size);
    }
}
