package com.callalin.nxplay.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

import java.util.Locale;

/**
 * The web client of the browser package's web views, one class for several owners:
 * <ul>
 * <li>NXWebViewClient(activity, listener): the market browser's page (and the windows it opens):
 * http(s) links stay in the page, other schemes go to the app that handles them, and the
 * progress bar and pull-to-refresh follow the page's loading.</li>
 * <li>NXWebViewClient(owner, webView, 1): a window that a page of the in-app browser opens
 * (owner NXPInAppBrowserChromeClient); 6: one that an official friend's home page opens (owner
 * its chrome client). Such a window is never shown: the first link it loads opens in the device's
 * browser.</li>
 * </ul>
 * A page whose certificate fails is not loaded; an alert tells so, and its button closes the
 * screen (NXPActivity$4 case 6).
 */
public class NXWebViewClient extends WebViewClient {

    public final Object mActivity;
    public final NXWebViewListener mListener;
    public final Object mOwner;
    public final WebView mWebView;
    public final int classId;

    public NXWebViewClient(Activity activity, NXWebViewListener listener) {
        mActivity = activity;
        mListener = listener;
        mOwner = listener;
        mWebView = null;
        classId = 0;
    }

    public NXWebViewClient(Object owner, WebView webView, int classId) {
        Context context = webView.getContext();
        mActivity = context instanceof Activity ? context : null;
        mListener = null;
        mOwner = owner;
        mWebView = webView;
        this.classId = classId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrl(view, request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(view, url);
    }

    private boolean overrideUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        boolean isWeb = lower.startsWith("http://") || lower.startsWith("https://");
        if (isWeb && classId == 0) {
            return false;
        }
        if (isWeb) {
            // A popup window: its link opens in the device's browser, and the window is dropped.
            Activity activity = (Activity) mActivity;
            if (activity != null) {
                NXBrowserManager.moveToChromeCustomTab(activity, url);
            }
            view.stopLoading();
            view.destroy();
            return true;
        }
        startOtherApp(view.getContext(), url, lower);
        return true;
    }

    private void startOtherApp(Context context, String url, String lower) {
        Intent intent = null;
        try {
            if (lower.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else if (lower.startsWith("mailto:")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // An intent: link whose app is missing opens that app's market page.
            if (intent != null && intent.getPackage() != null) {
                try {
                    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
                    if (!(context instanceof Activity)) {
                        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(market);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener instanceof NXMarketBrowserActivity) {
            NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
            if (activity.mProgressBar != null) {
                activity.mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener instanceof NXMarketBrowserActivity) {
            NXMarketBrowserActivity activity = (NXMarketBrowserActivity) mListener;
            if (activity.mProgressBar != null) {
                activity.mProgressBar.setVisibility(View.GONE);
            }
            if (activity.mSwipeRefreshLayout != null) {
                activity.mSwipeRefreshLayout.setRefreshing(false);
            }
            if (activity.mSwipeRefreshOverlay != null) {
                activity.mSwipeRefreshOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        Activity activity = (Activity) mActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            NXPAlertDialog dialog = new NXPAlertDialog(activity);
            dialog.setMessage(R.string.inapp_ssl_error_message);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.confirm_btn, new NXPActivity$4(this, dialog, 6));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
