package com.fsn.cauly.Y;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.prime.NXPTENCouponBrowserActivity;

import java.net.URISyntaxException;

/**
 * Merged short-name WebViewClient (release build) of the app's web screens, the screen in a and
 * its case in $r8$classId. Cases: 3 the in-app browser (its progress bar and back/forward
 * buttons follow the page), 4 the plain web view screen (its loading dialog follows the page),
 * 5 terms, 6 MPay, 8 Naver Pay (the loading dialog closes when the page is done), 7 the MPay
 * bridge and 10 the official friend web screen (their progress bars follow the page), 9 the Naver
 * Pay popup (no more than the common handling), 12 the TEN coupon screen (its own loading dialog
 * follows the page).
 * Pages stay in the web view; other schemes (intent:, market:, tel: ...) go to the app that
 * handles them.
 */
public final class w1$b extends WebViewClient {

    public final int $r8$classId;
    public final Object a;

    public w1$b(Object owner, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        NXPActivity activity = (NXPActivity) this.a;
        try {
            Intent intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (url.startsWith("intent:")) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        switch (this.$r8$classId) {
            case 3: {
                NXPInAppBrowserActivity activity = (NXPInAppBrowserActivity) this.a;
                if (activity.mProgressBar != null) {
                    activity.mProgressBar.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 4:
                ((NXPActivity) this.a).showLoadingDialog();
                return;
            case 7:
            case 10:
                setProgressVisibility(View.VISIBLE);
                return;
            case 12:
                ((NXPTENCouponBrowserActivity) this.a).mLoadingDialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        switch (this.$r8$classId) {
            case 3: {
                NXPInAppBrowserActivity activity = (NXPInAppBrowserActivity) this.a;
                if (activity.mProgressBar != null) {
                    activity.mProgressBar.setVisibility(View.GONE);
                }
                if (activity.mBtnPrev != null) {
                    activity.mBtnPrev.setEnabled(view.canGoBack());
                }
                if (activity.mBtnNext != null) {
                    activity.mBtnNext.setEnabled(view.canGoForward());
                }
                return;
            }
            case 4:
            case 5:
            case 6:
            case 8:
                // 5 terms, 6 MPay, 8 Naver Pay: their screens show the loading dialog before the load.
                ((NXPActivity) this.a).dismissLoadingDialog();
                return;
            case 7:
            case 10:
                setProgressVisibility(View.GONE);
                return;
            case 12:
                ((NXPTENCouponBrowserActivity) this.a).mLoadingDialog.dismiss();
                return;
            default:
                return;
        }
    }

    /** Cases 7 and 10: both screens keep their progress bar under R.id.progress. */
    private void setProgressVisibility(int visibility) {
        View progress = ((NXPActivity) this.a).findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }
}
