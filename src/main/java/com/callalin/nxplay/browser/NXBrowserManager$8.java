package com.callalin.nxplay.browser;

import android.app.Activity;
import android.text.TextUtils;

import com.callalin.nxplay.entity.NXInsignTokenResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXDialogManager;
import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * The web auth token answer of a coupon's "use" button (ClickDispatcher): once the token is in,
 * the coupon's launch URI opens in the in-app browser, a vendor URL through the single sign-on
 * page with the token. Without a token the server's message is shown and nothing opens.
 */
public final class NXBrowserManager$8 implements NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    public final NXBrowserManager browserManager;
    public final Activity activity;
    public final String url;
    public final NXPPrefCtl prefCtl;

    public NXBrowserManager$8(NXBrowserManager browserManager, Activity activity, String url, NXPPrefCtl prefCtl) {
        this.browserManager = browserManager;
        this.activity = activity;
        this.url = url;
        this.prefCtl = prefCtl;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url.trim();
        String token = result instanceof NXInsignTokenResult ? ((NXInsignTokenResult) result).token : null;
        String linkUrl = NXBrowserManager.isNexonComHost(target)
                ? NXBrowserManager.getNestUrl(token, prefCtl.getNexonSN(), target)
                : target;
        NXBrowserManager.moveToBrowser(activity, -1, true, linkUrl);
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIResult resultInstance, Exception exception) {
        new NXDialogManager().showErrorAlertMessage(activity, errorCode, errorText, null, false, null);
    }
}
