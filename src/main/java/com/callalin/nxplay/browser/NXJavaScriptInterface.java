package com.callalin.nxplay.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * The "NXLiveApp" bridge of the market browser's pages: a page may open a link in the device's
 * browser or close the screen. Both run on the screen's UI thread.
 */
public final class NXJavaScriptInterface {

    public final Activity mActivity;

    public NXJavaScriptInterface(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void openExternalWebBrowser(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void close() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
}
