/*
 * Gives page JavaScript one call, close, registered as NXPApp. It posts activity.finish() to the
 * activity's Handler, so the finish runs on the main thread and not on the bridge thread.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

public final class NXPMPayBrowserActivity$JavaScriptInterface  {

    public final NXPMPayBrowserActivity activity;

    public NXPMPayBrowserActivity$JavaScriptInterface(NXPMPayBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
