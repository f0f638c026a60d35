package com.callalin.nxplay.prime;

import android.webkit.JavascriptInterface;

import com.callalin.nxplay.main.NXPMainActivityRunnable;

public final class NXPTENCouponBrowserActivity$JavaScriptInterface {

    public final NXPTENCouponBrowserActivity this$0;
    public NXPTENCouponBrowserActivity$JavaScriptInterface(NXPTENCouponBrowserActivity _activity){
        super();
        this$0 = _activity;
    }

    @JavascriptInterface
    public void close() {
        this$0.mHandler.post(new NXPMainActivityRunnable(this, 16));
    }
}
