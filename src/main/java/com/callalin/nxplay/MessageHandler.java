/*
 * Turns a parsed push payload into a system notification on the thread that owns this Handler. An
 * instance built with kind 0 ignores the message and only broadcasts an alert-refresh action. Any
 * other kind reads the push type from arg1 and the payload map from a SendMessage in obj, then
 * routes by type to a chat, open-chat or enhancement builder here or to an NXPPopUpUtil
 * notification helper. Builders that need a remote image pass a one-element Bitmap array and the
 * payload to an image-preload callback and return, so that callback posts the notification later.
 * Otherwise they decode a bundled drawable and post at once.
 */
package com.callalin.nxplay;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.app.PendingIntentCompat;

import com.fsn.cauly.ads.MapHelper;
import com.fsn.cauly.ads.ObjectUtils;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPopUpUtil;
import com.callalin.nxplay.util.NXPPopUpUtil$1;
import com.callalin.nxplay.util.NXPPopUpUtil$2;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessageHandler extends Handler {
    /**
     * 0 makes this handler a pure refresh trigger and any other value makes it a notification
     * dispatcher; the field is final, so the mode is fixed per instance.
     */
    public final int kind;
    public final NXPFirebaseMessagingService service;

    public MessageHandler(NXPFirebaseMessagingService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Kind-0 messages carry no payload, so neither arg1 nor obj is read; the service posts
        // them with sendEmptyMessageDelayed.
        if (this.kind == 0) {
            NXPUtil.sendNXPBroadCast(service.getApplicationContext(), "com.callalin.nxplay.action.push_alert_refresh");
            return;
        }

        int pushType = msg.arg1;
        // obj must be a SendMessage, or the cast throws ClassCastException. pushType is -1 when
        // the sender could not parse the type, and -1 falls to the default branch.
        NXPFirebaseMessagingService.SendMessage sendMsg = (NXPFirebaseMessagingService.SendMessage) msg.obj;
        switch (pushType) {
            case 1:
            case 2:
            case 9:
            case 72:
                notifyChatMessage(service.getApplicationContext(), sendMsg.pushData);
                break;
            case 303:
                notifyOpenChatMessage(service.getApplicationContext(), sendMsg.pushData);
                break;
            case 71:
                NXPPopUpUtil.generateNormalMsgNotification(service.getApplicationContext(), sendMsg.pushData);
                break;
            case 102:
            case 103:
            case 201:
            case 202:
                notifyEnhancementMessage(service.getApplicationContext(), sendMsg.pushData);
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
                NXPPopUpUtil.generatePlayLockMsgNotification(service.getApplicationContext(), sendMsg.pushData);
                break;
            // Unlisted types, including -1, get the same normal notification as type 71.
            default:
                NXPPopUpUtil.generateNormalMsgNotification(service.getApplicationContext(), sendMsg.pushData);
                break;
        }
    }

    private void notifyOpenChatMessage(Context appContext, Map pushData) {
        // type must be a numeric string; it is parsed before any try block, so a missing or
        // malformed value throws NumberFormatException out of handleMessage.
        int type = Integer.parseInt((String) pushData.get("type"));
        String message = (String) pushData.get("msg");
        String extraData;
        // A missing extraData key becomes an empty string, so the JSON step below is skipped
        // instead of parsing null.
        if (pushData.containsKey("extraData")) {
            extraData = (String) pushData.get("extraData");
        } else {
            extraData = "";
        }
        String title = "";
        if (ObjectUtils.isNotNull(extraData)) {
            // Any JSON error is printed and swallowed; title then stays empty and falls back to
            // the launcher name below.
            try {
                JSONObject object = new JSONObject(extraData);
                if (object.has("title")) {
                    title = object.getString("title");
                }
                if (object.has("authMessage")) {
                    object.getString("authMessage");
                }
                if (object.has("time")) {
                    Long.parseLong(object.getString("time"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ObjectUtils.isNull(title)) {
            title = appContext.getString(R.string.app_launcher_name);
        }
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.nexonplay);
            // The title and message are rendered as HTML in the collapsed text, in the expanded
            // BigTextStyle and in the ticker.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(Html.fromHtml(title)).bigText(Html.fromHtml(message));
            String channelId = appContext.getString(R.string.new_default_notification_channel_id);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId)
                    .setContentTitle(Html.fromHtml(title)).setContentText(Html.fromHtml(message))
                    .setSmallIcon(R.drawable.nexonplay_mini_white).setLargeIcon(largeIcon)
                    .setAutoCancel(true).setTicker(Html.fromHtml(message)).setStyle(style);
            Intent intent = new Intent();
            intent.setClass(appContext, NXPExternalLinkActivity.class);
            intent.putExtra("pushType", type);
            intent.putExtra("appLandingType", 1);
            intent.putExtra("nxlog_play_player_event_data_push_message", message);
            // CLEAR_TOP brings an existing instance of the landing activity to the top instead of
            // stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The ID depends only on the type, so a newer push of the same type replaces the
            // earlier notification; the same value is also the PendingIntent request code.
            int notiID = NXPPopUpUtil.getNotiID(type);
            // 기존 PendingIntent 취소 후 새로 등록
            PendingIntentCompat.getActivity(appContext, notiID, intent, PendingIntent.FLAG_UPDATE_CURRENT, false).cancel();
            builder.setContentIntent(PendingIntentCompat.getActivity(appContext, notiID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT, false));
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(notiID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NXPPopUpUtil.controlAlarmMode(appContext);
    }

    private void notifyEnhancementMessage(Context appContext, Map pushData) {
        String extraData;
        if (pushData.containsKey("extraData")) {
            extraData = (String) pushData.get("extraData");
        } else {
            extraData = "";
        }
        // Stays empty when extraData is missing, is not valid JSON or lacks iconImageURL; the
        // bundled icon is then used.
        String iconImageURL = "";
        if (ObjectUtils.isNotNull(extraData)) {
            try {
                JSONObject object = new JSONObject(extraData);
                if (object.has("iconImageURL")) {
                    iconImageURL = object.getString("iconImageURL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The one-element array is a mutable slot, so the asynchronous callback can store the
        // downloaded bitmap in it.
        Bitmap[] bitmaps = new Bitmap[1];
        try {
            if (ObjectUtils.isNotNull(iconImageURL)) {
                // The callback receives the payload and the slot and finishes the notification
                // once the image is loaded. Returning here keeps the fallback path from posting a
                // second notification.
                NXPImageUtils.preloadImageFromUrl(appContext, iconImageURL,
                        new NXPPopUpUtil$2(bitmaps, appContext, pushData, 1));
                return;
            }
            bitmaps[0] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.nexonplay);
            NXPPopUpUtil.enhancementLoadBigPicture(appContext, pushData, bitmaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map that NXPPopUpUtil.chatMsgNotify receives (name, thumbURL, message,
     * senderPlayID, plus group fields or isSkipAlert depending on type), then picks the large icon
     * and posts the notification, either at once or through an image callback.
     */
    private void notifyChatMessage(Context appContext, Map pushData) {
        // Captured at entry, so the count passed on is the value the service held when this
        // message was handled.
        int numMessages = NXPFirebaseMessagingService.numMessages;
        int type = Integer.parseInt((String) pushData.get("type"));
        boolean isSetAlarmOn = true;
        HashMap map;
        // Type 72 payloads use noteKey, sNickname and a plain-text msg. Every other type routed
        // here carries a Base64 msg and sender fields.
        if (type != 72) {
            // With previews off, the sender and the content are replaced by the launcher name and
            // a generic new-message string, and no thumbnail is fetched.
            boolean previewStatus = NXPPrefCtl.getInstance(appContext).getPref().getBoolean("alarmPreviewStatus", true);
            String nickname = (String) pushData.get("nickname");
            String senderPlayID = (String) pushData.get("senderPlayID");
            String profileImageURL = (String) pushData.get("profileImageURL");
            String encodedMessage = (String) pushData.get("msg");
            String messageGroupId;
            if (pushData.containsKey("messageGroupId")) {
                messageGroupId = (String) pushData.get("messageGroupId");
            } else {
                messageGroupId = null;
            }
            String messageGroupName = pushData.containsKey("messageGroupName")
                    ? (String) pushData.get("messageGroupName") : null;
            String name;
            String message;
            String thumbURL;
            if (!previewStatus) {
                name = appContext.getString(R.string.app_launcher_name);
                message = appContext.getString(R.string.toastmsg_new_message);
                thumbURL = null;
            } else {
                // Locally stored official-friend data takes precedence. The payload nickname and
                // profile image are used only when the stored values are empty or no record
                // exists.
                NXPOfficialFriendInfo officialFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(appContext,
                        senderPlayID);
                if (officialFriendInfo != null) {
                    name = officialFriendInfo.getNickName();
                    thumbURL = NXPUtil.getThumUrl(officialFriendInfo.getProfileImageURL(), "_s");
                } else {
                    name = "";
                    thumbURL = null;
                }
                if (ObjectUtils.isNull(name)) {
                    name = nickname;
                }
                if (ObjectUtils.isNull(thumbURL) && ObjectUtils.isNotNull(profileImageURL)) {
                    thumbURL = NXPUtil.getThumUrl(profileImageURL, "_s");
                }
                // msg is decoded from Base64 using the platform default charset; an invalid Base64
                // string throws IllegalArgumentException.
                message = new String(Base64.decode(encodedMessage, Base64.NO_WRAP));
            }
            map = MapHelper.mapOfPairs("name", name, "thumbURL", thumbURL);
            map.put("message", message);
            map.put("senderPlayID", senderPlayID);
            map.put("messageGroupId", messageGroupId);
            map.put("messageGroupName", messageGroupName);

            // 채팅방 알림 설정 확인 (조회 실패 시 알림 켜짐으로 처리)
            Cursor cursor = null;
            try {
                cursor = appContext.getContentResolver().query(NXPSettings.ChatRoom.CONTENT_URI, null,
                        "chatRoomID= ?", new String[]{(String) map.get("senderPlayID")}, null);
                // Only a found row whose isSetAlarmOn is not 1 suppresses the notification, so a
                // chat room with no row is treated as alarm-on.
                if (cursor != null && cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndexOrThrow("isSetAlarmOn")) != 1) {
                    isSetAlarmOn = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor on every path, including a missing column
                // or a failed query.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            boolean previewStatus = NXPPrefCtl.getInstance(appContext).getPref().getBoolean("alarmPreviewStatus", true);
            String name = (String) pushData.get("sNickname");
            String message = (String) pushData.get("msg");
            String noteKey = (String) pushData.get("noteKey");
            if (!previewStatus) {
                name = appContext.getString(R.string.app_launcher_name);
                message = appContext.getString(R.string.toastmsg_new_message);
            }
            String roomID = "";
            try {
                // roomID is the part of noteKey before the first colon, e.g. "12:34" gives "12"; a
                // null noteKey throws, the exception is swallowed and roomID stays empty.
                roomID = noteKey.split(":")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            map = new HashMap<>();
            map.put("name", name);
            map.put("thumbURL", null);
            map.put("message", message);
            // The room ID is stored under the same senderPlayID key that the non-note branch fills
            // with the sender.
            map.put("senderPlayID", roomID);
            map.put("isSkipAlert", pushData.get("isSkipAlert"));
        }

        String thumbURL = (String) map.get("thumbURL");
        boolean isPreviewOn = NXPPrefCtl.getInstance(appContext).getPref().getBoolean("alarmPreviewStatus", true);
        Bitmap[] bitmaps = new Bitmap[1];
        // isSetAlarmOn is cleared only in the non-72 branch, so the room setting never silences
        // note pushes.
        if (isSetAlarmOn) {
            if (!isPreviewOn) {
                bitmaps[0] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.nexonplay);
                NXPPopUpUtil.chatMsgNotify(numMessages, type, appContext, map, bitmaps);
            } else if (ObjectUtils.isNotNull(thumbURL)) {
                NXPImageUtils.preloadImageFromUrl(appContext, thumbURL,
                        new NXPPopUpUtil$1(numMessages, type, appContext, map, bitmaps));
            } else {
                // Without a thumbnail, note pushes get the note icon and chat pushes get the
                // default friend thumbnail.
                if (type == 72) {
                    bitmaps[0] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.icon_note);
                } else {
                    bitmaps[0] = BitmapFactory.decodeResource(appContext.getResources(),
                            R.drawable.friend_thumbnail_basic_nor);
                }
                NXPPopUpUtil.chatMsgNotify(numMessages, type, appContext, map, bitmaps);
            }
        }
    }
}
