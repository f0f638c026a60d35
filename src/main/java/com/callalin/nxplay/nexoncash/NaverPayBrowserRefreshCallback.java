package com.callalin.nxplay.nexoncash;

import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.entity.NXPMPayUrlEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The refresh of the Naver Pay payment page (NXPNaverPayBrowserActivity.onRefreshWebView): the fresh page URL from
 * /chargecash/mpayurl.nx replaces the page's link (an empty one keeps it) and the page loads again
 * with its headers; a failure shows the error alert and leaves the page as it is.
 */
public final class NaverPayBrowserRefreshCallback implements NXRetrofitAPI.NXAPIListener<NXPMPayUrlEntity> {
    private final NXPNaverPayBrowserActivity activity;

    public NaverPayBrowserRefreshCallback(NXPNaverPayBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPMPayUrlEntity result) {
        activity.dismissLoadingDialog();
        if (activity.mWebView == null) {
            return;
        }
        if (result != null && !TextUtils.isEmpty(result.url)) {
            activity.mLinkUrl = result.url;
        }
        activity.isError = false;
        if (activity.mLayoutNetworkError != null) {
            activity.mLayoutNetworkError.setVisibility(View.GONE);
        }
        activity.mWebView.loadUrl(activity.mLinkUrl, activity.mAddHttpHeader);
    }

    @Override
    public void onError(int errorCode, String errorText, NXPMPayUrlEntity resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
