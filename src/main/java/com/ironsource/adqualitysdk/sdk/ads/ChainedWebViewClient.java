/*
 * Lets one WebView feed two WebViewClient instances at once. Any Throwable from secondaryClient is
 * logged under TAG and swallowed, so the primary step still runs. primaryClient may be null, in
 * which case the base WebViewClient method answers. Only the primary's result reaches the WebView:
 * the secondary's return values are dropped, except in the two URL-override paths, where a true
 * from the secondary settles the decision. Instances may be nested as another instance's primary,
 * and overrideUrlLoading pushes a settled decision down that nesting. invoke hands out either
 * wrapped client by a decrypted key.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Notifies the secondary client of every callback first, then lets the primary client
 * (or the default implementation) handle it.
 */
public final class ChainedWebViewClient extends WebViewClient implements Extras, MethodInvoker {
    /**
     * Name that invoke answers with primaryClient; like the other two constants, its text comes
     * from StringFog.decrypt when the class loads.
     */
    public static final String KEY_A = StringFog.decrypt("", "");
    /**
     * Name that invoke answers with secondaryClient.
     */
    public static final String KEY_B = StringFog.decrypt("", "");
    /**
     * Log tag for every logException call in this class and for UnhandledCallReporter in invoke.
     */
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * May be null: every override then uses the matching super method, except onRenderProcessGone,
     * which returns true.
     */
    public final WebViewClient primaryClient;
    /**
     * Has no null check; if null, each secondary call throws inside its try, the catch logs it,
     * and the primary step still runs.
     */
    public final WebViewClient secondaryClient;

    public ChainedWebViewClient(WebViewClient primaryClient, WebViewClient secondaryClient) {
        this.primaryClient = primaryClient;
        this.secondaryClient = secondaryClient;
    }

