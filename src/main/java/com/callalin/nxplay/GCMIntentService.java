/*
 * Handles push registration and incoming push messages. On registration the token is sent to the
 * server as pushKey, and it is saved in preferences only after that call succeeds; on
 * unregistration it is cleared. onMessage drops a message when no session key is stored. Otherwise
 * it reads the numeric type, tracks alert ids, sends update broadcasts, updates the shared unread
 * counter, and hands most messages to dispatchMessage. dispatchMessage filters by user settings
 * and by the sender or note code held in public static fields, then posts what remains to
 * messageHandler, which shows the notification for the type.
 */
package com.callalin.nxplay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gcm.GCMBaseIntentService;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPGPSInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.LocationFetcher;
import com.callalin.nxplay.util.LoginTimeUtil;
import com.callalin.nxplay.util.MessageNotifier;
import com.callalin.nxplay.util.NotificationIds;
import com.callalin.nxplay.util.ForegroundAppUtil;
import com.callalin.nxplay.util.PlayLockSettingUtil;
import com.callalin.nxplay.util.PrefStore;
import com.callalin.nxplay.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 수신 및 등록 처리
 * @className: GCMIntentService
 */
public class GCMIntentService extends GCMBaseIntentService {
    // PUSH REGISTRATION TOKEN
    private String registrationId;
    /**
     * Shared across service instances; it is started only when the app itself is in the foreground
     * but neither the main screen nor the message screen is visible.
     */
    private static PlayLockHelper unreadLoader = new PlayLockHelper();
    /**
     * Compared with each incoming senderPlayID: a match skips the unread increment and, for types
     * 1, 2 and 9, the notification. It is empty by default.
     */
    public static String senderPlayId = "";
    /**
     * Compared with the part of an incoming noteKey before the first ':'; a match skips the unread
     * increment and the type 72 notification.
     */
    public static String noteKey = "";
    /**
     * Incremented here for types 1, 2, 9 and 72 and shown by showNotificationWithCount; nothing in
     * this class resets it.
     */
    public static int unreadCount = 0;
    /**
     * When true, message types neither start the unread loader nor request it by broadcast.
     */
    public static boolean loaderDisabled = false;
    /**
     * When true, types 1, 2, 9, 72 and 91 are still counted, but they neither trigger the loader
     * nor reach dispatchMessage.
     */
    public static boolean foregroundActive = false;
    
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Registration errors are ignored.
     */
    @Override
    public void onError(Context context, String errorId) {
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    }

