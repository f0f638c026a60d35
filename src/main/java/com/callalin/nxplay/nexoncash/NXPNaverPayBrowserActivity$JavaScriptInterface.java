/*
 * Gives page JavaScript a close call, registered as NXPApp. It posts activity.finish() to the
 * activity's Handler so the activity is finished from the main thread.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

public final class NXPNaverPayBrowserActivity$JavaScriptInterface  {

    public final NXPNaverPayBrowserActivity activity;

    public NXPNaverPayBrowserActivity$JavaScriptInterface(NXPNaverPayBrowserActivity activity) {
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
