package com.callalin.nxplay.join;

import com.callalin.nxplay.entity.NXPTermsDetailEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of /svc/getNXPPolicies.nx (type 15): the signupCombined text (HTML) is shown in the web view of NXPTermsWebViewActivity. A failure shows the
 * error, whose confirm closes the screen.
 */
public final class NXPTermsWebViewNexonPoliciesListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPTermsWebViewActivity activity;

    public NXPTermsWebViewNexonPoliciesListener(NXPTermsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        String html = ((NXPTermsDetailEntity) result).signupCombined;
        activity.mWebView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
