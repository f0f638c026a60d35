package com.callalin.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers of the Toy SDK core.
 */
public class NXStringUtil {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static boolean isNull(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }

    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence sequence) {
        return !isNullOrEmpty(sequence);
    }

    public static boolean isNullOrBlank(CharSequence sequence) {
        return sequence == null || sequence.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence sequence) {
        return !isNullOrBlank(sequence);
    }

    public static String getOrEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String getOrDefault(String str, String defaultStr) {
        return isNull(str) ? defaultStr : str;
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Keeps the first two characters of the local part, masks the rest of it.
     */
    public static String getMaskedEmail(String targetEmail) {
        if (isNull(targetEmail)) {
            return "";
        }
        int at = targetEmail.indexOf('@');
        String local = at < 0 ? targetEmail : targetEmail.substring(0, at);
        String domain = at < 0 ? "" : targetEmail.substring(at);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < local.length(); i++) {
            sb.append(i < 2 ? local.charAt(i) : '*');
        }
        return sb.append(domain).toString();
    }

    public static String formatString(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String base64DecodeStr(String encodedStr) {
        return base64DecodeStr(encodedStr, Base64.DEFAULT);
    }

    public static String base64DecodeStr(String encodedStr, int flags) {
        if (encodedStr == null) {
            return "";
        }
        return new String(Base64.decode(encodedStr.getBytes(StandardCharsets.UTF_8), flags), StandardCharsets.UTF_8);
    }

    public static String base64EncodeStr(String originalString) {
        return base64EncodeStr(originalString, Base64.DEFAULT);
    }

    public static String base64EncodeStr(String originalString, int flags) {
        if (originalString == null) {
            return "";
        }
        return Base64.encodeToString(originalString.getBytes(StandardCharsets.UTF_8), flags);
    }

    /**
     * "a=1&b=2" gives {a=1, b=2}; a pair without '=' maps to "".
     */
    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> map = new HashMap<>();
        if (isNull(queryString)) {
            return map;
        }
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int idx = pair.indexOf('=');
            if (idx < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, idx), pair.substring(idx + 1));
            }
        }
        return map;
    }
}
