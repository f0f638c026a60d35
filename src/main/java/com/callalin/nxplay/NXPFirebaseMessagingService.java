/*
 * Receives push messages and token updates from Firebase Cloud Messaging, keeps sign-in and
 * unread-count state in step, and posts filtered payloads to a MessageHandler that builds the
 * notifications. onMessageReceived first checks that the user is signed in; if not, it clears
 * notifications and resets the stored sign-in state. When the user is signed in, it records the
 * alert ID, broadcasts refresh actions for certain push types, counts chat and note messages in
 * the static numMessages, and passes the payload to controlToastMessage. controlToastMessage
 * applies the alarm preferences and current-room suppression, then sends the type and payload as a
 * Message to handler. A second pass over the same data logs a receive event even when the first
 * pass threw.
 */
package com.callalin.nxplay;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.fsn.cauly.ads.DisplayUtils;
import com.fsn.cauly.ads.IpAddressHelper;
import com.fsn.cauly.ads.MapHelper;
import com.fsn.cauly.ads.NoteRoomHelper;
import com.fsn.cauly.ads.ObjectUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.platform.stat.NXPNXLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NXPFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared across instances; used to start the unread-message loader in-process when the app is
     * in the foreground.
     */
    public static final NXPModel sModel = new NXPModel(0);
    public final NXPPrefCtl mPref = NXPPrefCtl.getInstance(NXPFirebaseMessagingService.this);

    /**
     * Carries the payload map in Message.obj, and MessageHandler reads it back by cast.
     */
    static class SendMessage {
        Map pushData;
    }

    /**
     * Compared with a note push's room ID; a match suppresses both the unread increment and the
     * notification.
     */
    public static String currentNoteRoomID = "";
    /**
     * Compared with the senderPlayID of types 1, 2 and 9; a match skips the unread increment and
     * the notification. The empty default never matches a non-empty sender ID.
     */
    public static String currentPlayID = "";
    /**
     * While true, onMessageReceived neither starts nor requests the unread-message loader.
     */
    public static boolean isRunningUnRead;
    /**
     * Incremented only on the chat and note path of onMessageReceived, and read by MessageHandler
     * when it posts a chat notification.
     */
    public static int numMessages;
    /** Set by the withdrawal screen while its unregister requests run (the old GCM service's flag). */
    public static boolean isWithdrawing;

    /**
     * Kind 0: any message posted here only broadcasts the alert-refresh action.
     */
    public final MessageHandler mDelayHandler = new MessageHandler(this, 0);

    public final void controlToastMessage(Context context, Map pushData) {
        NXPPrefCtl mPref = NXPPrefCtl.getInstance(context);
        // The master switch "AlramStatus" defaults to on; when it is off, nothing is posted to
        // handler at all.
        boolean alarmStatus = mPref.getPref().getBoolean("AlramStatus", true);
        boolean isGroupChatModeOn = mPref.getAlarmKey("1");
        boolean isGroupChatNoteModeOn = mPref.getAlarmKey("72");
        boolean isNXcashModeOn = mPref.getAlarmKey("65");
        boolean isOpenChatModeOn = mPref.getAlarmKey("303");

        // A missing or non-numeric type leaves -1, which matches no case below and is still
        // posted, ending in the default notification.
        int pushType = -1;
        try {
            pushType = Integer.parseInt((String) pushData.get("type"));
        } catch (Exception e) {
        }

        if (alarmStatus) {
            // Type 92 is never turned into a notification.
            if (pushType == 92) {
                return;
            }

            switch (pushType) {
                case 1:
                case 2:
                case 9:
                    String senderPlayID = (String) pushData.get("senderPlayID");
                    // Own messages, messages from the sender whose chat is open and a disabled
                    // group-chat switch all drop the notification. A null senderPlayID skips the
                    // first test and only fails the second.
                    if ((ObjectUtils.isNotNull(senderPlayID) && senderPlayID.equals(mPref.getPlayID()))
                            || currentPlayID.equals(senderPlayID) || !isGroupChatModeOn) {
                        return;
                    }
                    break;
                case 65:
                    if (!isNXcashModeOn) {
                        return;
                    }
                    break;
                case 72:
                    // A missing noteKey throws inside this try and is swallowed, so such a push is
                    // still posted.
                    try {
                        String noteKey = (String) pushData.get("noteKey");
                        String taRoomID = noteKey.split(":")[0];

                        //현재 보고 있는 노트방이거나 노트 알림이 꺼져 있으면 토스트 메시지 보여주지 않음.
                        if (currentNoteRoomID.equals(taRoomID) || !isGroupChatNoteModeOn) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 303:
                    if (!isOpenChatModeOn) {
                        return;
                    }
                    break;
                case 93:
                    boolean isPlayLockOn = mPref.getPlayLockOn();
                    //플레이락 실행 중이면 푸쉬메시지 전달 로직 통과하지 않음
                    if (isPlayLockOn) return;

                    break;
                case 71:
                    // Type 71 also broadcasts a session alarm and is then posted like the other
                    // types.
                    NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");
                    break;
            }

            SendMessage sMessage = new SendMessage();
            sMessage.pushData = pushData;
            // The message is queued, not handled inline, so handleMessage runs later on the looper
            // of the thread that constructed the service.
            Message msg = new Message();
            msg.obj = sMessage;
            msg.arg1 = pushType;
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onNewToken(String token) {
        // The token is sent to the server only when it is non-empty and an access token is stored.
        // It is saved locally in every case, even when empty.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(NXPPrefCtl.getInstance(getApplicationContext()).getAccessToken())) {
            HashMap params = MapHelper.mapOf("pushKey", token);
            NXRetrofitAPI<NXPAPIVoid> remote = new NXRetrofitAPI(getApplicationContext(), NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            remote.request("/svc/editProfileInfo.nx", params, new TokenCallback());
        }
        mPref.setFirebasePushToken(token);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        if (!remoteMessage.getData().isEmpty()) {
            Map<String, String> originalMsg = remoteMessage.getData();

            try {

                Map<String, String> pushData = null;
                pushData = originalMsg;

                NXPPrefCtl mPref = NXPPrefCtl.getInstance(getApplicationContext());

                // Without an access token or account ID, the push is handled as a signed-out
                // session: notifications are cleared, a running play lock is stopped, the stored
                // auth is reset and nothing is shown.
                if (TextUtils.isEmpty(mPref.getAccessToken()) || TextUtils.isEmpty(mPref.getNexonComID())) {
                    NXPUtil.notificationCancelAll();

                    if (mPref.getPlayLockOn() == true) {

                        NXPRockUtil.stopPlayLockService(getApplicationContext());
                        NXPUtil.sendNXPBroadCast(NXPFirebaseMessagingService.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
                    }
                    mPref.setInitNexonComAuth();
                } else {

                    int pushType = -1;
                    try {
                        pushType = Integer.parseInt(pushData.get("type"));
                    } catch (Exception e) {
                    }
                    String sPlayId = pushData.get("senderPlayID");
                    String noteKey = pushData.get("noteKey");
                    if (pushData.containsKey("alertId")) {
                        // A non-numeric alertId throws here and is caught by the outer catch. That
                        // skips the rest of this pass but not the logging pass below.
                        long push_alert_id = Long.parseLong(pushData.get("alertId"));
                        long lastPushAlertID = mPref.getPref().getLong("pushAlertID", 0);
                        // The ID is stored only if it is positive and newer, e.g. with 40 stored
                        // an incoming 41 is committed while 39 is ignored.
                        if (push_alert_id > 0 && lastPushAlertID < push_alert_id) {
                            mPref.getEditor().putLong("pushAlertID", push_alert_id).commit();
                            if (push_alert_id > mPref.getPref().getLong("notificationCenterLastPushID", 0)) {
                                //마지막 엑티비티에서 수신한 푸시 ID보다 큰 경우에만 호출
                                //1초 지연하여 호출
                                mDelayHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                        }
                    }

                    // These types ask any listener to refresh the balance before the type-specific
                    // handling below.
                    if (pushType == 73 || pushType == 74 || pushType == 62 || pushType == 65
                            || pushType == 61 || pushType == 64) {
                        NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.action.request_balance_update");
                    }

                    if (pushType == 61 || pushType == 64 || pushType == 65) {
                        mPref.setIsNewCharge(true);
                        NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                    } else if (pushType == 62) {
                        mPref.setIsNewInventory(true);
                        NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
                    }
                    if (pushType == 81) {
                        NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.action.NEXON_OTP_REASON_REFRESH");
                    }

                    // Type 75 runs the same sign-out steps as the missing-token case, broadcasts
                    // an unlink without a back button and a logout action, and still passes the
                    // payload on for a notification.
                    if (pushType == 75) {
                        NXPUtil.notificationCancelAll();

                        if (mPref.getPlayLockOn() == true) {
                            NXPRockUtil.stopPlayLockService(getApplicationContext());
                            NXPUtil.sendNXPBroadCast(NXPFirebaseMessagingService.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
                        }

                        mPref.setInitNexonComAuth();
                        Bundle extras = new Bundle();
                        extras.putBoolean("hasBackButton", false);
                        NXPUtil.sendNXPBroadCastWithData(getApplicationContext(), "com.callalin.nxplay.nexonaccount.action.UNLINK", extras);
                        NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.toy.LOGOUT_TOY");

                        controlToastMessage(getApplicationContext(), pushData);
                    } else if (pushType != 1 && pushType != 2 && pushType != 9 && pushType != 91 && pushType != 72) {
                        //채팅, 노트 외의 푸시는 토스트 메시지만 처리
                        if (pushType == 73 && !TextUtils.isEmpty(pushData.get("extraData"))) {
                            NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE");
                        }
                        controlToastMessage(getApplicationContext(), pushData);
                    } else {
                        // Only types 1, 2, 9, 91 and 72 reach this branch, and only here does
                        // numMessages change.
                        if (pushType == 72) {
                            try {
                                String taRoomID = noteKey.split(":")[0];
                                String gameNameCause = pushData.get("gameName");
                                String sNickname = pushData.get("sNickname");
                                String rNickname = pushData.get("rNickname");
                                // The note room is created even when it is the one currently open.
                                // Any exception, such as one from a null noteKey, is swallowed and
                                // also skips the increment.
                                NoteRoomHelper.createNoteRoom(getApplicationContext(), taRoomID, gameNameCause, sNickname, rNickname);
                                if (!currentNoteRoomID.equals(taRoomID)) {
                                    numMessages++;
                                }
                            } catch (Exception e) {
                            }
                        } else if (pushType != 91 && !currentPlayID.equals(sPlayId)) {
                            numMessages++;
                        }

                        //안읽음 채팅 브로드케스트 호출
                        if (!isRunningUnRead) {
                            // The loader starts in-process only when the screen is interactive,
                            // the top process is this app's package and the lock screen is not
                            // showing. Every other case requests it by broadcast.
                            String topApp = IpAddressHelper.getTopProcess(getApplicationContext());

                            //스크린이 켜져 있는지 확인
                            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
                            boolean isScreenOn = pm.isInteractive();

                            // 스크린 상태 켜진상태 && TopApp 팩키지명이 NXPLAY인 경우
                            if (isScreenOn && topApp.equals("com.callalin.nxplay")) {
                                if (!((NXPApplication) getApplicationContext()).isShowLockScreenActivity) {
                                    sModel.startUnReadMessageLoader(getApplicationContext());
                                } else {
                                    NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER");
                                }
                            } else {
                                NXPUtil.sendNXPBroadCast(getApplicationContext(), "com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER");
                            }
                        }

                        // Type 91 updates unread state only and produces no notification.
                        if (pushType != 91) {
                            controlToastMessage(getApplicationContext(), pushData);
                        }
                    }
                }

            } catch (Exception ne) {
                ne.printStackTrace();
            }
        }

        // Runs even when the first block threw, so every data push is logged.
        if (!remoteMessage.getData().isEmpty()) {
            Map<String, String> pushData = remoteMessage.getData();

            //우선 푸시 문자열 변환 처리
            String msg = "";
            int pushType = -1;
            try {
                pushType = Integer.parseInt(pushData.get("type"));
            } catch (Exception e) {
            }
            try {
                if (TextUtils.isEmpty(msg) && pushData.containsKey("msg")) {
                    msg = pushData.get("msg");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                // The log record is built from the type and the raw msg; a null result or any
                // error skips logging without affecting the notification.
                JSONObject logPushData = DisplayUtils.makePushJSONObject(pushType, msg);
                if (logPushData != null) {
                    logPushData.put("playplayereventid", "push_receive");
                    NXPNXLog.INSTANCE.sendNXLog("Play_PlayerEvent", logPushData.toString(), null);
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * The kind-1 dispatcher that controlToastMessage posts to. Like mDelayHandler, it is created
     * with the service instance, so both share that thread's looper.
     */
    public final MessageHandler handler = new MessageHandler(this, 1);
}
