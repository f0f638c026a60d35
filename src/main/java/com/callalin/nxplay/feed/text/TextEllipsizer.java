package com.callalin.nxplay.feed.text;

import java.nio.charset.StandardCharsets;

/** Shortens a text to at most maxBytes UTF-8 bytes (whole characters), the suffix appended when cut. */
public final class TextEllipsizer {

    private TextEllipsizer() {
    }

    public static String ellipsize(String text, int maxBytes, String suffix) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int size = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end += Character.charCount(cp);
        }
        return text.substring(0, end) + suffix;
    }
}
