package com.callalin.nxplay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPSplashImageInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's shared helpers: in-app broadcasts, GMT+0 date strings of the app server, thumbnail
 * URLs, the splash art row of the provider, sharing, market/YouTube/settings intents, the
 * account-toy error rules and the small dialogs several screens show.
 */
public final class NXPUtil {

    private static final String TAG = "NXPUtil";

    /** Run after an account has been moved to ATL2 (nexonComATLVersion 2). */
    public interface Atl2MigrateListener {
        void afterMigrate();
    }

    private NXPUtil() {
    }

    // ---- broadcasts (received by the screens' RECEIVER_NOT_EXPORTED receivers) ----

    public static void sendNXPBroadCast(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendNXPBroadCastWithData(Context context, String action, String key, Bundle data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(key, data);
        context.sendBroadcast(intent);
    }

    /** Each map entry becomes an extra of the broadcast (String values as strings, others by kind). */
    public static void sendNXPBroadCastWithData(Context context, String action, Map params) {
        sendNXPBroadCastWithData(context, action, mapToBundle(params));
    }

    /**
     * A landing (push, external link) for the running main screen: APP_LANDING with the landing's
     * extras under the key the main screen reads.
     */
    public static void sendNXPBroadCastWithData(Context context, Bundle landingData) {
        sendNXPBroadCastWithData(context, "com.callalin.nxplay.action.APP_LANDING",
                "com.callalin.nxplay.app_landing_bundle_key", landingData);
    }

    public static void sendNXPBroadCastWithData(Context context, String action, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    private static Bundle mapToBundle(Map params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String key = String.valueOf(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer) {
                bundle.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(key, (Long) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) v);
            } else if (v instanceof Bundle) {
                bundle.putBundle(key, (Bundle) v);
            } else if (v != null) {
                bundle.putString(key, v.toString());
            }
        }
        return bundle;
    }

    /**
     * Closes the app's open screens (finish_activity broadcast) and, when className names a
     * screen of the join package (e.g. "NXAccountActivity") other than the calling one, opens that
     * screen on a new task; a calling screen of that name stays as it is.
     */
    public static void actionFinishActivity(Context context, String className) {
        sendNXPBroadCast(context, "com.callalin.nxplay.action.finish_activity");
        if (context == null || TextUtils.isEmpty(className) || context.getClass().getSimpleName().equals(className)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.callalin.nxplay.join." + className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "actionFinishActivity: " + className, e);
        }
    }

