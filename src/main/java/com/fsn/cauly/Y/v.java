package com.fsn.cauly.Y;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.util.NXPUtil;

import dagger.internal.Preconditions;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Merged short-name helper (release build): dagger's provider null check, dp conversion, rounded
 * bitmaps, and the safety center's time labels and loading toggle (the readable
 * com.callalin.nxplay.safetycenter.NXPLoginAlarmHelper), plus the measurement SDK's
 * UiModeManager slot.
 */
public final class v {

    /** The system's UiModeManager once the measurement SDK has read it; null before that. */
    public static UiModeManager a;

    private v() {
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A copy of bitmap with its corners rounded by radius pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * "" for empty input and "-" when the elapsed time is not positive or cannot be parsed; else
     * seconds, minutes, or hours and minutes before now (time is yyyyMMddHHmmssSSS, GMT).
     */
    public static String getPastTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String minuteAgo = context.getString(R.string.time_min);
        String secondAgo = context.getString(R.string.time_sec);
        String hourAgo = context.getString(R.string.time_hour2);
        String before = " " + context.getString(R.string.time_before);
        try {
            long seconds = NXPUtil.getDiffCurrentGMTZero(time, "yyyyMMddHHmmssSSS") / 1000L;
            if (seconds > 0L) {
                if (seconds < 60L) {
                    return seconds + secondAgo + before;
                }
                if (seconds < 3600L) {
                    return (seconds / 60L) + minuteAgo + before;
                }
                int hour = (int) (seconds / 3600L);
                int min = (int) ((seconds - hour * 3600L) / 60L);
                if (min > 0) {
                    return hour + hourAgo + " " + min + minuteAgo + before;
                }
                return hour + hourAgo + before;
            }
        } catch (Exception ignored) {
        }
        return "-";
    }

    /** The current 12-hour "h:mm" inside the morning or afternoon label. */
    public static String getCurrentDate(Context context) {
        String am = context.getString(R.string.safetycenter_login_alarm_main_current_time_am);
        String pm = context.getString(R.string.safetycenter_login_alarm_main_current_time_pm);
        String now = DateFormat.format("h:mm", System.currentTimeMillis()).toString();
        if (new GregorianCalendar().get(Calendar.AM_PM) == Calendar.AM) {
            return String.format(am, now);
        }
        return String.format(pm, now);
    }

    /** Shows or hides the dialog only when that changes something; a null dialog is ignored. */
    public static void setLoadingVisible(LoadingDialog dialog, boolean visible) {
        try {
            if (dialog == null) {
                return;
            }
            if (visible) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
