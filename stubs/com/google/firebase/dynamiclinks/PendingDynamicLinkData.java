package com.google.firebase.dynamiclinks;

/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not served by Maven Central): the deep link only. */

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
