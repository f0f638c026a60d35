package com.zenvitec.buzzad.benefit.core.js;

import android.content.BroadcastReceiver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.callalin.nxplay.FinishActivityReceiver;
import com.google.gson.JsonObject;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager;
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterfaceInternal;

/**
 * The SDK's bridge for its web pages (window.BuzzAdBenefitWeb on the page's side): a page asks
 * for the user's profile context and gets it once the session is ready. The session receiver is
 * the app's merged receiver class, case 1 (FinishActivityReceiver), which unregisters itself and
 * sends the context.
 */
public class BuzzAdBenefitJavascriptInterface implements BuzzAdJavascriptInterfaceInternal {
    private final WebView webView;

    /** The receiver that waits for the session; see FinishActivityReceiver case 1. */
    public final BroadcastReceiver sessionReadyReceiver = new FinishActivityReceiver(this, 1);

    public BuzzAdBenefitJavascriptInterface(WebView webView) {
        this.webView = webView;
    }

    public static WebView getWebView(BuzzAdBenefitJavascriptInterface javascriptInterface) {
        return javascriptInterface.webView;
    }

    /** The page asks for the profile: answered now if the session stands, else when it is ready. */
    @JavascriptInterface
    public void requestProfileContext() {
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
                webView.getContext(), sessionReadyReceiver, BuzzAdBenefitBase.getInstance().getCore().getUserProfile());
    }

    /** The profile context the page reads, as a JSON object ("null" without a profile). */
    public String toProfileContext(UserProfile userProfile) {
        if (userProfile == null) {
            return "null";
        }
        JsonObject context = new JsonObject();
        context.addProperty("userId", userProfile.getUserId());
        context.addProperty("gender", userProfile.getGender() == null ? null : userProfile.getGender().name());
        context.addProperty("birthYear", userProfile.getBirthYear());
        context.addProperty("userDeviceId", userProfile.getUserDeviceId());
        return context.toString();
    }

    /** Calls window.BuzzAdBenefitWeb.sendProfileContext(context) on the page, on the main thread. */
    public void sendProfileContext(String profileContext) {
        String script = "sendProfileContext(" + profileContext + ")";
        webView.post(() -> webView.evaluateJavascript("window.BuzzAdBenefitWeb." + script, null));
    }
}
