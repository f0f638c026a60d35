/*
 * Page script calls these methods on a WebView background thread. Each one only posts a task to
 * the activity's mHandler, so the work, including starting other activities, runs on the UI
 * thread.
 */
package com.callalin.nxplay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fsn.cauly.Y.t1;
import com.ironsource.adqualitysdk.sdk.ads.u3c5;

public final class NXPInAppBrowserActivity$JavaScriptInterface {

    /**
     * The activity whose handler and state every posted task uses.
     */
    public final NXPInAppBrowserActivity browserActivity;

    public NXPInAppBrowserActivity$JavaScriptInterface(NXPInAppBrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @JavascriptInterface
    public void getUniqueID() {
        browserActivity.mHandler.post(new t1(this, 24));
    }

    @JavascriptInterface
    public void saveGIF(final String url) {
        browserActivity.mHandler.post(new NXPInAppBrowserActivity$JavaScriptInterface$UrlRunnable(this, url, 0));
    }

    @JavascriptInterface
    public void shareGIF(final String subject, final String description, final String imgUrl) {
        browserActivity.mHandler.post(new u3c5(this, subject, description, imgUrl, 2));
    }

    @JavascriptInterface
    public void openExternalWebBrowser(final String url) {
        // The empty check happens inside the posted task, so an empty or null url still posts a
        // task that then does nothing.
        browserActivity.mHandler.post(() -> {
            if(!TextUtils.isEmpty(url)) {
                // Uri.parse does not validate, so any string reaches ACTION_VIEW, and a scheme no
                // app handles surfaces as ActivityNotFoundException below.
                Intent browse_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    browserActivity.startActivity(browse_intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; ignore the request.
                }
            }
        });

    }
}
