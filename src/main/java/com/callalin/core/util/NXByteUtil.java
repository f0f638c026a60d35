package com.callalin.core.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Byte helpers of the Toy SDK core.
 */
public class NXByteUtil {

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ENGLISH, "%02X", b));
        }
        return sb.toString();
    }

    public static byte[] HexStringToBytes(String hexString) {
        byte[] ret = new byte[hexString.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * Replaces every occurrence of olds in source by news.
     */
    public static byte[] replace(byte[] source, byte[] olds, byte[] news) {
        if (source == null || olds == null || olds.length == 0 || news == null) {
            return source;
        }
        ByteBuffer out = ByteBuffer.allocate(source.length + Math.max(0, news.length - olds.length) * (source.length / olds.length + 1));
        int i = 0;
        while (i < source.length) {
            if (i + olds.length <= source.length
                    && Arrays.equals(Arrays.copyOfRange(source, i, i + olds.length), olds)) {
                out.put(news);
                i += olds.length;
            } else {
                out.put(source[i]);
                i++;
            }
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    public static byte[] base64Decode(String encodeStr) {
        return Base64.decode(encodeStr, Base64.DEFAULT);
    }

    public static byte[] charArrayToBytes(char[] chars) {
        ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(byteBuffer.array(), (byte) 0);
        return bytes;
    }
}
