package com.callalin.nxplay;

import android.app.Activity;

/**
 * The refresher's sign-out step as the account SDK's logout answer (u1d20 id 23) reads it: the
 * screen on which the account screen opens once the account is signed out. LogoutResultListener
 * is this step.
 */
public abstract class NXUserInfoRefresher$5 {

    public final Activity val$activity;

    public NXUserInfoRefresher$5(Activity activity) {
        this.val$activity = activity;
    }
}
