/*
 * Runs a sticky foreground service that keeps a custom lock screen working. It posts an ongoing
 * notification, binds to itself, schedules a repeating restart alarm, registers screen-on,
 * screen-off and user-present receivers, and listens to call state so that calls suspend those
 * receivers. startLockScreen does this setup once per instance, guarded by initialized. activate
 * and pause register and unregister the receivers as a pair, guarded by active. The call listeners
 * and ScreenStateReceiver read and write unlocked, lastphonestate and callwakeup directly.
 * onDestroy undoes the receivers, the call listening, the keyguard change and the self-binding.
 */
package com.callalin.nxplay.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.PendingIntentCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.j0;
import com.iab.omid.library.covi.utils.e$a;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.receiver.NXPRestartReceiver;
import com.callalin.nxplay.util.NXPPrefCtl;

public class NXPRockService extends Service {
    public static NXPRockService fs;
    //비바인딩 처리위한 PlayLockService 바인딩 시작여부 확인 변수
    public static boolean isBinding = false;
    //클라이언트에게 넘겨줄 binder
    public final NXPRockBinder mBinder;
    //service가 시작되었는지 체크하는 변수
    public boolean initialized = false;
    /**
     * Is true only while all three receivers are registered. It keeps activate and pause from
     * registering twice or unregistering a receiver that is not registered.
     */
    public boolean active = false;
    /**
     * ScreenStateReceiver launches the lock screen on screen-off only while this is true, then
     * clears it. On screen-on it refreshes ad state only while this is false, then sets it.
     */
    public boolean unlocked = false;
    /**
     * Holds the previous call state seen by a call listener. 100 means no state has been seen yet,
     * and onDestroy restores that value.
     */
    public int lastphonestate = 100;
    /**
     * Set when a call is answered from ringing while unlocked is false. It is consumed and cleared
     * when that call goes idle.
     */
    public boolean callwakeup = false;
    public NXPPrefCtl pref = null;
    /**
     * work with Android 12 ver
     */
    public CustomTelephonyCallback mCustomTelephonyCallback = null;

    /**
     * Used for call state before Android 12. Kind 0 routes its events to this service.
     */
    public final PhoneCallStateListener Detector;
    /**
     * Kind 0 handles SCREEN_ON, and screensleep below uses kind 1 for SCREEN_OFF.
     */
    public final ScreenStateReceiver screenwakeup;
    public final ScreenStateReceiver screensleep;
    /**
     * Registered for ACTION_USER_PRESENT in activate.
     */
    public final e$a userpresent;

    /**
     * Its callbacks do nothing. It exists only to hold the self-binding made in onCreate and
     * released in onDestroy.
     */
    public static final RockServiceConnection conn = new RockServiceConnection();

