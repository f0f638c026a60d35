/*
 * Keeps one KeyguardManager and at most one keyguard lock in static fields, so a disable and a
 * later reenable match up across callers; each method synchronizes on the class.
 */
package com.callalin.nxplay.util;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class NXPManageKeyguard {

    private static KeyguardManager myKM;
    private static KeyguardManager.KeyguardLock myKL;

    public static synchronized void initialize(Context context) {
        if (null == myKM) {
            myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    public static synchronized void disableKeyguard(Context context) {
        initialize(context);

        // A lock that is still held makes a second disable do nothing, so at most one lock is out
        // at a time.
        if (null != myKL) {
            return;
        }

        // A lock is taken only while the screen is locked; otherwise nothing is held and reenable
        // has nothing to undo.
        if (myKM.inKeyguardRestrictedInputMode()) {
            myKL = myKM.newKeyguardLock("PlayLock");
            myKL.disableKeyguard();
        } else {
            myKL = null;
        }
    }

    public static synchronized void reenableKeyguard() {
        // Clearing the lock after reenabling lets a later disable take a new one.
        if (null != myKM && null != myKL) {
            myKL.reenableKeyguard();
            myKL = null;
        }
    }
}
