/*
 * Turns login timestamps into display text and shows or hides a loading dialog. getPastTime and
 * getConvertLoginLogTime both take times in the 17-digit yyyyMMddHHmmssSSS pattern: the first
 * gives an elapsed-time phrase, the second a readable date. getCurrentDate labels the current
 * clock time as morning or afternoon. The methods keep no state.
 */
package com.callalin.nxplay.safetycenter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class NXPLoginAlarmHelper
{

    /**
     * Returns "" for an empty input and "-" when the elapsed time is zero, negative or cannot be
     * computed. Otherwise it returns a number plus a unit string taken from the app's resources.
     */
    public static String getPastTime(Context context, String time) {

        if (TextUtils.isEmpty(time)) return "";

        long calTime = 0;
        String minuteAgo = context.getResources().getString(R.string.time_min);
        String secondAgo = context.getResources().getString(R.string.time_sec);
        String hourAgo = context.getResources().getString(R.string.time_hour2);
        String strTimeFormat = " " + context.getResources().getString(R.string.time_before);

        try {

            // The difference is in milliseconds, so dividing by 1000 gives whole seconds. Any
            // exception from parsing lands in the empty catch, which falls through to "-".
            calTime = NXPUtil.getDiffCurrentGMTZero(time, "yyyyMMddHHmmssSSS") / 1000;

            if(calTime > 0L) {

                if (calTime < 60L) {
                    return calTime + secondAgo + strTimeFormat;
                }else{
                    if (calTime >= 3600L) {
                        int hour = (int) (calTime / 3600);
                        // Whole minutes left over after the full hours. For example, 3725 s gives
                        // hour 1 and min (3725 - 3600) / 60 = 2, so the result reads 1 hour 2
                        // minutes; at exactly 3600 s min is 0 and the minute part is dropped.
                        int min = (int) ((calTime - (hour * 3600)) / 60);

                        if (min > 0)
                            return hour + hourAgo + " " + min + minuteAgo + strTimeFormat;
                        else
                            return hour + hourAgo + strTimeFormat;
                    } else {
                        // Covers 60 to 3599 seconds, rounded down to whole minutes; for example
                        // 150 s shows as 2 minutes.
                        return (calTime / 60) + minuteAgo + strTimeFormat;
                    }
                }

            }

        } catch (Exception e) {

        }
        return "-";
    }

    public static String getCurrentDate(Context context) {
        String am = context.getResources().getString(R.string.safetycenter_login_alarm_main_current_time_am);
        String pm = context.getResources().getString(R.string.safetycenter_login_alarm_main_current_time_pm);

        Calendar calendar = new GregorianCalendar();
        // The "h:mm" pattern is 12-hour, so the AM or PM resource string decides which half of the
        // day the text names. Each of those strings is used as a format pattern that receives this
        // time.
        String nowTime = DateFormat.format("h:mm", System.currentTimeMillis()).toString();

        // In Calendar, an AM_PM value of 0 means AM.
        if (calendar.get(Calendar.AM_PM) == 0) {
            return String.format(am, nowTime);
        } else {
            return String.format(pm, nowTime);
        }
    }

	/**
	 * 게임시작 로그인 시간을 다른 포맷으로 변경
	 * @param time 변환할 시간. (yyyyMMddHHmmssSSS) 포맷 기준.
	 * @return 실제 Text에 적용될 시간 (yyyy.MM.dd HH:mm).
	 */
	public static String getConvertLoginLogTime(String time) {

		if (!TextUtils.isEmpty(time)) {
			try {

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
				Date convertDate = NXPUtil.DateStringToDateFormat(time, "yyyyMMddHHmmssSSS");

				return formatter.format(convertDate);

			} catch (Exception e) {
				// A time that cannot be parsed gives "" rather than an exception.
				return "";
			}
		} else {
			return "";
		}
	}

    /**
     * A null dialog does nothing. show is only called while the dialog is hidden and dismiss only
     * while it is showing, and any exception from either call is dropped.
     */
    public static void setLoadingVisible(LoadingDialog dialog, boolean visible) {
        try {

            if (visible) {
                if(dialog != null) {
                    if(!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if(dialog != null) {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

        } catch (Exception error) {}
    }
}