    /**
     * [서버 PUSH 연동 CALLBACK] Push registration id 해당 이벤트로 콜백됨
     * @param context : 어플리케이션 context
     * @param registrationId : /svc/editProfileInfo.nx 호출시 파라미터 pushKey 로 넘어감
     */
    @Override
    protected void onRegistered(final Context context, String registrationId) {
        // Kept on the instance because the success callback reads it later through
        // GCMIntentService.this.
        this.registrationId = registrationId;

        // An empty token is not sent and nothing is stored.
        if (StringUtil.isEmpty(this.registrationId)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pushKey", registrationId);

        // Reports the token to the server; preferences change only in the success path below.
        new NXPAPI<NXPAPIVoid>(context, NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID)
                .request("/svc/editProfileInfo.nx", params,
                        new NXPAPI.NXPAPIListener() {
                            @Override
                            public void onComplete(NXPAPIResult result) {
                                handleResult((NXPAPIVoid) result);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg,
                                    NXPAPIResult result, Exception e) {
                                handleError(errorCode, errorMsg,
                                        (NXPAPIVoid) result, e);
                            }

                            // Only on success are the push key and the device key (stored as the
                            // status code) saved, so the stored values match what the server
                            // accepted.
                            public void handleResult(NXPAPIVoid result) {
                                PrefStore pref = PrefStore.open(getApplicationContext(), "NXP_PREF");
                                pref.setPushKey(GCMIntentService.this.registrationId);
                                pref.setStatusCode(BroadcastUtil.getDeviceKey(getApplicationContext()));
                            }

                            // On failure nothing is stored, so preferences keep the previous push
                            // key.
                            public void handleError(int errorCode,
                                    String errorMsg, NXPAPIVoid result,
                                    Exception e) {
                            }

                        });

    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // Undoes what the success path of onRegistered stored: the push key is emptied and the
        // status code is set to Integer.MIN_VALUE instead of the device key.
        PrefStore pref = PrefStore.open(context, "NXP_PREF");
        pref.setPushKey("");
        pref.setStatusCode(Integer.MIN_VALUE);
    }

    /**
     * [서버 PUSH 연동 CALLBACK] 메시지 수신 시 처리
     * @param context : 어플리케이션 context
     * @param message : 서버에서 상신된 메시지
     */
    @Override
    protected void onMessage(Context context, Intent message) {
        // Any exception in the body, such as a missing or non-numeric type extra, is only printed,
        // and the rest of the message handling is skipped.
        try {
            PrefStore pref = PrefStore.open(context, "NXP_PREF");
            
            // Without a session key the play lock is turned off, the session is cleared and the
            // message is ignored.
            if(StringUtil.isEmpty(pref.getSessionKey())) {
                handlePlayLockOff(pref);
                pref.clearSession();
                return;
            }

            // A missing type extra makes parseInt throw, which ends in the outer catch.
            int type = Integer.parseInt(message.getStringExtra("type"));

            String senderPlayID = message.getStringExtra("senderPlayID");
            // This local shadows the static noteKey, which is why the field is written as
            // GCMIntentService.noteKey below.
            String noteKey = message.getStringExtra("noteKey");

            if (message.hasExtra("alertId")) {
                long alertId = Long.parseLong(message.getStringExtra("alertId"));

                // Only ids above zero and above the last stored id are kept, so repeated or older
                // alerts change nothing. Example: with 10 stored, an incoming 12 stores 12 and, if
                // the max alert id is 11, queues a refresh broadcast after 1000 ms; an incoming 9
                // is ignored. Each qualifying message queues its own delayed message.
                long lastAlertId = pref.getLastAlertId();
                if (alertId > 0 && lastAlertId < alertId) {
                    pref.setLastAlertId(alertId);

                    if (alertId > pref.getMaxAlertId()) {
                        alertRefreshHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }

            // Balance-related types ask for a balance refresh before any type-specific handling.
            if (type == 73
                    || type == 74
                    || type == 62
                    || type == 65
                    || type == 61
                    || type == 64) {
                
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.action.request_balance_update");
            }

            // Charge types and the inventory type set a stored notice flag and broadcast; none of
            // these types has a case in the switch below, so they reach the default dispatch.
            if (type == 61
                    || type == 64
                    || type == 65) {
                pref.setChargeNotice(true);
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
                
            } else if (type == 62) {
                pref.setInventoryNotice(true);
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
            }

            switch (type) {
            // The charge broadcast goes out only when extraData is non-empty; the notification is
            // dispatched either way.
            case 73:
                String extraData = message.getStringExtra("extraData");
                if (!TextUtils.isEmpty(extraData)) {
                    BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE");
                }

                dispatchMessage(context, message);
                break;

            // Runs the same sign-out steps as the missing-session path, followed by an unlink
            // broadcast and the notification.
            case 75:
                handlePlayLockOff(pref);
                pref.clearSession();
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.nexonaccount.action.UNLINK");
                dispatchMessage(context, message);
                break;

            case 1:
            case 2:
            case 9:
            case 72:
            case 91:
                // code is the noteKey part before the first ':'. A null noteKey throws inside this
                // try, so both the notification call and the count are silently skipped.
                if (type == 72) {
                    try {
                        String code = noteKey.split(":")[0];
                        String guildName = message.getStringExtra("gameName");
                        String sNickName = message.getStringExtra("sNickname");
                        String rNickName = message.getStringExtra("rNickname");
                        MessageNotifier.notifyMessage(context, code, guildName, sNickName, rNickName);

                        // Counts only when the note is not the one held in the static noteKey.
                        if (!GCMIntentService.noteKey.equals(code)) {
                            unreadCount++;
                        }
                    } catch (Exception e) {
                    }

                } else if (type == 91) {
                    // 읽지 않은 메시지 카운트를 올리지 않음

                } else {
                    // Counts only when the sender differs from the one held in senderPlayId.
                    if (!GCMIntentService.senderPlayId.equals(senderPlayID)) {
                        unreadCount++;
                    }
                }

                if (!foregroundActive) {
                    if (!GCMIntentService.loaderDisabled) {
                        // Inside the app with the main or message screen visible, a broadcast asks
                        // for the unread load. Inside the app on any other screen, the shared
                        // helper is started instead. Outside the app only the broadcast is sent.
                        String packageName = ForegroundAppUtil.getForegroundPackage(context);
                        if (ForegroundAppUtil.isInForeground(context) && packageName.equals("com.callalin.nxplay")) {
                            // Assumes the application object is an NXPApplication.
                            if (((NXPApplication) getApplicationContext()).isMainActivityVisible()
                                    || ((NXPApplication) getApplicationContext()).isMessageActivityVisible()) {
                                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER");
                            } else {
                                unreadLoader.start(getApplicationContext());
                            }
                        } else {
                            BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.main.START_UNREADMESSAGE_LOADER");
                        }
                    }
                    
                    // Type 91 only triggers the unread load and never shows a notification.
                    if (type != 91) {
                        dispatchMessage(context, message);
                    }
                }
                break;

            // Every other type goes straight to dispatch, including the balance, charge and
            // inventory types handled above.
            default:
                dispatchMessage(context, message);
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters a message by settings and current screen state, then posts it to messageHandler with
     * the type in arg1; the type is parsed again from the intent.
     */
    private void dispatchMessage(Context context, Intent msg) {
        PrefStore pref = PrefStore.open(context, "NXP_PREF");
        // The master push switch and the per-kind switches, keyed by the type numbers 1, 72 and
        // 65.
        boolean bAllPush = pref.isPushEnabled();
        boolean bNote = pref.isNotifyEnabled("1");
        boolean bGuild = pref.isNotifyEnabled("72");
        boolean bPlayLock = pref.isNotifyEnabled("65");

        final int type = Integer.parseInt(msg.getStringExtra("type"));

        // With the master switch off, or for type 92, nothing is shown and none of the per-type
        // broadcasts below is sent.
        if (!bAllPush || type == 92) {
            return;
            
        } else {
            switch (type) {
            case 1:
            case 2:
            case 9:
                // Checks run in this order: own messages, then the sender held in senderPlayId,
                // then the note setting; any match returns before posting.
                String senderId = msg.getStringExtra("senderPlayID");

                // 본인이 보낸 메시지는 알리지 않는다
                if (StringUtil.isNotEmpty(senderId) && senderId.equals(pref.getPlayId()))
                    return;

                if (senderPlayId.equals(senderId))
                    return;

                if (!bNote)
                    return;
                
                break;

            case 72:
                // If noteKey is missing, split throws and the catch breaks out, so the message is
                // still posted even when the guild setting is off.
                try {
                    String code = msg.getStringExtra("noteKey");
                    code = code.split(":")[0];
                    
                    if(noteKey.equals(code))
                        return ;

                    if (!bGuild) {
                        return;
                    }

                    break;
                } catch (Exception e) {
                    break;
                }

            case 65:
                if (!bPlayLock) {
                    return;
                }
                
                break;

            // Types 71 and 101 send their broadcast here and then continue to posting.
            case 71:
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");
                break;

            // Suppressed while the play lock is active.
            case 93:
                if (pref.isPlayLockActive()) {
                    return;
                }
                
                break;
                
            case 101:
                BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.safetycenter.action.DUNFA_SESSION_ALARM");
                break;                

            default:
                break;
            }

            // The intent travels in a PushPayload and the type in arg1, as messageHandler expects.
            PushPayload payload = new PushPayload();
            payload.intent = msg;

            Message message = new Message();
            message.obj = payload;
            message.arg1 = type;
            // messageHandler was created with the Looper of the thread that constructed the
            // service, so the notification work runs there rather than on the calling thread.
            this.messageHandler.sendMessage(message);
            
        }
    }

    /**
     * Sends the alert refresh broadcast when the delayed message queued in onMessage arrives; the
     * message content is ignored.
     */
    private final Handler alertRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BroadcastUtil.sendBroadcast(getApplicationContext(), "com.callalin.nxplay.action.push_alert_refresh");
        }
    };

    /**
     * [Push Type 분류 및 노티 발생 관련 핸들러]
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 and obj are set by dispatchMessage, the only sender to this handler, so obj is
            // always a PushPayload.
            final int type = msg.arg1;

            final PushPayload payload = (PushPayload) msg.obj;

            // Message kinds get a notification that includes unreadCount, 61 to 65 a plain one,
            // 201 and 202 a system one, and every other type an alert notification.
            switch (type) {
            case 1:
            case 2:
            case 9:
            case 72:
                NotificationIds.showNotificationWithCount(getApplicationContext(), payload.intent, unreadCount);
                break;

            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
                NotificationIds.showNotification(getApplicationContext(), payload.intent);
                break;

            case 201:
            case 202:
                NotificationIds.showSystemNotification(getApplicationContext(), payload.intent);
                break;

            case 71:
                NotificationIds.showAlertNotification(getApplicationContext(), payload.intent);

                // The login location is reported only if location use is enabled.
                PrefStore pref = PrefStore.open(getApplicationContext(), "NXP_PREF");
                
                if (pref.isLocationEnabled()) {
                    new LocationFetcher(getApplicationContext(), new LocationFetcher.LocationListener() {
                        @Override
                        public void onLocation(NXPGPSInfo gps) {
                            try {
                                // Without extraData nothing is sent. If the JSON cannot be parsed,
                                // the defaults (empty strings and 0) are sent; if only a later key
                                // fails, the earlier keys keep their parsed values.
                                String extraData = payload.intent.getStringExtra("extraData");
                                if (!TextUtils.isEmpty(extraData)) {
                                    String loginService = "";
                                    long loginDate = 0;
                                    String loginIP = "";

                                    try {
                                        JSONObject json = new JSONObject(extraData);
                                        loginService = json.getString("loginService");
                                        loginDate = json.getLong("loginDate");
                                        loginIP = json.getString("loginIP");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    sendLocationInfo(loginService, loginDate, loginIP, gps.latitude, gps.longitude,
                                            gps.provider, gps.address);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }
                break;
                
            case 101:
                NotificationIds.showAlertNotification(getApplicationContext(), payload.intent);
                // The loginTime from extraData is saved together with the msg text. On a JSON
                // error nothing is saved, but the notification has already been shown.
                String message = payload.intent.getStringExtra("msg");
                String extraData = payload.intent.getStringExtra("extraData");
                if (!TextUtils.isEmpty(extraData)) {
                    String loginTime = "";
                    try {
                        JSONObject json = new JSONObject(extraData);
                        loginTime = json.getString("loginTime");
                        LoginTimeUtil.saveLoginTime(getApplicationContext(), message, loginTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            default:
                NotificationIds.showAlertNotification(getApplicationContext(), payload.intent);
                break;
            }
        }
    };

    /**
     * [Payload] 수신된 Push Intent를 핸들러에 전달하기 위한 클래스
     * @className: PushPayload
     */
    public class PushPayload {
        /**
         * Carries the push intent from dispatchMessage to messageHandler.
         */
        public Intent intent;
    }

    /**
     * 로그인 위치 정보를 서버에 전송
     */
    public void sendLocationInfo(final String loginService, final long loginDate, final String loginIP, final double latitude, final double longitude,
            final String locationProvider, final String address) {
        
        // Sends the login details together with the position; both callbacks do nothing, so a
        // failed upload is not reported.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("loginService", loginService);
        params.put("loginDate", loginDate);
        params.put("loginIP", loginIP);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("locationProvider", locationProvider);
        params.put("address", address);

        new NXPAPI<NXPAPIVoid>(getApplicationContext(), NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID)
                .request("/svc/setLocationBasedUserInfo.nx", params,
                        new NXPAPI.NXPAPIListener() {
                            @Override
                            public void onComplete(NXPAPIResult result) {
                                handleResult((NXPAPIVoid) result);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception e) {
                                handleError(errorCode, errorMsg, (NXPAPIVoid) result, e);
                            }

                            public void handleResult(NXPAPIVoid result) {
                            }

                            public void handleError(int errorCode, String errorMsg, NXPAPIVoid result, Exception e) {
                            }
                        });
    }

    /**
     * Only when the play lock is active does this update the play lock setting, broadcast
     * completion and clear the stored flag. The session listener, if one is registered, is reset
     * in every case.
     */
    private void handlePlayLockOff(PrefStore pref) {
        if (pref.isPlayLockActive()) {
            PlayLockSettingUtil.setPlayLockState(getApplicationContext(), true);
            BroadcastUtil.sendBroadcast(GCMIntentService.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
            pref.setPlayLockActive(false);
            
        }
        
        if (NXPApplication.sessionListener != null) {
            NXPApplication.sessionListener.onSessionReset();
        }
        
    }
}
