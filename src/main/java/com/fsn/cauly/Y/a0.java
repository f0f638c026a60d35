package com.fsn.cauly.Y;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.callalin.nxplay.R;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Merged short-name helper (release build) of the app's common utilities: the forms of
 * com.callalin.nxplay.util.NXPCommonUtil that the release callers use (a version compare and a
 * phone-number hyphenation without the extra arguments), the device's IPv4 address and the
 * measurement SDK's UiModeManager slot.
 */
public final class a0 {

    /** Set by the measurement SDK once it has the system's UiModeManager; null before that. */
    public static UiModeManager a;

    private static Toast mToast;

    private a0() {
    }

    /** The phone-number check's notice; one Toast is reused so repeated taps replace it. */
    public static void showToast(Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), R.string.phone_number_invalid, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(R.string.phone_number_invalid);
        }
        mToast.show();
    }

    public static String formattedDate(Date date, String format) {
        if (date == null || n.isNull(format)) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static String getTodayDateString(String format) {
        return new SimpleDateFormat(format).format(Calendar.getInstance().getTime());
    }

    /** 29 days back, so today and the days before it cover 30 calendar days. */
    public static String getAMonthAgoDateString(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -29);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    public static String getTopProcess(Context context) {
        Field processStateField = null;
        try {
            processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (RunningAppProcessInfo process : processes) {
                if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN) {
                    Integer processState = null;
                    try {
                        processState = processStateField.getInt(process);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 2: the top process state
                    if (processState != null && processState == 2) {
                        return process.processName;
                    }
                }
            }
        }
        return "";
    }

    /** The line-1 number in local form: "+82 10-1234-5678" becomes "010-1234-5678"; another country's number comes back as formatted. */
    public static String getLine2NumberLocaleRemove(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number = telephonyManager.getLine1Number();
        if (TextUtils.isEmpty(line1Number)) {
            return "";
        }
        String number = PhoneNumberUtils.formatNumber(line1Number, Locale.getDefault().getCountry());
        if (number == null) {
            number = line1Number;
        }
        if (number.startsWith("+82")) {
            number = "0" + number.substring(3).trim();
        } else if (number.startsWith("10")) {
            number = "0" + number;
        }
        return number;
    }

    /** 11 digits split 3-4-4, 10 digits 3-3-4; other lengths come back unchanged. */
    public static String getPhoneNumberWithHyphen(String number) {
        if (number.length() == 11) {
            return number.substring(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7, 11);
        }
        if (number.length() == 10) {
            return number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, 10);
        }
        return number;
    }

    /** 1: today (or later), 2: yesterday, 3: before yesterday. */
    public static int diffOfDate(Date datetime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String yesterday = dateFormat.format(calendar.getTime());
        String day = dateFormat.format(datetime);
        if (yesterday.equals(day)) {
            return 2;
        }
        return Integer.parseInt(yesterday) > Integer.parseInt(day) ? 3 : 1;
    }

    /**
     * Compares dotted versions field by field as numbers ("1.10" is above "1.9"). When the fields
     * both have are equal, the one with more fields is above ("1.2.3" is below "1.2.3.4"). A
     * non-numeric field gives 0.
     */
    public static int compareToVerison(String version1, String version2) {
        try {
            String[] fields1 = Pattern.compile(".", Pattern.LITERAL).split(version1);
            String[] fields2 = Pattern.compile(".", Pattern.LITERAL).split(version2);
            for (int i = 0; i < fields1.length && i < fields2.length; i++) {
                int field1 = Integer.parseInt(fields1[i]);
                int field2 = Integer.parseInt(fields2[i]);
                if (field1 != field2) {
                    return field1 > field2 ? 1 : -1;
                }
            }
            return Integer.signum(fields1.length - fields2.length);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /** The "v" query parameter, else the path without its leading slash. */
    public static String getYoutubeId(String url) {
        String id = "";
        try {
            String trimmed = url != null ? url.trim() : null;
            if (!TextUtils.isEmpty(trimmed)) {
                Uri uri = Uri.parse(trimmed);
                id = uri.getQueryParameter("v");
                if (TextUtils.isEmpty(id)) {
                    id = uri.getPath().substring(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static String getYoutubeThumbnailURL(String youtubeID) {
        if (TextUtils.isEmpty(youtubeID)) {
            return "";
        }
        return "http://img.youtube.com/vi/" + youtubeID + "/0.jpg";
    }

    public static void clipboardManagerSetText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getIPAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
