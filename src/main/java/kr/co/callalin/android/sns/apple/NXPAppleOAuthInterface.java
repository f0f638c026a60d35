package kr.co.callalin.android.sns.apple;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Apple sign-in as the Apple provider uses it: the sign-in with its one answer, sign-out, and the
 * stored user id, email and ID token.
 */
public interface NXPAppleOAuthInterface {

    /** The sign-in's answer: the user's data (userId, email, idToken, refreshToken) or the error. */
    interface SignInCallback {
        void onSignIn(@NonNull Bundle data);

        void onFailed(int errorCode, @Nullable String errorMessage);
    }

    void signIn(@NonNull Activity activity, @Nullable SignInCallback signInCallback);

    void signOut();

    boolean isConnected();

    @Nullable
    String getAccessToken();

    @Nullable
    String getEmail();

    @Nullable
    String getUserId();
}
