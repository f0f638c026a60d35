/*
 * Page-callable bridge, registered as MPayBridge; showBridge and close are invoked on a WebView
 * background thread, so each just posts a runnable to the activity's mHandler, moving the work to
 * the main thread.
 */
package com.callalin.nxplay.nexoncash;

import android.webkit.JavascriptInterface;

import com.fsn.cauly.Y.v0;
import com.callalin.nxplay.main.NXPMainActivityRunnable;

public final class NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface {
    public final NXPNaverPayPopupBrowserActivity activity;

    public NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface(NXPNaverPayPopupBrowserActivity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void showBridge(final String data) {
        activity.mHandler.post(new v0(this, data, 21));
    }

    @JavascriptInterface
    public void close() {
        activity.mHandler.post(new NXPMainActivityRunnable(this, 7));
    }

}
