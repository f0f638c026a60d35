package com.callalin.nxplay.nexoncash;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The payment bridge browser's page progress and title: the progress bar follows the load and
 * hides when the page is done; the header shows the page's title.
 */
public final class MpayBridgeBrowserChromeClient extends WebChromeClient {
    private final NXPMpayBridgeBrowserActivity activity;

    public MpayBridgeBrowserChromeClient(NXPMpayBridgeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.mProgressBar != null) {
            activity.mProgressBar.setProgress(newProgress);
            activity.mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.mTitleText != null) {
            activity.mTitleText.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }
}
