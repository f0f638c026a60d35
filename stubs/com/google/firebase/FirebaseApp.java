/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common), which the build does not take
 * from a registry. Only what the app calls: initializeApp(Context). With no Firebase project
 * configured, like the real one it makes an app object that no service uses.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
