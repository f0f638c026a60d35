/*
 * Page-callable object registered as NXPApp, exposing only close, which posts a runnable to the
 * activity's main-thread mHandler instead of acting on the JavaScript thread.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

import com.callalin.nxplay.main.NXPMainActivityRunnable;

public final class NXPNaverPayPopupBrowserActivity$JavaScriptInterface {
    public final NXPNaverPayPopupBrowserActivity activity;

    public NXPNaverPayPopupBrowserActivity$JavaScriptInterface(NXPNaverPayPopupBrowserActivity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.mHandler.post(new NXPMainActivityRunnable(this, 8));
    }
}
