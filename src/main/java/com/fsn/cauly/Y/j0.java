package com.fsn.cauly.Y;

import android.content.Context;
import android.view.View;

import com.callalin.nxplay.util.NXPManageKeyguard;
import com.callalin.nxplay.util.NXPRecycleUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.text.SimpleDateFormat;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.concurrent.TaskQueue;

/**
 * Merged short-name helper (release build): view recycling (NXPRecycleUtil), the keyguard
 * (NXPManageKeyguard), the feed's relative times, UTF-8 cutting of long descriptions, and
 * okhttp's task logging (TaskLoggerKt).
 */
public final class j0 {

    /** Byte budget of a cut description, as the callers check it (more than 200 UTF-8 bytes). */
    private static final int CUT_OFF_BYTES = 200;

    private j0() {
    }

    public static void recursiveRecycle(View view) {
        NXPRecycleUtil.recursiveRecycle(view);
    }

    public static void unbindViewReferences(View view) {
        NXPRecycleUtil.unbindViewReferences(view);
    }

    public static void disableKeyguard(Context context) {
        NXPManageKeyguard.disableKeyguard(context);
    }

    public static void reenableKeyguard() {
        NXPManageKeyguard.reenableKeyguard();
    }

    /**
     * Keeps whole characters of text while they fit in 200 UTF-8 bytes together with suffix, then
     * appends suffix. Text that fits is returned unchanged.
     */
    public static String cutOffUTF8String(String text, String suffix) {
        if (text == null) {
            return null;
        }
        try {
            if (text.getBytes("UTF-8").length <= CUT_OFF_BYTES) {
                return text;
            }
            int budget = CUT_OFF_BYTES - (suffix == null ? 0 : suffix.getBytes("UTF-8").length);
            StringBuilder builder = new StringBuilder();
            int used = 0;
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                String character = new String(Character.toChars(codePoint));
                int size = character.getBytes("UTF-8").length;
                if (used + size > budget) {
                    break;
                }
                builder.append(character);
                used += size;
                i += Character.charCount(codePoint);
            }
            if (suffix != null) {
                builder.append(suffix);
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The feed's time label: under a minute "방금 전", under an hour "N분 전", under a day
     * "N시간 전", under a week "N일 전", else the date as yyyy.MM.dd.
     */
    public static String formatTimeString(Date date) {
        long diffSeconds = (System.currentTimeMillis() - date.getTime()) / 1000L;
        if (diffSeconds < 60L) {
            return "방금 전";
        }
        if (diffSeconds < 3600L) {
            return (diffSeconds / 60L) + "분 전";
        }
        if (diffSeconds < 86400L) {
            return (diffSeconds / 3600L) + "시간 전";
        }
        if (diffSeconds < 7L * 86400L) {
            return (diffSeconds / 86400L) + "일 전";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new SimpleDateFormat("yyyy.MM.dd").format(calendar.getTime());
    }

    public static void _access$log(Task task, TaskQueue queue, String message) {
        TaskLoggerKt.taskLog(task, queue, () -> message);
    }

    public static String formatDuration(long nanos) {
        return TaskLoggerKt.formatDuration(nanos);
    }
}
