package com.callalin.nxplay.join;

import com.callalin.nxplay.entity.NXPTermsDetailEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of /svc/getNXPTermsPolicy.nx (type 5): the nxpterms text (HTML) is shown in the web view of NXPTermsWebViewActivity. A failure shows the
 * error, whose confirm closes the screen.
 */
public final class NXPTermsWebViewTermsPolicyListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPTermsWebViewActivity activity;
    public final int termType;

    public NXPTermsWebViewTermsPolicyListener(NXPTermsWebViewActivity activity, int termType) {
        this.activity = activity;
        this.termType = termType;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        String html = ((NXPTermsDetailEntity) result).nxpterms;
        activity.mWebView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
