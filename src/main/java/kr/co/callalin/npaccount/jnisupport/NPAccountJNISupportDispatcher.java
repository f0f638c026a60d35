/*
 * Wraps one deferred call to NPAccountJNISupport as a Runnable. The constructor stores an account,
 * a selector, one argument and a listener. run() later picks the static method by classId and
 * casts the three stored objects to the types that method takes. Building the object makes no
 * call; the call happens only when run() executes, on whatever thread runs it, and the same object
 * can be run more than once.
 */
package kr.co.callalin.npaccount.jnisupport;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.listener.NPGetCloudSaveListListener;
import kr.co.callalin.npaccount.listener.NPInAppLoginListener;
import kr.co.callalin.npaccount.listener.NPSignOutListener;
import kr.co.callalin.npaccount.listener.NXPAccountSettingsListener;
import kr.co.callalin.npaccount.listener.NXPBillingCheckPurchasableItemListener;
import kr.co.callalin.npaccount.listener.NXPCheckMaintenanceListener;
import kr.co.callalin.npaccount.listener.NXPGetAdMessagePolicyListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionStatusListener;
import kr.co.callalin.npaccount.listener.NXPKakaoMessageSettingsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoUserInfoListener;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;
import kr.co.callalin.npaccount.listener.NXPToyRestoreGuestDataListener;
import kr.co.callalin.npaccount.listener.NXPTrustedDeviceSettingsListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckBuildVersionResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdGetExecutionInfoResultListener;
import kr.co.callalin.npaccount.push.NPPushInitializeListener;

public final class NPAccountJNISupportDispatcher implements Runnable {
    // Selects which deferred call run() performs
    public final int classId;
    /**
     * Cast to NPAccount in every branch of run(), so it must be an account object.
     */
    public final Object receiver;
    /**
     * Holds either a String or an Activity, depending on classId. run() casts it without checking,
     * so a mismatch throws ClassCastException when the task runs, not when it is built.
     */
    public final Object argument;
    /**
     * Cast to the listener type of the chosen call, which differs per classId: for example
     * NPSignOutListener for 4 and NPPushInitializeListener for 14.
     */
    public final Object callback;

    /**
     * The parameter order differs from the field order: receiver comes first and classId second.
     */
    public NPAccountJNISupportDispatcher(Object receiver, int classId, Object argument, Object callback) {
        this.classId = classId;
        this.receiver = receiver;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Each case passes the same three fields through unchanged; only the target method and the
        // cast types vary.
        switch (this.classId) {
            case 0:
                // Cases 0, 9 and 11 take a String argument; the other cases take an Activity.
                NPAccountJNISupport.checkPurchasableItem((NPAccount)this.receiver, (String)this.argument, (NXPBillingCheckPurchasableItemListener)this.callback);
                // Every case needs its break; without one, control would fall through into the
                // next call with the same objects cast to the wrong types.
                break;
            case 2:
                NPAccountJNISupport.showKakaoMessageSettings((NPAccount)this.receiver, (Activity)this.argument, (NXPKakaoMessageSettingsListener)this.callback);
                break;
            case 3:
                NPAccountJNISupport.checkBuildVersion((NPAccount)this.receiver, (Activity)this.argument, (NPObdCheckBuildVersionResultListener)this.callback);
                break;
            case 4:
                NPAccountJNISupport.signOut((NPAccount)this.receiver, (Activity)this.argument, (NPSignOutListener)this.callback);
                break;
            case 5:
                NPAccountJNISupport.getKakaoUserInfo((NPAccount)this.receiver, (Activity)this.argument, (NXPKakaoUserInfoListener)this.callback);
                break;
            case 6:
                NPAccountJNISupport.getAdMessagePolicy((NPAccount)this.receiver, (Activity)this.argument, (NXPGetAdMessagePolicyListener)this.callback);
                break;
            case 7:
                NPAccountJNISupport.trustedDeviceSettings((NPAccount)this.receiver, (Activity)this.argument, (NXPTrustedDeviceSettingsListener)this.callback);
                break;
            case 8:
                NPAccountJNISupport.accountSettings((NPAccount)this.receiver, (Activity)this.argument, (NXPAccountSettingsListener)this.callback);
                break;
            case 9:
                NPAccountJNISupport.restoreGuestData((NPAccount)this.receiver, (String)this.argument, (NXPToyRestoreGuestDataListener)this.callback);
                break;
            case 10:
                NPAccountJNISupport.getObdExecutionInfo((NPAccount)this.receiver, (Activity)this.argument, (NPObdGetExecutionInfoResultListener)this.callback);
                break;
            case 11:
                NPAccountJNISupport.checkMaintenance((NPAccount)this.receiver, (String)this.argument, (NXPCheckMaintenanceListener)this.callback);
                break;
            case 12:
                NPAccountJNISupport.initializeToy((NPAccount)this.receiver, (Activity)this.argument, (NXPToyInitializeListener)this.callback);
                break;
            case 13:
                NPAccountJNISupport.inAppLogin((NPAccount)this.receiver, (Activity)this.argument, (NPInAppLoginListener)this.callback);
                break;
            case 14:
                NPAccountJNISupport.initializePush((NPAccount)this.receiver, (Activity)this.argument, (NPPushInitializeListener)this.callback);
                break;
            case 15:
                NPAccountJNISupport.getCloudSaveList((NPAccount)this.receiver, (Activity)this.argument, (NPGetCloudSaveListListener)this.callback);
                break;
            case 16:
                NPAccountJNISupport.getKakaoConnectionStatus((NPAccount)this.receiver, (Activity)this.argument, (NXPKakaoConnectionStatusListener)this.callback);
                break;
            // Any value without its own case, such as 1, 17 or a negative number, lands here and
            // shows the ending banner, so a classId outside the listed cases still makes a call
            // rather than raising an error.
            default:
                NPAccountJNISupport.showEndingBanner((NPAccount)this.receiver, (Activity)this.argument, (NPEndingBannerListener)this.callback);
        }

    }
}
