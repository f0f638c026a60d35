package com.fsn.cauly.blackdragoncore.contents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fsn.cauly.ads.AdInfo2;

/**
 * Opens a Cauly ad's landing or opt-out page in the browser the system picks. The ad, the extra
 * text and the launch option (the placement's landing mode) travel with the call; an empty URL or
 * one nothing can open does nothing.
 */
public final class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static void open(Context context, AdInfo2 adInfo, String url, String extra, int launchOption) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser: the page stays closed.
        }
    }
}