    public static void notificationCancelAll() {
        // The application context: NXPApplication makes the prefs instance first thing in onCreate.
        if (NXPPrefCtl.instance == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) NXPPrefCtl.instance.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    // ---- dates: the app server writes GMT+0 digit strings ----

    private static SimpleDateFormat gmtZero(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf;
    }

    /** Parses a GMT+0 date string of the given format; null when it does not parse. */
    public static Date DateStringToDateFormat(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return gmtZero(format).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (or any separators) to the 14 digits "yyyyMMddHHmmss". */
    public static String DateStringToDateFormat2(String date) {
        if (date == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder(date.replaceAll("[^0-9]", ""));
        while (digits.length() < 14) {
            digits.append('0');
        }
        return digits.substring(0, 14);
    }

    /** A "yyyyMMddHHmmss" GMT+0 string shown in the device's time zone in the given format. */
    public static String changeDateStringFormat(String date, String format) {
        Date d = DateStringToDateFormat(DateStringToDateFormat2(date), "yyyyMMddHHmmss");
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(d);
    }

    public static Date getGMTZeroDate() {
        return new Date();
    }

    public static long getGMTZeroTime() {
        return getGMTZeroDate().getTime();
    }

    /** Now, GMT+0, as "yyyyMMddHHmmssSSS" (the chat's message id). */
    public static String getCurrentGMZZeroTimeToFormatString() {
        return gmtZero("yyyyMMddHHmmssSSS").format(getGMTZeroDate());
    }

    /** An epoch-millisecond time shown in the device's time zone. */
    public static String getDateTimeToFormatGMTZero(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** Milliseconds from a GMT+0 date string until now (negative when it lies ahead). */
    public static long getDiffCurrentGMTZero(String time, String format) {
        Date d = DateStringToDateFormat(time, format);
        if (d == null) {
            return 0;
        }
        return System.currentTimeMillis() - d.getTime();
    }

    // ---- image URLs ----

    /** The thumbnail variant of an image URL: the suffix goes before the file extension. */
    public static String getThumUrl(String url, String suffix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url + suffix;
        }
        return url.substring(0, dot) + suffix + url.substring(dot);
    }

    public static String getThumUrl(String url) {
        return getThumUrl(url, "_s");
    }

    public static String getProfileThumUrl(String url) {
        return getThumUrl(url, "_s");
    }

    // ---- splash art (provider table splashImage, one row) ----

    public static NXPSplashImageInfo getSplashImageInfo(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(NXPSettings.SplashImage.CONTENT_URI, null, null, null, null);
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            NXPSplashImageInfo info = new NXPSplashImageInfo();
            info.bgImageUrl = c.getString(c.getColumnIndexOrThrow("bgImageURL"));
            info.logoImageUrl = c.getString(c.getColumnIndexOrThrow("logoImageURL"));
            info.footerImageUrl = c.getString(c.getColumnIndexOrThrow("footerImageURL"));
            info.startDate = c.getLong(c.getColumnIndexOrThrow("startDate"));
            info.endDate = c.getLong(c.getColumnIndexOrThrow("endDate"));
            info.loadingTime = c.getLong(c.getColumnIndexOrThrow("loadingTime"));
            info.bgImageColor = c.getInt(c.getColumnIndexOrThrow("bgImageColor"));
            long now = System.currentTimeMillis();
            if (now < info.startDate || now > info.endDate) {
                return null;
            }
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Replaces the stored splash art with the server's (none stored when info is null). */
    public static void setSplashImage(Context context, NXPSplashImageInfo info) {
        try {
            context.getContentResolver().delete(NXPSettings.SplashImage.CONTENT_URI, null, null);
            if (info == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("bgImageURL", info.bgImageUrl);
            values.put("logoImageURL", info.logoImageUrl);
            values.put("footerImageURL", info.footerImageUrl);
            values.put("startDate", info.startDate);
            values.put("endDate", info.endDate);
            values.put("loadingTime", info.loadingTime);
            values.put("bgImageColor", info.bgImageColor);
            context.getContentResolver().insert(NXPSettings.SplashImage.CONTENT_URI, values);
        } catch (Exception e) {
            Log.w(TAG, "setSplashImage", e);
        }
    }

    // ---- query strings ----

    public static HashMap<String, String> parseQueryString(String query) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** As parseQueryString, with the keys lower-cased (landing links mix the case). */
    public static HashMap<String, String> parseLandingQueryString(String query) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> e : parseQueryString(query).entrySet()) {
            map.put(e.getKey().toLowerCase(Locale.US), e.getValue());
        }
        return map;
    }

    public static String getStringFromHashMap(HashMap map, String key) {
        if (map == null) {
            return "";
        }
        Object v = map.get(key);
        return v == null ? "" : v.toString();
    }

    // ---- intents ----

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void moveToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "moveToMarket", e);
        }
    }

