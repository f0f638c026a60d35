package com.callalin.nxplay.nexoncash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app that a payment page names by its scheme (the pages' "applink" bridge request);
 * when no installed app takes the scheme, its store page (googlePlayUrl) opens instead.
 */
public final class AppSchemeUtil {

    public void callAppscheme(Activity activity, String appScheme, String googlePlayUrl) {
        try {
            Intent intent = TextUtils.isEmpty(appScheme) ? null : Intent.parseUri(appScheme, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // no app takes the scheme: the store page below
        }
        if (!TextUtils.isEmpty(googlePlayUrl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
