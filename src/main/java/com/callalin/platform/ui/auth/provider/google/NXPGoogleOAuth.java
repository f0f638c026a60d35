/*
 * Google provider for an OAuth flow that turns a finished token exchange into a user identity.
 * fetchUserInfo calls the userinfo endpoint from the authorization request's discovery document on
 * a background thread, sending the access token as a bearer header. It parses the JSON reply and
 * pairs its "sub" value with the ID token's characters. It hands the result to the inherited
 * result listener on the UI thread. The other overrides supply the client ID and redirect URL from
 * application config, an empty secret and a fixed token endpoint.
 */
package com.callalin.platform.ui.auth.provider.google;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.oauth.NXPOAuthProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.openid.appauth.TokenResponse;

import okio.BufferedSource;
import okio.Okio;

public class NXPGoogleOAuth extends NXPOAuthProvider {
    private final String GOOGLE_SUB_KEY = "sub";

    public NXPGoogleOAuth(int providerType) {
        super(providerType, "https://accounts.google.com");
    }

    @Override
    public void fetchUserInfo(@NonNull TokenResponse res) {
        // Without a listener nobody can receive the result, so no network request is made.
        if (resultListener == null) {
            return;
        }

        // A new single-thread executor keeps the blocking HTTP read off the caller's thread;
        // shutdown after submit still lets the queued task run, then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL userInfoEndpoint = new URL(authorizationRequest.configuration.discoveryDoc.getUserinfoEndpoint().toString());
                    urlConnection = (HttpURLConnection) userInfoEndpoint.openConnection();
                    urlConnection.setRequestProperty("Authorization", "Bearer " + res.accessToken);
                    // With redirects off, the bearer token goes only to the discovered endpoint
                    // and is never resent to a redirect target.
                    urlConnection.setInstanceFollowRedirects(false);

                    BufferedSource source = Okio.buffer(Okio.source(urlConnection.getInputStream()));
                    final String userInfoResponse;
                    try {
                        // The whole body is read as UTF-8 text; the inner finally closes the
                        // source even when reading throws.
                        userInfoResponse = source.readString(Charset.forName("UTF-8"));
                    } finally {
                        source.close();
                    }
                    final JsonObject userInfo = NXJsonUtil.fromJsonString(userInfoResponse);

                    // A null parse result is reported as a failure instead of building an identity
                    // with no user ID.
                    if (userInfo == null) {
                        ToyLog.d("Failed to fetch userInfo");
                        onFailure("internal parsing error occurred.");
                        return;
                    }

                    // The ID token, when present, becomes the credential as a char array; without
                    // one the credential is null and only the "sub" value identifies the user.
                    final char[] credential = res.idToken != null ? res.idToken.toCharArray() : null;
                    final String username = NXJsonUtil.getStringFromJsonObject(userInfo, GOOGLE_SUB_KEY);
                    final NXPProviderAuthenticationInfo authenticationInfo = new NXPProviderAuthenticationInfo(providerType, username, credential);

                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener may already be cleared by the time this UI task runs;
                            // clearing it after onSuccess keeps any later delivery from reaching
                            // it.
                            if (resultListener != null) {
                                resultListener.onSuccess(authenticationInfo);
                                resultListener = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    // Malformed URLs, I/O errors, including error HTTP statuses that make
                    // getInputStream throw, and parse errors all end here with one failure
                    // message.
                    ToyLog.d("Exception occurred while fetch userInfo : " + e.toString());
                    onFailure("internal parsing error occurred.");
                } finally {
                    // The connection is disconnected on every path, including the early return
                    // after a null parse.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
        executor.shutdown();
    }

    @NonNull
    @Override
    public String getClientID() {
        return NXPApplicationConfigManager.getInstance().getGoogleClientId();
    }

    @NonNull
    @Override
    public String getSecretID() {
        return "";
    }

    @NonNull
    @Override
    public String getRedirectUrl() {
        String redirectUrl = NXPApplicationConfigManager.getInstance().getGoogleRedirectUrl();
        if (NXStringUtil.isNullOrBlank(redirectUrl)) {
            // A missing or blank configured value gives an empty redirect URL rather than a bare
            // ":/".
            return "";
        }
        // The configured scheme becomes a custom-scheme URI, e.g. "myapp" gives "myapp:/".
        return redirectUrl + ":/";
    }

    @NonNull
    @Override
    public String getTokenEndpoint() {
        return "https://oauth2.googleapis.com/token";
    }
}
