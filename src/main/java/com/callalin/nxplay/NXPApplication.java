/*
 * The application object: it starts shared services when the process starts and holds flags and
 * handles that the screens share. onCreate publishes the instance in two static fields, sets up
 * preferences and Firebase, and creates notification channels on Android 8.0 and later. It then
 * initializes a third-party SDK with its app key, registers activity lifecycle callbacks, and
 * wires one user-info refresher in as both a broadcast receiver and a lifecycle callback.
 * registerPush fetches the Firebase token, stores it and sends it to the profile endpoint;
 * unregisterPush sends an empty key along the same path. Both sends go out only when an access
 * token is stored.
 */
package com.callalin.nxplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzbenefit.BuzzBenefitConfig;
import com.zenvitec.sdk.ZenvitecSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.datasdk.NXDAnalytics$$ExternalSyntheticLambda1;
import com.callalin.nxplay.analytics.nxlog.NXLogLifecycleCallback;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;

public class NXPApplication extends NXPToyApplication {

    public boolean isRunning = false;

    public static NXPApplication mInstance;
    /** The same handle, under the name the account screens use. */
    public static NXPApplication instance;

    /**
     * Reset to false again in the static initializer; both assignments run when the class loads,
     * before any instance exists.
     */
    public static boolean isMainCompleteGetUserInfo = false;

    /** The session check of resumed screens (NXUserInfoRefresher); the withdrawal stops it. */
    public static NXUserInfoRefresher sessionWatcher;

    public NXPModel sLockScreenModel = null;
    public boolean isShowLockScreenActivity               = false;
    public boolean isIgnoreUnreadCount                    = false;
    public boolean isEnterToy                             = false;

    static {

        // Loads the native library when the class is first loaded; if the library is missing, an
        // UnsatisfiedLinkError stops the application from starting.
        System.loadLibrary("nativeUtil");
        isMainCompleteGetUserInfo = false;
    }

    /**
     * Creates the model lazily if the field is null. onCreate also creates one, so this branch
     * runs only after the public field has been set back to null.
     */
    public final NXPModel getLockScreenModel() {
        if (this.sLockScreenModel == null) {
            this.sLockScreenModel = new NXPModel(0);
        }
        return this.sLockScreenModel;
    }

    /** Whether the main screen is up (set by the main and account screens). */
    public final boolean getIsRunning() {
        return this.isRunning;
    }

    /**
     * The bold face of the Nexon Lv1 Gothic font used for nicknames; the font file is not shipped
     * with this build, so the system's bold sans-serif stands in for it.
     */
    public final Typeface getNexonLv1GothicBold() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Pushes on for the signed-in user: the device's push token is stored and sent to the server
     * as the profile's pushKey (a failed token task leaves things as they are).
     */
    public final void registerPush() {
        // The listener runs once the token task completes. On failure nothing is saved or sent, so
        // any previously stored token stays as it was.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            String token = task.getResult();
            NXPPrefCtl.getInstance(this).setFirebasePushToken(token);
            sendPushKey(token);
        });
    }

    /** Pushes off: the server's pushKey of the user is emptied. */
    public final void unregisterPush() {
        sendPushKey("");
    }

    /**
     * Sends only when a user is signed in, judged by a non-empty access token. A null key is
     * dropped, while an empty key is sent and clears the server's value; the response goes to
     * TokenCallback.
     */
    private void sendPushKey(String pushKey) {
        if (pushKey == null || android.text.TextUtils.isEmpty(NXPPrefCtl.getInstance(this).getAccessToken())) {
            return;
        }
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("pushKey", pushKey);
        new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/editProfileInfo.nx", params, new TokenCallback());
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Both static handles are set before any later step that might read them.
        mInstance = this;
        instance = this;
        this.isEnterToy = false;

        NXPPrefCtl.getInstance(this);
        FirebaseApp.initializeApp(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        this.sLockScreenModel = new NXPModel(0);

        try {
            // Notification channels exist only on Android 8.0 (API 26) and later, so older devices
            // skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                    "notification");

                // The new default channel uses importance 3 (IMPORTANCE_DEFAULT). The channel with
                // the older default id is deleted before the new one is created.
                String defaultChannelId = getString(R.string.new_default_notification_channel_id);
                String defaultChannelName = getString(R.string.new_default_notification_channel_name);
                NotificationChannel notificationChannel = new NotificationChannel(
                    defaultChannelId,
                    defaultChannelName,
                    3
                );
                notificationChannel.setShowBadge(false);
                if (notificationManager != null) {
                    notificationManager.deleteNotificationChannel(
                        getString(R.string.default_notification_channel_id));
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // The reward and lock screen channels use importance 2 (IMPORTANCE_LOW), so their
                // notifications make no sound.
                String rewardChannelId = getString(R.string.playlock_reward_channel_id);
                String rewardChannelName = getString(R.string.playlock_reward_channel_name);
                NotificationChannel rewardChannel = new NotificationChannel(
                    rewardChannelId,
                    rewardChannelName,
                    2
                );
                rewardChannel.setShowBadge(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(
                        rewardChannel);
                }
                String lockScreenChannelId = getString(R.string.lockscreen_notification_channel_id);
                String lockScreenChannelName = getString(R.string.lockscreen_notification_channel_name);
                NotificationChannel lockScreenChannel = new NotificationChannel(
                    lockScreenChannelId,
                    lockScreenChannelName,
                    2
                );
                lockScreenChannel.setShowBadge(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(
                        lockScreenChannel);
                }
            }
        } catch (Exception e) {
            // Any failure during channel setup is printed and start-up continues.
            e.printStackTrace();
        }
        // The SDK key is read from string resources, and the SDK is initialized before the
        // lifecycle callbacks are registered.
        String zenvitecAppKey = getString(R.string.ZENVITEC_APP_KEY);
        BuzzBenefitConfig buzzBenefitConfig = new BuzzBenefitConfig.Builder(zenvitecAppKey)
                .build();
        ZenvitecSdk.initialize(this, buzzBenefitConfig, new NXDAnalytics$$ExternalSyntheticLambda1(5));

        registerActivityLifecycleCallbacks(new NXLogLifecycleCallback());
        registerActivityLifecycleCallbacks(new NXEdgeToEdgeLifecycleCallback());

        NXUserInfoRefresher nxUserInfoRefresher = new NXUserInfoRefresher();
        // The refresher's next check time starts at the largest long value before the refresher is
        // registered.
        nxUserInfoRefresher.mNextCheckTime = 0x7fffffffffffffffL;

        // The receiver listens for the user-info completion broadcast. Flag 4 is
        // ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver this broadcast to it.
        ContextCompat.registerReceiver(
            this,
            new NXUserInfoRefresher$1(nxUserInfoRefresher, 0),
            new IntentFilter("com.callalin.nxplay.toy.GETUSERINFO_COMPLTE"),
            4
        )
        ;

        // The same refresher also receives activity lifecycle events, and is published in
        // sessionWatcher so other code can reach it.
        registerActivityLifecycleCallbacks(nxUserInfoRefresher);
        sessionWatcher = nxUserInfoRefresher;

    }

    /** Whether a push popup (NXPPopupActivity) is on screen. */
    public boolean isPopupShowing;

    /** Whether the play lock invite tutorial is on screen. */
    public boolean isTutorialShowing;

    public void setPopupShowing(boolean showing) {
        isPopupShowing = showing;
    }

    public void setTutorialShowing(boolean showing) {
        isTutorialShowing = showing;
    }
}
