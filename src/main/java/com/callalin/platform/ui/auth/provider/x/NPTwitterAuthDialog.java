package com.callalin.platform.ui.auth.provider.x;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;

import kr.co.callalin.android.sns.NPAuthListener;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

/**
 * X (Twitter) authorization page: a request token is taken for the provider's callback URL, and
 * the page opens in a web view. Reaching the callback URL ends the dialog with its
 * oauth_verifier in bundle ("oauthVerifier") and errorCode SUCCESS; a denied authorization or a
 * failed request token ends it with the error; closing it leaves the user-canceled code.
 * NPTwitter reads the outcome in its dismiss listener.
 */
public class NPTwitterAuthDialog extends Dialog {
    public int errorCode = NXToyErrorCode.LOGIN_USER_CANCELED.getCode();
    public String errorDetail = "user canceled";
    public Bundle bundle = new Bundle();

    private final NPTwitter twitter;

    public NPTwitterAuthDialog(@NonNull Context context, @NonNull NPTwitter twitter, NPAuthListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        this.twitter = twitter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        setContentView(webView);

        new Thread(() -> {
            try {
                RequestToken requestToken = twitter.getTwitterInstance().getOAuthRequestToken(twitter.getCallbackURL());
                twitter.setTwitterRequestToken(requestToken.getToken());
                twitter.setTwitterRequestSecretToken(requestToken.getTokenSecret());
                NXActivityUtil.getMainHandler().post(() -> webView.loadUrl(requestToken.getAuthorizationURL()));
            } catch (TwitterException e) {
                ToyLog.d("Twitter request token failed: " + e);
                NXActivityUtil.getMainHandler().post(() -> finish(NXToyErrorCode.TWITTER_GET_REQUEST_TOKEN_FAIL.getCode(), e.toString()));
            }
        }).start();
    }

    /** True when the URL is the callback URL, which ends the dialog. */
    boolean handleUrl(String url) {
        String callbackURL = twitter.getCallbackURL();
        if (url == null || callbackURL == null || !url.startsWith(callbackURL)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String verifier = uri.getQueryParameter("oauth_verifier");
        if (verifier == null || verifier.isEmpty()) {
            finish(NXToyErrorCode.TWITTER_AUTH_FAIL.getCode(), "denied: " + uri.getQueryParameter("denied"));
        } else {
            bundle.putString("oauthVerifier", verifier);
            finish(NXToyErrorCode.SUCCESS.getCode(), "");
        }
        return true;
    }

    private void finish(int code, String detail) {
        errorCode = code;
        errorDetail = detail;
        dismiss();
    }
}
