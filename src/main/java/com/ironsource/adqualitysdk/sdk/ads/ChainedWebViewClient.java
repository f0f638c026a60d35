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
    public static final String KEY_A = StringFog.decrypt("", "");
    public static final String KEY_B = StringFog.decrypt("", "");
    public static final String TAG = StringFog.decrypt("", "");
    public final WebViewClient primaryClient;
    public final WebViewClient secondaryClient;

    public ChainedWebViewClient(WebViewClient webViewClient, WebViewClient webViewClient2) {
        this.primaryClient = webViewClient;
        this.secondaryClient = webViewClient2;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        try {
            this.secondaryClient.doUpdateVisitedHistory(webView, str, z);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.doUpdateVisitedHistory(webView, str, z);
        } else {
            super.doUpdateVisitedHistory(webView, str, z);
        }
    }

    @Override
    public final void onFormResubmission(WebView webView, Message message, Message message2) {
        try {
            this.secondaryClient.onFormResubmission(webView, message, message2);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        try {
            WebViewClient webViewClient = this.primaryClient;
            if (webViewClient != null) {
                webViewClient.onFormResubmission(webView, message, message2);
            } else {
                super.onFormResubmission(webView, message, message2);
            }
        } catch (Error th2) {
            SdkUtils.logException(th2, TAG, false, StringFog.decrypt("", ""));
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        try {
            this.secondaryClient.onLoadResource(webView, str);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onLoadResource(webView, str);
        } else {
            super.onLoadResource(webView, str);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String str) {
        try {
            this.secondaryClient.onPageCommitVisible(webView, str);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageCommitVisible(webView, str);
        } else {
            super.onPageCommitVisible(webView, str);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        try {
            this.secondaryClient.onPageFinished(webView, str);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, str);
        } else {
            super.onPageFinished(webView, str);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        try {
            this.secondaryClient.onPageStarted(webView, str, bitmap);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onPageStarted(webView, str, bitmap);
        } else {
            super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        try {
            this.secondaryClient.onReceivedClientCertRequest(webView, clientCertRequest);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        try {
            WebViewClient webViewClient = this.primaryClient;
            if (webViewClient != null) {
                webViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
            } else {
                super.onReceivedClientCertRequest(webView, clientCertRequest);
            }
        } catch (Throwable th2) {
            SdkUtils.logException(th2, TAG, false, StringFog.decrypt("", ""));
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        try {
            this.secondaryClient.onReceivedError(webView, i, str, str2);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, i, str, str2);
        } else {
            super.onReceivedError(webView, i, str, str2);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        try {
            this.secondaryClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        } else {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        try {
            this.secondaryClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        } else {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        try {
            this.secondaryClient.onReceivedLoginRequest(webView, str, str2, str3);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedLoginRequest(webView, str, str2, str3);
        } else {
            super.onReceivedLoginRequest(webView, str, str2, str3);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            this.secondaryClient.onReceivedSslError(webView, sslErrorHandler, sslError);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        try {
            this.secondaryClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
        return true;
    }

    @Override
    public final void onScaleChanged(WebView webView, float f, float f2) {
        try {
            this.secondaryClient.onScaleChanged(webView, f, f2);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onScaleChanged(webView, f, f2);
        } else {
            super.onScaleChanged(webView, f, f2);
        }
    }

    @Override
    public final void onTooManyRedirects(WebView webView, Message message, Message message2) {
        try {
            this.secondaryClient.onTooManyRedirects(webView, message, message2);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onTooManyRedirects(webView, message, message2);
        } else {
            super.onTooManyRedirects(webView, message, message2);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        try {
            this.secondaryClient.onUnhandledKeyEvent(webView, keyEvent);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(webView, keyEvent);
        } else {
            super.onUnhandledKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        try {
            this.secondaryClient.shouldInterceptRequest(webView, str);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldInterceptRequest(webView, str);
        }
        return super.shouldInterceptRequest(webView, str);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        try {
            this.secondaryClient.shouldOverrideKeyEvent(webView, keyEvent);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldOverrideKeyEvent(webView, keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return overrideUrlLoading(webView, str, false);
    }

    public final boolean overrideUrlLoading(WebView webView, String str, boolean z) {
        WebViewClient webViewClient = this.primaryClient;
        try {
            if (this.secondaryClient.shouldOverrideUrlLoading(webView, str) || z) {
                if (webViewClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) webViewClient).overrideUrlLoading(webView, str, true);
                }
                return true;
            }
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        if (webViewClient == null || webViewClient.getClass().equals(WebViewClient.class)) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        try {
            return webViewClient.shouldOverrideUrlLoading(webView, str);
        } catch (Throwable th2) {
            SdkUtils.logException(th2, TAG, false, StringFog.decrypt("", ""));
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return overrideUrlLoading(webView, webResourceRequest, false);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        try {
            this.secondaryClient.onReceivedError(webView, webResourceRequest, webResourceError);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
        } else {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            this.secondaryClient.shouldInterceptRequest(webView, webResourceRequest);
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        WebViewClient webViewClient = this.primaryClient;
        if (webViewClient != null) {
            return webViewClient.shouldInterceptRequest(webView, webResourceRequest);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    public final boolean overrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest, boolean z) {
        WebViewClient webViewClient = this.primaryClient;
        try {
            if (this.secondaryClient.shouldOverrideUrlLoading(webView, webResourceRequest) || z) {
                if (webViewClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) webViewClient).overrideUrlLoading(webView, webResourceRequest, true);
                }
                return true;
            }
        } catch (Throwable th) {
            SdkUtils.logException(th, TAG, false, StringFog.decrypt("", ""));
        }
        if (webViewClient != null) {
            try {
                return webViewClient.shouldOverrideUrlLoading(webView, webResourceRequest);
            } catch (Throwable th2) {
                SdkUtils.logException(th2, TAG, false, StringFog.decrypt("", ""));
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        } else {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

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
            String name = requestParams.getName();
            StringBuilder builder = new StringBuilder();
            SdkUtils.appendDecrypted(builder, "", "", str);
            ErrorReporter.report(name, SdkUtils.finishDecrypted(builder, "", ""), e, null);
            return null;
        }
    }
}