    /**
     * Each listener and receiver is built once per instance, so the same objects that were
     * registered can later be unregistered.
     */
    public NXPRockService() {
        super();
        mBinder = new NXPRockBinder(this);
        Detector = new PhoneCallStateListener(this, 0);
        userpresent = new e$a(4);
        screenwakeup = new ScreenStateReceiver(this, 0);
        screensleep = new ScreenStateReceiver(this, 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // Only used to hold a binding to this service
    private static class RockServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Before API 26 no channel or foreground notification is set up, and the service runs as a
     * plain started service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = getString(R.string.lockscreen_notification_channel_id);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    // The channel is created only when missing, so a later onCreate does not
                    // replace an existing one.
                    if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                        CharSequence name = getString(R.string.lockscreen_notification_channel_name);
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
                        notificationChannel.setShowBadge(false);
                        manager.createNotificationChannel(notificationChannel);
                    }
                    String title = getString(R.string.lockscreen_notification_title);
                    // isBinding records whether the bind succeeded, and onDestroy unbinds only in
                    // that case.
                    try {
                        //attach를 명시적으로 다시 하기
                        NXPRockService.isBinding = this.bindService(new Intent(getApplicationContext(), NXPRockService.class), NXPRockService.conn, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent notificationIntent = new Intent();
                    notificationIntent.setClass(this, NXPExternalLinkActivity.class);
                    notificationIntent.putExtra("appLandingType", 1);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of any matching
                    // PendingIntent. The final false requests an immutable one.
                    PendingIntent pendingIntent = PendingIntentCompat.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT, false);
                    Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nexonplay);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentText(title)
                            .setLargeIcon(largeIconBitmap)
                            .setSmallIcon(R.drawable.nexonplay_mini_white)
                            .setContentIntent(pendingIntent)
                            .setChannelId(CHANNEL_ID)
                            .setOngoing(true);
                    // Notification id 1 is also used by the fallback below, so either path shows
                    // the same single notification.
                    Notification notification = notificationBuilder.build();
                    //Foreground notification setting
                    ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                }
            }
        } catch (Exception e) {
            // If anything in the main path threw, the fallback retries with a minimal notification
            // that has no large icon or tap action, so startForeground is still attempted.
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    String CHANNEL_ID = getString(R.string.lockscreen_notification_channel_id);
                    //일단 뭐든 띄우기
                    String title = getString(R.string.lockscreen_notification_title);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentText(title)
                            .setSmallIcon(R.drawable.nexonplay_mini_white)
                            .setChannelId(CHANNEL_ID)
                            .setOngoing(true);
                    Notification notification = notificationBuilder.build();
                    //Foreground notification setting
                    ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are removed first so no screen broadcast reaches a destroyed service.
        pause();
        TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // mCustomTelephonyCallback stays null when READ_PHONE_STATE was not granted, and
                // in that case nothing was registered.
                if (mCustomTelephonyCallback != null)
                    tmgr.unregisterTelephonyCallback(mCustomTelephonyCallback);
            } else {
                tmgr.listen(Detector, PhoneStateListener.LISTEN_NONE);
            }
            lastphonestate = 100;
        }
        // Clearing unlocked after the call keeps j0.reenableKeyguard from running again on a later
        // teardown.
        if (unlocked) {
            j0.reenableKeyguard();
            unlocked = false;
        }

        //소멸이 된 service는 unbindService(conn) 완전 소멸을 해 주어야 함
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unbinding happens only when the bind in onCreate succeeded.
            if (NXPRockService.isBinding) {
                try {
                    NXPRockService.fs.unbindService(NXPRockService.conn);
                    NXPRockService.isBinding = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //디저블된 스크린락 처리 서비스 시작
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startLockScreen(intent);
        // With START_STICKY, a restart after the process is killed calls onStartCommand with a
        // null intent, and startLockScreen then skips all setup.
        return START_STICKY;
    }

    /**
     * Setup needs a non-null intent and runs once per instance. After it, initialized stays true
     * until the instance is destroyed.
     */
    public void startLockScreen(Intent in) {
        if (in != null) {
            pref = NXPPrefCtl.getInstance(this);

            if (!initialized) {
                // Schedule the restart alarm that keeps the service alive
                Intent alarmintent = new Intent(getApplicationContext(), NXPRestartReceiver.class);
                alarmintent.setAction("action.restart.persistentservice");
                // Request code 0 and the same action give one shared PendingIntent, so both alarm
                // calls below target it and each firing sends NXPRestartReceiver the restart
                // action.
                final PendingIntent pendingIntent = PendingIntentCompat.getBroadcast(getApplicationContext(), 0, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT, false);
                long firstTime = SystemClock.elapsedRealtime();
                firstTime += 30 * 1000;
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                am.setAndAllowWhileIdle(AlarmManager.RTC, firstTime, pendingIntent);
                // This repeats every 30,000 ms and wakes the device. The first firing comes 30 s
                // after now, so with elapsedRealtime at 1,000,000 it fires at 1,030,000, then
                // 1,060,000.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 30 * 1000, pendingIntent);

                // Screen receivers are registered before call listening starts, so the first call
                // event can pause them.
                activate();
                TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tmgr != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On API 31 and later, call listening requires READ_PHONE_STATE. Without
                        // it no call listener is registered.
                        int per = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                        if (per == PackageManager.PERMISSION_GRANTED) {
                            // The callback is created once and reused. Registering it with the
                            // main executor delivers call events on the main thread.
                            if (mCustomTelephonyCallback == null) {
                                QrDecodeCallback decodeCallback = new QrDecodeCallback(this, 20);
                                CustomTelephonyCallback callback = new CustomTelephonyCallback(0);
                                // CustomTelephonyCallback kind 0 reaches this service through the
                                // owner of this callback object.
                                callback.mCallBack = decodeCallback;
                                mCustomTelephonyCallback = callback;
                            }
                            tmgr.registerTelephonyCallback(getMainExecutor(), mCustomTelephonyCallback);
                        }
                    } else {
                        tmgr.listen(Detector, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
                // Setting unlocked here lets the next screen-off launch the lock screen.
                initialized = true;
                unlocked = true;
            }
        }
    }

    /**
     * Calling this again while active has no effect.
     */
    public void activate() {
        if (active) return;
        IntentFilter intentFilterON = new IntentFilter(Intent.ACTION_SCREEN_ON);
        IntentFilter intentFilterOFF = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        IntentFilter intentFilterPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // -1000 is the lowest allowed priority, so among ordered receivers this one gets
        // SCREEN_OFF last.
        intentFilterOFF.setPriority(-1000);

        // The exported flag is given explicitly because runtime receivers on newer Android must
        // choose one.
        ContextCompat.registerReceiver(this, screenwakeup, intentFilterON, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, screensleep, intentFilterOFF, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, userpresent, intentFilterPresent, ContextCompat.RECEIVER_EXPORTED);

        this.active = true;
    }

    /**
     * Returning early when inactive avoids unregisterReceiver throwing IllegalArgumentException
     * for receivers that are not registered.
     */
    public void pause() {
        if (!active) return;
        if (screenwakeup != null) unregisterReceiver(screenwakeup);
        if (screensleep != null) unregisterReceiver(screensleep);
        if (userpresent != null) unregisterReceiver(userpresent);
        active = false;
    }

}