    /**
     * The primary or super call here sits outside any try, so its exceptions reach the WebView;
     * the same holds in every override below whose primary step has no try of its own.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        try {
            this.secondaryClient.doUpdateVisitedHistory(webView, url, isReload);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.doUpdateVisitedHistory(webView, url, isReload);
        } else {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    /**
     * Both clients get the same dontResend and resend messages, the secondary first. The primary
     * step catches only Error, so an Error is logged and dropped, while a RuntimeException from
     * the primary or super still propagates.
     */
    @Override
    public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        try {
            this.secondaryClient.onFormResubmission(webView, dontResend, resend);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        try {
            WebViewClient webViewClient = this.primaryClient;
            if (webViewClient != null) {
                webViewClient.onFormResubmission(webView, dontResend, resend);
            } else {
                super.onFormResubmission(webView, dontResend, resend);
            }
        } catch (Error error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
    }

    /**
     * Runs once per loaded resource, so a secondary that keeps throwing produces one log entry per
     * resource.
     */
    @Override
    public final void onLoadResource(WebView webView, String url) {
        try {
            this.secondaryClient.onLoadResource(webView, url);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onLoadResource(webView, url);
        } else {
            super.onLoadResource(webView, url);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String url) {
        try {
            this.secondaryClient.onPageCommitVisible(webView, url);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageCommitVisible(webView, url);
        } else {
            super.onPageCommitVisible(webView, url);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        try {
            this.secondaryClient.onPageFinished(webView, url);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, url);
        } else {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try {
            this.secondaryClient.onPageStarted(webView, url, favicon);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageStarted(webView, url, favicon);
        } else {
            super.onPageStarted(webView, url, favicon);
        }
    }

    /**
     * Both clients receive the same ClientCertRequest, secondary first, so anything the secondary
     * does with it happens before the primary decides. Unlike most overrides, failures in the
     * primary or super are also caught and logged rather than propagated.
     */
    @Override
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
        try {
            this.secondaryClient.onReceivedClientCertRequest(webView, request);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        try {
            WebViewClient webViewClient = this.primaryClient;
            if (webViewClient != null) {
                webViewClient.onReceivedClientCertRequest(webView, request);
            } else {
                super.onReceivedClientCertRequest(webView, request);
            }
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            this.secondaryClient.onReceivedError(webView, errorCode, description, failingUrl);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * The single HttpAuthHandler is shared: the secondary may act on it before the primary, or
     * super when no primary is set, gets its turn.
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        try {
            this.secondaryClient.onReceivedHttpAuthRequest(webView, handler, host, realm);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpAuthRequest(webView, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            this.secondaryClient.onReceivedHttpError(webView, request, errorResponse);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(webView, request, errorResponse);
        } else {
            super.onReceivedHttpError(webView, request, errorResponse);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        try {
            this.secondaryClient.onReceivedLoginRequest(webView, realm, account, args);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedLoginRequest(webView, realm, account, args);
        } else {
            super.onReceivedLoginRequest(webView, realm, account, args);
        }
    }

    /**
     * Both clients see the same SslErrorHandler, the secondary first; with no primary, super
     * applies the base handling, which cancels the load.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        try {
            this.secondaryClient.onReceivedSslError(webView, handler, error);
        } catch (Throwable thrown) {
            SdkUtils.logException(thrown, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedSslError(webView, handler, error);
        } else {
            super.onReceivedSslError(webView, handler, error);
        }
    }

    /**
     * The secondary's boolean is ignored. With no primary this returns true instead of asking
     * super, which tells the WebView the dead renderer was handled so the app process is kept
     * alive.
     */
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        try {
            this.secondaryClient.onRenderProcessGone(webView, detail);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.onRenderProcessGone(webView, detail);
        }
        return true;
    }

    @Override
    public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        try {
            this.secondaryClient.onScaleChanged(webView, oldScale, newScale);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onScaleChanged(webView, oldScale, newScale);
        } else {
            super.onScaleChanged(webView, oldScale, newScale);
        }
    }

    /**
     * Shares the cancel and continue messages between both clients in that order; with no primary,
     * super applies the base handling.
     */
    @Override
    public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        try {
            this.secondaryClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        try {
            this.secondaryClient.onUnhandledKeyEvent(webView, event);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(webView, event);
        } else {
            super.onUnhandledKeyEvent(webView, event);
        }
    }

    /**
     * The secondary can observe the URL, but any response it builds is discarded; the WebView gets
     * only the primary's response, or super's null when no primary is set.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            this.secondaryClient.shouldInterceptRequest(webView, url);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldInterceptRequest(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * The secondary's answer is discarded, so only the primary, or super, decides whether the key
     * event is kept from the WebView.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        try {
            this.secondaryClient.shouldOverrideKeyEvent(webView, event);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldOverrideKeyEvent(webView, event);
        }
        return super.shouldOverrideKeyEvent(webView, event);
    }

    /**
     * handled starts false, so at the top level only this instance's secondary can claim the URL
     * before the primary is asked.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return overrideUrlLoading(webView, url, false);
    }

    /**
     * Decides URL overriding along a nested chain. The secondary is asked first, since the ||
     * evaluates it before handled. If it returns true, or a caller has already settled the
     * decision, a ChainedWebViewClient primary is called again with handled true so its own
     * secondary still observes the URL, and true is returned without asking any plain primary.
     * Example: A wraps primary B and secondary S1, and B wraps plain primary P and S2; S1 returns
     * true, so B.overrideUrlLoading(..., true) calls S2 and skips P, and A returns true.
     */
    public final boolean overrideUrlLoading(WebView webView, String url, boolean handled) {
        WebViewClient webViewClient = this.primaryClient;
        try {
            if (this.secondaryClient.shouldOverrideUrlLoading(webView, url) || handled) {
                if (webViewClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) webViewClient).overrideUrlLoading(webView, url, true);
                }
                return true;
            }
        } catch (Throwable error) {
            // A throwing secondary counts as not claiming the URL: after logging, control falls
            // through to the primary.
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        // A primary whose class is exactly WebViewClient is treated like none, so super answers;
        // subclasses, including a nested ChainedWebViewClient with handled false, are asked
        // directly.
        if (webViewClient == null || webViewClient.getClass().equals(WebViewClient.class)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        try {
            return webViewClient.shouldOverrideUrlLoading(webView, url);
        } catch (Throwable error) {
            // A primary that throws is logged and replaced by super's answer instead of
            // propagating.
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Routes through the request-based overload of overrideUrlLoading with handled false.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return overrideUrlLoading(webView, request, false);
    }

    /**
     * The same WebResourceRequest and WebResourceError objects go to the secondary, then to the
     * primary or super.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        try {
            this.secondaryClient.onReceivedError(webView, request, error);
        } catch (Throwable thrown) {
            SdkUtils.logException(thrown, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, request, error);
        } else {
            super.onReceivedError(webView, request, error);
        }
    }

    /**
     * As in the URL form, the secondary's response is dropped and only the primary's, or super's,
     * is returned.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        try {
            this.secondaryClient.shouldInterceptRequest(webView, request);
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldInterceptRequest(webView, request);
        }
        return super.shouldInterceptRequest(webView, request);
    }

    /**
     * Same decision logic as the String overload, passing the WebResourceRequest down the chain;
     * here any non-null primary is asked, with no exact-class check.
     */
    public final boolean overrideUrlLoading(WebView webView, WebResourceRequest request, boolean handled) {
        WebViewClient webViewClient = this.primaryClient;
        try {
            if (this.secondaryClient.shouldOverrideUrlLoading(webView, request) || handled) {
                if (webViewClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) webViewClient).overrideUrlLoading(webView, request, true);
                }
                return true;
            }
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
        if (webViewClient != null) {
            try {
                return webViewClient.shouldOverrideUrlLoading(webView, request);
            } catch (Throwable error) {
                SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
                return super.shouldOverrideUrlLoading(webView, request);
            }
        } else {
            return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    /**
     * Resolves a client by name. Index 0 needs one hash constant plus equality with KEY_A and
     * returns primaryClient; index 1 needs the other constant plus equality with KEY_B and returns
     * secondaryClient. Any other name, including one that only shares a hash, is reported through
     * UnhandledCallReporter with the caller's name and yields null.
     */
    @Override
    public final Object invoke(RequestParams requestParams, String str, ArrayList arrayList, DelegatingAdapter delegatingAdapter, ConfigHolder configHolder) {
        try {
            int hashCode = str.hashCode();
            int index;
            if (hashCode != 368095040) {
                if (hashCode == 381550901 && str.equals(KEY_A)) {
                    index = 0;
                } else {
                    index = -1;
                }
            } else if (str.equals(KEY_B)) {
                index = 1;
            } else {
                index = -1;
            }
            if (index != 0) {
                if (index != 1) {
                    new UnhandledCallReporter(requestParams, configHolder, TAG, str).report(requestParams.getName());
                    return null;
                }
                return this.secondaryClient;
            }
            return this.primaryClient;
        } catch (Exception e) {
            // Any Exception in the lookup, such as a null str failing at hashCode, is sent to
            // ErrorReporter with a message built from str by SdkUtils, and the lookup returns
            // null.
            String name = requestParams.getName();
            StringBuilder builder = new StringBuilder();
            SdkUtils.appendDecrypted(builder, "", "", str);
            ErrorReporter.report(name, SdkUtils.finishDecrypted(builder, "", ""), e, null);
            return null;
        }
    }
}
