/*
 * Answers the page's check for one installed package. checkTossAppInstall ignores its argument and
 * posts to the activity's Handler, then scans the installed packages for viva.republica.toss. It
 * calls the page's tossAppCheck with 'Y' on the first match, or with 'N' after a full scan finds
 * none.
 */
package com.callalin.nxplay.nexoncash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public final class NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface {

    public final NXPMpayBridgeBrowserActivity activity;

    public NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface(NXPMpayBridgeBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void checkTossAppInstall(final String jsonStringParam) {
        // The scan and the evaluateJavascript calls run on the Handler's main thread, where
        // WebView methods must be called.
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Tells the page whether the Toss app is installed
                for (PackageInfo info : activity.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
                    if (info.packageName.equals("viva.republica.toss")) {
                        activity.mWebView.evaluateJavascript("javascript:tossAppCheck('Y')", null);
                        // The return keeps the 'N' call below from also running after a match.
                        return;
                    }
                }
                activity.mWebView.evaluateJavascript("javascript:tossAppCheck('N')", null);
            }
        });
    }
}
