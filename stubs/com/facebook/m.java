package com.facebook;

import android.content.Context;

/*
 * Stand-in for the Facebook SDK's initialisation (FacebookSdk.sdkInitialize) under its release
 * build's short name m.a(Context) (see CallbackManager). Nothing to set up: the stand-in talks to
 * no server.
 */
public final class m {

    private m() {
    }

    public static void a(Context context) {
    }
}
