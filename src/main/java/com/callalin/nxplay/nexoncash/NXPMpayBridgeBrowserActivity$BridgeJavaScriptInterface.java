/*
 * Exposes closeBridge, registered as MPayBridge in the bridge browser. It posts activity.finish()
 * to the activity's Handler and never reads the JSON string it is given.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

public final class NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface {

    public final NXPMpayBridgeBrowserActivity activity;

    public NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface(NXPMpayBridgeBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeBridge(final String jsonStringParam) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                    activity.finish();
            }
        });
    }
}
