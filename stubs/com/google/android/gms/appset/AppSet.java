// Stand-in for com.google.android.gms.appset.AppSet (play-services-appset, not served by Maven
// Central): only the members the app calls.
package com.google.android.gms.appset;

import android.content.Context;

public final class AppSet {
    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return new AppSetIdClient(context.getApplicationContext());
    }
}
