package com.callalin.platform.ui.auth.oauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.callalin.mdev.android.activity.NPActivityResultManager;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientSecretPost;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.ConnectionBuilder;

/**
 * A sign-in through an OpenID issuer's web page (AppAuth): the issuer's discovery document, the
 * authorization page in the browser for a code, the code exchanged at the provider's token
 * endpoint, then the provider's own user info call (fetchUserInfo) reports the user. Every failure
 * reaches the listener's onFailure with its text. The system property {@value #ISSUER_URL_PROPERTY}
 * replaces every issuer's address (a stand-in issuer).
 */
public abstract class NXPOAuthProvider {
    public static final String ISSUER_URL_PROPERTY = "toy.oauth.issuer.url";
    public static final int REQUEST_CODE_AUTHORIZATION = 20701;

    public interface OAuthResultListener {
        void onFailure(@NonNull String errorMessage);

        void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo);
    }

    protected final int providerType;
    private final String issuer;
    @Nullable
    protected OAuthResultListener resultListener;
    protected Activity currentActivity;
    protected AuthorizationRequest authorizationRequest;

    /** Plain connections: the issuer's https address, or the stand-in's http one. */
    private static final ConnectionBuilder CONNECTION_BUILDER = uri -> (HttpURLConnection) new URL(uri.toString()).openConnection();

    protected NXPOAuthProvider(int providerType, @NonNull String issuer) {
        this.providerType = providerType;
        this.issuer = issuer;
    }

    public abstract void fetchUserInfo(@NonNull TokenResponse tokenResponse);

    @NonNull
    public abstract String getTokenEndpoint();

    @NonNull
    public abstract String getClientID();

    @NonNull
    public abstract String getSecretID();

    @NonNull
    public abstract String getRedirectUrl();

    public int getProviderType() {
        return providerType;
    }

    @NonNull
    private Uri issuerUri() {
        String override = System.getProperty(ISSUER_URL_PROPERTY);
        return Uri.parse(NXStringUtil.isNullOrEmpty(override) ? issuer : override);
    }

    public void performAuthorizationRequest(@NonNull Activity activity, @NonNull OAuthResultListener listener) {
        this.currentActivity = activity;
        this.resultListener = listener;
        Uri discovery = issuerUri().buildUpon().appendPath(AuthorizationServiceConfiguration.WELL_KNOWN_PATH)
                .appendPath(AuthorizationServiceConfiguration.OPENID_CONFIGURATION_RESOURCE).build();
        AuthorizationServiceConfiguration.fetchFromUrl(discovery, (configuration, exception) -> {
            if (configuration == null) {
                onFailure(errorText(exception, "discovery failed"));
                return;
            }
            try {
                authorizationRequest = new AuthorizationRequest.Builder(configuration, getClientID(), ResponseTypeValues.CODE,
                        Uri.parse(getRedirectUrl())).setScope("openid").build();
            } catch (RuntimeException e) {
                // A client id or redirect URL missing from the app's meta-data.
                onFailure("invalid configuration: " + e.getMessage());
                return;
            }
            startAuthorization();
        }, CONNECTION_BUILDER);
    }

    private void startAuthorization() {
        Activity activity = currentActivity;
        AuthorizationService service = new AuthorizationService(activity);
        Intent intent;
        try {
            intent = service.getAuthorizationRequestIntent(authorizationRequest);
        } catch (android.content.ActivityNotFoundException e) {
            service.dispose();
            onFailure("no browser to sign in with");
            return;
        }
        NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_CODE_AUTHORIZATION,
                (requestCode, resultCode, data) -> onAuthorizationResult(service, data));
        activity.startActivityForResult(intent, REQUEST_CODE_AUTHORIZATION);
    }

    private void onAuthorizationResult(@NonNull AuthorizationService service, @Nullable Intent data) {
        AuthorizationResponse response = data == null ? null : AuthorizationResponse.fromIntent(data);
        AuthorizationException exception = data == null ? null : AuthorizationException.fromIntent(data);
        if (response == null) {
            service.dispose();
            onFailure(errorText(exception, "user canceled"));
            return;
        }
        // The token endpoint is the provider's own, whatever the discovery document says.
        AuthorizationServiceConfiguration tokenConfiguration = new AuthorizationServiceConfiguration(
                authorizationRequest.configuration.authorizationEndpoint, Uri.parse(getTokenEndpoint()));
        TokenRequest tokenRequest = new TokenRequest.Builder(tokenConfiguration, getClientID())
                .setGrantType(net.openid.appauth.GrantTypeValues.AUTHORIZATION_CODE)
                .setRedirectUri(authorizationRequest.redirectUri)
                .setAuthorizationCode(response.authorizationCode)
                .setCodeVerifier(authorizationRequest.codeVerifier)
                .build();
        String secret = getSecretID();
        service.performTokenRequest(tokenRequest,
                secret.isEmpty() ? NoClientAuthentication.INSTANCE : new ClientSecretPost(secret),
                (tokenResponse, tokenException) -> {
                    service.dispose();
                    if (tokenResponse == null) {
                        onFailure(errorText(tokenException, "token exchange failed"));
                        return;
                    }
                    fetchUserInfo(tokenResponse);
                });
    }

    @NonNull
    private static String errorText(@Nullable AuthorizationException exception, @NonNull String fallback) {
        if (exception == null) {
            return fallback;
        }
        String text = exception.errorDescription != null ? exception.errorDescription : exception.error;
        return text != null ? text : fallback;
    }

    /** Reports the failure once, on the UI thread. */
    protected void onFailure(@NonNull final String errorMessage) {
        ToyLog.d("OAuth sign-in failed: " + errorMessage);
        Activity activity = currentActivity;
        Runnable report = () -> {
            OAuthResultListener listener = resultListener;
            resultListener = null;
            if (listener != null) {
                listener.onFailure(errorMessage);
            }
        };
        if (activity != null) {
            activity.runOnUiThread(report);
        } else {
            report.run();
        }
    }
}
