package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/*
 * Stand-in for the Facebook SDK's AppLinkData (see com.facebook.CallbackManager): the app was not
 * installed from a Facebook ad here, so there is no deferred app link: the handler hears null.
 */
public class AppLinkData {

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        if (handler != null) {
            handler.onDeferredAppLinkDataFetched(null);
        }
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
