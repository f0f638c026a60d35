/*
 * Builds Android status-bar notifications from push payload maps and then plays the user's chosen
 * alert. The loader methods fetch an image through NXPImageUtils and call the matching notify
 * method from the success or failure callback, using a bundled drawable when the fetch fails or no
 * URL is given. Each notify method builds an intent (a URL view or NXPExternalLinkActivity with
 * extras), recreates the PendingIntent under a request code equal to the notification ID, and
 * posts. Every path except the play lock one then calls controlAlarmMode, which reads the alert
 * preferences, wakes the screen and vibrates or plays a sound according to the ringer mode.
 * getNotiID maps push types to notification IDs.
 */
package com.callalin.nxplay.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.PendingIntentCompat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.R;

import java.util.HashMap;
import java.util.Map;


import org.json.JSONObject;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class NXPPopUpUtil {

    /**
     * Process-wide counter shown as the play lock notification's number; it only grows here and
     * starts again from 0 whenever the process restarts.
     */
    public static int playLockMessageNum = 0;

    //일반 메시지 푸시 이미지 로딩
    public static void generateNormalMsgNotification(final Context context, final Map hashMap) {
        // The map is raw, so every value read from it must be a String or the cast throws
        // ClassCastException.
        String thumbURL = (String) hashMap.get("thumbURL");  //message Push
        // A one-element array so the anonymous callback can store the bitmap while the captured
        // local stays effectively final.
        final Bitmap[] normalPushBitmap = new Bitmap[1];

        if (n.isNotNull(thumbURL)) {
            // The fetch is asynchronous, so the notification is posted only when one of the two
            // callbacks runs, not before this method returns.
            NXPImageUtils.preloadImageFromUrl(context, thumbURL, new BaseImageCallback() {
                @Override
                public void onSuccess(Bitmap image) {
                    normalPushBitmap[0] = image;
                    // Replaces the loaded bitmap with a mutable ARGB_8888 copy before it becomes
                    // the large icon.
                    normalPushBitmap[0] = normalPushBitmap[0].copy(Bitmap.Config.ARGB_8888, true);

                    normalMsgNotify(context, hashMap, normalPushBitmap);
                }

                @Override
                public void onFailure(boolean failure) {
                    // When the fetch fails, the bundled app drawable stands in as the large icon
                    // and the notification is still posted.
                    normalPushBitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.nexonplay);

                    normalMsgNotify(context, hashMap, normalPushBitmap);
                }
            });
        } else {
            normalPushBitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.nexonplay);

            normalMsgNotify(context, hashMap, normalPushBitmap);
        }
    }

    //일반 메시지 푸시
    public static void normalMsgNotify(Context context, Map hashMap, Bitmap[] normalPushBitmap) {
        String msg = (String) hashMap.get("msg");  //message Push
        // type must be a decimal string; a null or non-numeric value throws NumberFormatException
        // before anything is shown.
        int pushType = Integer.parseInt((String) hashMap.get("type"));   //message Push
        String webSiteURL = (String) hashMap.get("webSiteURL");  //message Push
        String title = (String) hashMap.get("name");   //message Push
        String extraData = (String) hashMap.get("extraData");  //message Push

        String defaultTitle = context.getString(R.string.app_launcher_name);

        // A payload whose name does not pass the check gets the launcher name string as its title.
        if (!n.isNotNull(title)) {
            title = defaultTitle;
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.new_default_notification_channel_id))
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.nexonplay_mini_white)
                .setLargeIcon(normalPushBitmap[0])
                .setNumber(1)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(msg))
                .setTicker(msg);

        Intent notificationIntent = new Intent();
        // With a website URL the tap opens it through ACTION_VIEW in whatever app handles the URI,
        // and none of the in-app landing extras are set.
        if (n.isNotNull(webSiteURL)) {
            notificationIntent = new Intent();
            notificationIntent.setAction(Intent.ACTION_VIEW);
            notificationIntent.setData(Uri.parse(webSiteURL));
            notificationIntent.putExtra("webSiteURL", webSiteURL);
        } else {
            // Without a URL the tap lands in NXPExternalLinkActivity; CLEAR_TOP clears activities
            // above an existing instance of it in the task.
            notificationIntent.setClass(context, NXPExternalLinkActivity.class);
            notificationIntent.putExtra("appLandingType", 1);
            notificationIntent.putExtra("extraData", extraData);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("pushType", pushType);
            notificationIntent.putExtra("nxlog_play_player_event_data_push_message", msg);
        }
        // The same number serves as the PendingIntent request code and the notification ID, so a
        // later push that maps to the same ID replaces both the shown notification and its tap
        // action.
        int notiID = getNotiID(pushType);
        int mPendingIntentID = notiID;
        PendingIntent pendingIntent = PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false);
        // Cancelling the PendingIntent registered under this request code and then requesting it
        // again yields a fresh token, so an older holder of the previous one can no longer fire
        // it.
        pendingIntent.cancel();
        notificationBuilder.setContentIntent(PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failure while building or posting is only printed; execution still reaches
        // controlAlarmMode, so the alert can play with nothing shown.
        try {
            Notification notification = notificationBuilder.build();
            notificationManager.notify(mPendingIntentID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //알림 소리울림 설정
        controlAlarmMode(context);
    }

    //플레이락 포인트 적립 알림 푸시
    public static void generatePlayLockMsgNotification(Context context, Map hashMap) {
        String msg = (String) hashMap.get("msg");
        int pushType = Integer.parseInt((String) hashMap.get("type"));

        String timestamp = String.valueOf(System.currentTimeMillis());
        // Appending the current millisecond time makes each ticker text distinct, e.g. "점수" plus
        // "1700000000000".
        String strMsg = msg + timestamp;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strMsg);
        // The span paints only the appended timestamp with a zero-alpha colour, so the suffix is
        // present but invisible.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), strMsg.length()-timestamp.length(), strMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Play lock notifications always use the bundled drawable as the large icon; no image is
        // fetched.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nexonplay);
        // This builder posts to the play lock reward channel, not the default one, and its number
        // is the pre-incremented shared counter: first call 1, second 2.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.playlock_reward_channel_id))
                .setContentTitle(context.getString(R.string.app_launcher_name))
                .setContentText(msg)
                .setSmallIcon(R.drawable.nexonplay_mini_white)
                .setLargeIcon(bitmap)
                .setNumber(++playLockMessageNum)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.app_launcher_name)).bigText(msg))
                .setTicker(ssb);

        notificationBuilder.setTicker(msg);

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, NXPExternalLinkActivity.class);
        notificationIntent.putExtra("appLandingType", 1);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("pushType", pushType);

        // The fixed ID 21 means each play lock notification replaces the previous one, while the
        // counter keeps rising.
        int mPendingIntentID = 21;
        PendingIntent pendingIntent = PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false);
        pendingIntent.cancel();
        notificationBuilder.setContentIntent(PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Notification notification = notificationBuilder.build();
            notificationManager.notify(mPendingIntentID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //개선된 푸시 메시지 이미지 로딩
    public static void enhancementLoadBigPicture(final Context context, final Map hashMap, final Bitmap[] largeBitmap) {
        final String message = (String) hashMap.get("msg");  //message Push
        // Stays an empty string when the map has no extraData key.
        String extraData = "";

        if (hashMap.containsKey("extraData")) {
            extraData = (String) hashMap.get("extraData");  //message Push
        }

        String title = "";
        String pushImageURL = "";

        if (n.isNotNull(extraData)) {
            try {
                // If the JSON fails to parse, title and pushImageURL keep whatever was assigned
                // before the exception, otherwise their empty initial values.
                JSONObject jsonObject = new JSONObject(extraData);

                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }

                if (jsonObject.has("pushImageURL")) {
                    pushImageURL = jsonObject.getString("pushImageURL");
                }

                if (jsonObject.has("landingURL")) {
                    jsonObject.getString("landingURL");
                }

                if (jsonObject.has("pushRequestKey")) {
                    jsonObject.getString("pushRequestKey");
                }

                if (jsonObject.has("isCallback")) {
                    jsonObject.getString("isCallback");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (n.isNull(title)) {
            title = context.getString(R.string.app_launcher_name);
        }

        // Final copies are needed because the anonymous callback below reads them.
        final String bigTextTitle = title;
        final String bigTextMessage = message;
        // Holder so the callback can hand the chosen style on to enhancementNotify.
        final NotificationCompat.Style[] style = new NotificationCompat.Style[1];

        // enhancementNotify is reached either directly with a BigTextStyle, or after the image
        // fetch with a BigPictureStyle on success and the same BigTextStyle on failure.
        if (n.isNull(pushImageURL)) {
            // Html.fromHtml renders markup in the title and message, so tags like bold show as
            // styled text rather than raw characters.
            style[0] = new NotificationCompat.BigTextStyle().setBigContentTitle(Html.fromHtml(bigTextTitle)).bigText(Html.fromHtml((bigTextMessage)));
            enhancementNotify(context, largeBitmap, style, hashMap);
        } else {
            final Bitmap[] bigBitmap = new Bitmap[1];

            NXPImageUtils.preloadImageFromUrl(context, pushImageURL, new BaseImageCallback() {
                @Override
                public void onSuccess(Bitmap image) {
                    bigBitmap[0] = image;
                    bigBitmap[0] = bigBitmap[0].copy(Bitmap.Config.ARGB_8888, true);

                    // The expanded picture view carries the title and picture only; the message
                    // still appears as the collapsed content text set in enhancementNotify.
                    NotificationCompat.BigPictureStyle bigPictureStyleNotification;
                    bigPictureStyleNotification = new NotificationCompat.BigPictureStyle()
                            .setBigContentTitle(Html.fromHtml(bigTextTitle))
                            .bigPicture(bigBitmap[0]);

                    style[0] = bigPictureStyleNotification;
                    enhancementNotify(context, largeBitmap, style, hashMap);
                }

                @Override
                public void onFailure(boolean failure) {
                    style[0] = new NotificationCompat.BigTextStyle().setBigContentTitle(Html.fromHtml(bigTextTitle)).bigText(Html.fromHtml((bigTextMessage)));
                    enhancementNotify(context, largeBitmap, style, hashMap);

                }
            });
        }
    }

    //개선된 푸시 메시지 노티
    public static void enhancementNotify(Context context, Bitmap[] noraml, NotificationCompat.Style[] bigPicture, Map hashMap) {
        String msg = (String) hashMap.get("msg");  //message Push
        // The same parseInt precondition applies: a missing or non-numeric type throws before
        // anything is posted.
        int pushType = Integer.parseInt((String) hashMap.get("type"));   //message Push
        String extraData = "";

        if (hashMap.containsKey("extraData")) {
            extraData = (String) hashMap.get("extraData");  //message Push
        }

        String title = "";
        String landingURL = "";
        String pushRequestKey = "";
        String isCallback = "";

        // extraData is parsed again here for the landing fields; the title and image URL used for
        // the style were read separately by enhancementLoadBigPicture.
        if (n.isNotNull(extraData)) {
            try {
                JSONObject jsonObject = new JSONObject(extraData);

                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }

                if (jsonObject.has("landingURL")) {
                    landingURL = jsonObject.getString("landingURL");
                }

                if (jsonObject.has("pushRequestKey")) {
                    pushRequestKey = jsonObject.getString("pushRequestKey");
                }

                if (jsonObject.has("isCallback")) {
                    isCallback = jsonObject.getString("isCallback");
                }

            } catch (Exception e) {
                // On a parse error, fields read before the failing key keep their values and the
                // rest stay empty strings, which are still put into the intent extras.
                e.printStackTrace();
            }
        }

        // The collapsed title comes from extraData's title alone; the launcher-name fallback
        // applied in enhancementLoadBigPicture reaches only the expanded style's title.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.new_default_notification_channel_id))
                .setContentTitle(Html.fromHtml(title))
                .setContentText(Html.fromHtml(msg))
                .setSmallIcon(R.drawable.nexonplay_mini_white)
                .setLargeIcon(noraml[0])
                .setAutoCancel(true)
                .setTicker(Html.fromHtml(msg))
                .setStyle(bigPicture[0]);

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, NXPExternalLinkActivity.class);
        notificationIntent.putExtra("pushType", pushType);
        notificationIntent.putExtra("appLandingType", 1);
        // The landing URL, request key and callback flag travel as extras so
        // NXPExternalLinkActivity can act on the tap.
        notificationIntent.putExtra("landingURLForPush", landingURL);
        notificationIntent.putExtra("enhancementNotificationPushRequestKey", pushRequestKey);
        notificationIntent.putExtra("enhancementNotificationIsCallback", isCallback);
        notificationIntent.putExtra("nxlog_play_player_event_data_push_message", msg);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int notiID = getNotiID(pushType);
        int mPendingIntentID = notiID;
        PendingIntent pendingIntent = PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false);
        pendingIntent.cancel();
        notificationBuilder.setContentIntent(PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unlike the other notify methods, build and notify here are not wrapped in a try, so an
        // exception propagates to the caller and skips controlAlarmMode.
        Notification notification = notificationBuilder.build();
        notificationManager.notify(mPendingIntentID, notification);

        controlAlarmMode(context);
    }

    //알림 소리울림 제어
    public static void controlAlarmMode(Context context) {
        //Notification 설정이 켜져 있는지 확인한다.
        boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // With notifications disabled app-wide, nothing below runs: no screen wake, vibration or
        // sound.
        if (notificationsEnabled) {
            //Notification 설정이 켜져 있는 경우에 사용자가 개별 채널에 대해 Notification 권한을 켜져 있는지 확인한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // Only the default channel is looked up; a channel that does not exist ends
                    // the method silently.
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(context.getString(R.string.new_default_notification_channel_id));
                    if (notificationChannel == null) {
                        return;
                    }
                    // Any importance above NONE wakes the screen: ACQUIRE_CAUSES_WAKEUP turns it
                    // on at acquire, and ON_AFTER_RELEASE keeps it lit a little after the
                    // immediate release.
                    if (notificationChannel.getImportance() > NotificationManager.IMPORTANCE_NONE) {
                        PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        // The lock is held in NXPPushUtils' shared static field and is set back to
                        // null after release.
                        NXPPushUtils.mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "NXPPushUtils");
                        if (NXPPushUtils.mWakeLock != null) {
                            NXPPushUtils.mWakeLock.acquire();
                        }
                        if (NXPPushUtils.mWakeLock != null) {
                            NXPPushUtils.mWakeLock.release();
                            NXPPushUtils.mWakeLock = null;
                        }
                    }
                    // A channel below DEFAULT importance is allowed to wake the screen but returns
                    // here before any vibration or sound.
                    if (notificationChannel.getImportance() < NotificationManager.IMPORTANCE_DEFAULT) {
                        return;
                    }
                }
            } else {
                // Before Android O there are no channels, so the screen is always woken.
                PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                NXPPushUtils.mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "NXPPushUtils");
                if (NXPPushUtils.mWakeLock != null) {
                    NXPPushUtils.mWakeLock.acquire();
                }
                if (NXPPushUtils.mWakeLock != null) {
                    NXPPushUtils.mWakeLock.release();
                    NXPPushUtils.mWakeLock = null;
                }
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            NXPPrefCtl prefObj = NXPPrefCtl.getInstance(context);
            NXPSound nxpSound = NXPSound.getInstance(context);
            // alarmModeStatus defaults to 0 (vibration and sound), and the sound name defaults to
            // "message_basis".
            int alarmKey = prefObj.getPref().getInt("alarmModeStatus", 0);
            String soundName = prefObj.getPref().getString("alramSoundName", "message_basis");

            // SILENT does nothing; NORMAL honours alarmKey; VIBRATE vibrates for 1000 ms
            // regardless of the chosen mode.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    // An alarmKey outside 0 to 2 gives no alert in normal mode.
                    if (alarmKey == 1) {
                        // sound only
                        if (n.isNotNull(soundName) && !soundName.equals("empty")) {
                            nxpSound.playSound(soundName);
                        }
                    } else if (alarmKey == 0) {
                        // vibration and sound
                        vibrator.vibrate(500);
                        if (n.isNotNull(soundName) && !soundName.equals("empty")) {
                            nxpSound.playSound(soundName);
                        }
                    } else if (alarmKey == 2) {
                        // vibration only
                        vibrator.vibrate(500);
                    }
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    // Values 0, 1 and 2 all give the same one-second vibration; the sound-only
                    // choice still vibrates because the ringer is in vibrate mode.
                    if (alarmKey == 1 ||
                            alarmKey == 0 ||
                            alarmKey == 2) {
                        vibrator.vibrate(1000);
                    }
                    break;
            }
        }
    }

    public static int getNotiID(int pushType) {
        // Types without a case share ID 2, so such a notification replaces the previous one of
        // that group.
        int notiID = 2;
        switch (pushType) {
            // Types 11 to 16 map to 31 to 36 in order, e.g. 13 gives 33, so each type keeps one
            // slot of its own.
            case 11:
                notiID = 31;
                break;
            case 12:
                notiID = 32;
                break;
            case 13:
                notiID = 33;
                break;
            case 14:
                notiID = 34;
                break;
            case 15:
                notiID = 35;
                break;
            case 16:
                notiID = 36;
                break;
            case 73:
            case 74:
            case 201:
            case 202:
                // Casting the millisecond time to int keeps its low 32 bits, so each of these
                // types gets a practically unique ID, possibly negative, and stacks instead of
                // replacing.
                notiID = (int) System.currentTimeMillis();
                break;
            case 303:
                notiID = 37;
                break;
        }
        return notiID;
    }

    public static void chatMsgNotify(int pushCount, int pushType, Context context, HashMap map, Bitmap[] chatBitmap) {
        // The chat payload uses "message" rather than "msg" for its text.
        String msg = (String) map.get("message");
        String senderPlayID = (String) map.get("senderPlayID");
        String senderName = (String) map.get("name");
        String groupID = (String) map.get("messageGroupId");
        String groupName = (String) map.get("messageGroupName");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.new_default_notification_channel_id))
                .setContentTitle(senderName)
                .setContentText(msg)
                .setSmallIcon(R.drawable.nexonplay_mini_white)
                .setLargeIcon(chatBitmap[0])
                .setNumber(pushCount)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(senderName).bigText(msg))
                .setTicker(senderName);
        Intent notificationIntent = new Intent();
        // push type 72 opens the room as room type 2
        if (pushType == 72) {
            notificationIntent.putExtra("roomType", 2);
        } else {
            notificationIntent.putExtra("roomType", 1);
        }
        notificationIntent.putExtra("messageGroupId", groupID);
        notificationIntent.putExtra("messageGroupName", groupName);
        notificationIntent.setClass(context, NXPExternalLinkActivity.class);
        notificationIntent.putExtra("appLandingType", 1);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // chatRoomID is added only when the sender ID passes the check; otherwise the landing
        // activity gets no room ID extra.
        if (n.isNotNull(senderPlayID)) {
            notificationIntent.putExtra("chatRoomID", senderPlayID);
        }

        notificationIntent.putExtra("pushType", pushType);
        notificationIntent.putExtra("nxlog_play_player_event_data_push_message", msg);

        // All chat notifications share ID 11, so each replaces the last; pushCount from the caller
        // supplies the displayed count.
        int mPendingIntentID = 11;
        PendingIntent pendingIntent = PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false);
        pendingIntent.cancel();
        notificationBuilder.setContentIntent(PendingIntentCompat.getActivity(context, mPendingIntentID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Notification notification = notificationBuilder.build();
            notificationManager.notify(mPendingIntentID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushType == 72) {
            // The skip flag is honoured only for type 72; every other chat type always plays the
            // alert.
            String isSkipAlert = (String) map.get("isSkipAlert");
            boolean isSkipAlertChat = false;

            if (TextUtils.isEmpty(isSkipAlert)) {
                isSkipAlertChat = false;
            } else {
                // Boolean.parseBoolean accepts "true" in any letter case; "yes", "1" or any other
                // text reads as false and the alert plays.
                isSkipAlertChat = Boolean.parseBoolean(isSkipAlert);
            }

            if (!isSkipAlertChat) {
                controlAlarmMode(context);
            }
        } else {
            controlAlarmMode(context);
        }
    }
}
