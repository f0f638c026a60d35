package com.google.firebase.dynamiclinks;

/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which Maven Central does
 * not serve. Only what NXPDynamicLinkActivity calls: getInstance() and getDynamicLink(Intent). No link
 * service is asked: a link that carries its deep link in the "link" query parameter (the dynamic link URL
 * form) gives that deep link; any other intent gives no data (null), as the real call does for an intent
 * that holds no dynamic link.
 */

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks() {
                @Override
                public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                    Uri data = intent == null ? null : intent.getData();
                    String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
                    return Tasks.forResult(link == null || link.isEmpty() ? null : new PendingDynamicLinkData(Uri.parse(link)));
                }
            };
        }
        return instance;
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);
}
