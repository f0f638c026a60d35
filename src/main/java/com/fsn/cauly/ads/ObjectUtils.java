package com.fsn.cauly.ads;

import com.fsn.cauly.Y.n;

/**
 * Merged helper (release build) of the string checks that the messaging service, the message
 * handler and the chat lists use: the same checks as com.fsn.cauly.Y.n.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(String value) {
        return n.isNull(value);
    }

    public static boolean isNotNull(String value) {
        return n.isNotNull(value);
    }
}