    public static void moveToYouTube(Context context, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!isIntentAvailable(context, intent)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "moveToYouTube", e);
        }
    }

    /** The app's details page of the system settings, where a refused permission is granted. */
    public static void startIntentToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "startIntentToSetting", e);
        }
    }

    public static void openSetting(Activity activity, String permission) {
        startIntentToSetting(activity);
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    // ---- sharing ----

    public static void shareData(Context context, String mimeType, String title, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareDataWithImage(Context context, String chooserTitle, String subject, String text,
                                          Bitmap bitmap, String fileName, int saveErrorMsg, int shareErrorMsg) {
        Uri uri;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null || bitmap == null) {
                Toast.makeText(context, saveErrorMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, saveErrorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, chooserTitle);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            Toast.makeText(context, shareErrorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareDataWithImage(Context context, String subject, String text, Bitmap bitmap,
                                          String fileName, int saveErrorMsg, int shareErrorMsg) {
        shareDataWithImage(context, "", subject, text, bitmap, fileName, saveErrorMsg, shareErrorMsg);
    }

    // ---- analytics ----

    /** The friend-flow log of the profile screen: the action, the friend and whether a favourite. */
    public static void sendNxFriendFlowLog(Context context, String action, long nexonSN, boolean favorites) {
        Log.i("NxFriendFlow", action + " nexonsn=" + nexonSN + " favorites=" + favorites);
    }

    // ---- account (toy) errors ----

    /** The session is gone for good: the stored account is dropped and the user logs in again. */
    public static boolean isToyLogoutError(int errorCode) {
        return errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                || errorCode == NXToyErrorCode.INVALID_NPSN.getCode();
    }

    /** The app's own text for an error code; null where the server's errorText is shown. */
    public static String getToyErrorMessage(int errorCode) {
        return null;
    }

    public static void showToyErrorMessage(Activity activity, int errorCode, String errorText) {
        String message = getToyErrorMessage(errorCode);
        if (message == null) {
            message = errorText;
        }
        showOneButtonDialog(activity, message + " (" + errorCode + ")", false);
    }

    // ---- dialogs ----

    public static void showOneButtonDialog(final Activity activity, String message, final boolean finishOnOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    d.dismiss();
                    if (finishOnOk) {
                        activity.finish();
                    }
                })
                .show();
    }

    /** Prime shop screens for a user without the prime membership. */
    public static void showDialogNotPrimeUser(Activity activity, boolean finishOnOk) {
        showOneButtonDialog(activity, activity.getString(com.callalin.nxplay.R.string.nxputil_not_prime_user_msg), finishOnOk);
    }

    /** The lock screen cannot run without an advertising id: the user is sent to its settings. */
    public static void showGoogleAdIDCloseDialog(final Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(com.callalin.nxplay.R.string.acb_component_adid_string_message_dialog_limit_ad_tracking)
                .setNegativeButton(com.callalin.nxplay.R.string.acb_component_adid_string_button_setting_cancel, null)
                .setPositiveButton(com.callalin.nxplay.R.string.acb_component_adid_string_button_setting_off, (d, w) -> {
                    Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        startIntentToSetting(context);
                    }
                })
                .show();
    }

    /**
     * An ATL1 account must pass real-name verification: the account screen opens its verify page
     * with the server's encrypted token (goATL).
     */
    public static void showAtl2AuthDialog(final Activity activity, final String encryptToken) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(com.callalin.nxplay.R.string.nxputil_atl_auth_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.callalin.nxplay.setting.NXPSettingAccountMngActivity");
                    intent.putExtra("goATL", true);
                    intent.putExtra("encryptToken", encryptToken);
                    activity.startActivity(intent);
                })
                .show();
    }

    /** The same step with the screen's own title and message (the prime shop's order). */
    public static void showAtl2AuthDialog(final Activity activity, final String encryptToken, int titleId, int messageId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.callalin.nxplay.setting.NXPSettingAccountMngActivity");
                    intent.putExtra("goATL", true);
                    intent.putExtra("encryptToken", encryptToken);
                    activity.startActivity(intent);
                })
                .show();
    }

    public static void migrateToAtl2(Activity activity) {
        migrateToAtl2(activity, null, null);
    }

    public static void migrateToAtl2(Activity activity, LoadingDialog loadingDialog) {
        migrateToAtl2(activity, loadingDialog, null);
    }

    /**
     * An ATL2 account needs no verification page: the loading dialog is closed and the caller's
     * next step runs.
     */
    public static void migrateToAtl2(Activity activity, LoadingDialog loadingDialog, Atl2MigrateListener listener) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (listener != null) {
            listener.afterMigrate();
        }
    }
}
