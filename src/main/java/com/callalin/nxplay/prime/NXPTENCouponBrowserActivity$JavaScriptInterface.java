/*
 * Exposes a close() method to page JavaScript through a WebView bridge; each call posts a
 * runnable, built from this bridge and code 16, onto the activity's Handler.
 */
package com.callalin.nxplay.prime;

import android.webkit.JavascriptInterface;

import com.callalin.nxplay.main.NXPMainActivityRunnable;

public final class NXPTENCouponBrowserActivity$JavaScriptInterface {

    public final NXPTENCouponBrowserActivity activity;
    public NXPTENCouponBrowserActivity$JavaScriptInterface(NXPTENCouponBrowserActivity activity){
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.mHandler.post(new NXPMainActivityRunnable(this, 16));
    }
}
