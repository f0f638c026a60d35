/*
 * Supplies the Facebook token endpoint, client ID and redirect URL to the shared OAuth provider
 * base class, and after a token response exchanges the access token for the Graph API
 * token_for_business value. fetchUserInfo uses the inherited resultListener, currentActivity and
 * providerType fields: success is delivered on the UI thread and clears resultListener, while
 * parsing or network errors are reported through onFailure.
 */
package com.callalin.platform.ui.auth.provider.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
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

public class NXPFacebookOAuth extends NXPOAuthProvider {

    public NXPFacebookOAuth(int providerType) {
        super(providerType, "https://www.facebook.com/");
    }

    @Override
    public void fetchUserInfo(@NonNull TokenResponse tokenResponse) {
        // With no listener there is nobody to report to, so the network request is skipped
        // entirely.
        if (resultListener == null) {
            return;
        }

        // A new single-thread executor per call keeps the blocking HTTP read off the caller's
        // thread; the shutdown after submit lets that thread end once the one task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlString = String.format("https://graph.facebook.com/v2.11/me?fields=token_for_business&access_token=%s", tokenResponse.accessToken);

                    URL url = new URL(urlString);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setInstanceFollowRedirects(false);

                    String userInfoJson;
                    // The stream is closed by try-with-resources and the finally disconnects even
                    // when reading throws; an HTTP error status makes getInputStream throw, which
                    // lands in the catch below.
                    try (BufferedSource source = Okio.buffer(Okio.source(conn.getInputStream()))) {
                        userInfoJson = source.readString(Charset.forName("UTF-8"));
                    } finally {
                        conn.disconnect();
                    }

                    JsonObject userInfos = NXJsonUtil.fromJsonString(userInfoJson);

                    if (userInfos == null) {
                        ToyLog.d("Failed to fetch userInfo");
                        onFailure("internal parsing error occurred.");
                        return;
                    }

                    // A response without token_for_business makes get return null, so getAsString
                    // throws and the catch reports a failure; the value is stored as the ID token.
                    String idToken = userInfos.get("token_for_business").getAsString();
                    final NXPProviderAuthenticationInfo authenticationInfo = new NXPProviderAuthenticationInfo(providerType, tokenResponse.accessToken, null, null, idToken);

                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the listener may have been
                            // cleared between posting and running.
                            if (resultListener != null) {
                                resultListener.onSuccess(authenticationInfo);
                                resultListener = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    ToyLog.d("Exception occurred while fetch userInfo : " + e.toString());
                    onFailure("internal parsing error occurred.");
                    return;
                }
            }
        });
        executor.shutdown();
    }

    @NonNull
    @Override
    public String getTokenEndpoint() {
        return "https://graph.facebook.com/oauth/access_token";
    }

    @NonNull
    @Override
    public String getClientID() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        ApplicationInfo ai = null;
        try {
            // A NameNotFoundException falls through to the empty string below, which keeps the
            // @NonNull contract.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String result = ai.metaData.getString("com.facebook.sdk.ApplicationId");

            return result;

        } catch (PackageManager.NameNotFoundException e) {
            ToyLog.d("failed Get Facebook AppID. exception:" + e);
        }


        return "";
    }

    @NonNull
    @Override
    public String getSecretID() {
        return "";  // Facebook 로그인을 위한 secret ID는 따로 없다.
    }

    @NonNull
    @Override
    public String getRedirectUrl() {
        String applicationId = NXPApplicationConfigManager.getInstance().getClientId();
        // For example, a Bolt server URL of "<server>" and client id "abc" give
        // "<server>/auth/callback/facebook/v2/abc.nx".
        return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt) + "/auth/callback/facebook/v2/" + applicationId + ".nx";
    }
}
