/*
 * Runs an Apple ID sign-in inside a web dialog and keeps the result in private shared preferences.
 * signIn builds the URL from the app config, opens the dialog and registers two custom-scheme
 * handlers. Reaching the complete scheme leads to token parsing, storage and onSignIn; the fail
 * scheme or closing the dialog leads to onFailed. A non-null dialog blocks a second sign-in, and
 * each dispatch takes and clears the callback under the lock, so a pending callback is answered at
 * most once. The getters and isConnected read the stored values until signOut removes them.
 */
package kr.co.callalin.android.sns.apple;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

import org.json.JSONObject;

public class NXPAppleWebOAuth implements NXPAppleOAuthInterface {
    /**
     * Guards the read-and-clear of signInCallback and appleSignInWebDialog, so results arriving
     * from several paths report once and dismiss once.
     */
    private final Object lock = new Object();

    private final NXToyLocaleManager localeManager;
    private final SharedPreferences preferences;
    /**
     * Non-null while a sign-in dialog is open; signIn rejects a new sign-in while it is set.
     */
    private NXPWebDialog appleSignInWebDialog;
    /**
     * Callback of the pending sign-in, cleared as soon as any result is dispatched.
     */
    private SignInCallback signInCallback;

    /**
     * Registered in signIn as the keys of the success and failure scheme actions.
     */
    private static final String APPLE_SIGN_IN_COMPLETE_SCHEME = "nexon://apple-sign-in/complete";
    private static final String APPLE_SIGN_IN_FAIL_SCHEME = "nexon://apple-sign-in/fail";
    /**
     * The three %s take, in order, the Bolt server URL, the client id and the URL-encoded app id.
     */
    private static final String APPLE_SIGN_IN_WEB_URL = "%s/page/appleid/login/%s.nx?bundleid=%s";
    /**
     * Error value from the fail scheme that maps to the user-cancelled code rather than a server
     * error.
     */
    private static final String APPLE_SIGN_IN_USER_CANCELLED_MESSAGE = "user_cancelled_authorize";
    private static final String APPLE_OAUTH_PREF_NAME = "nxpAppleSignInOAuthPreference";
    private static final String USER_ID_PREF_KEY_NAME = "nxpAppleSignInUserIdKey";
    private static final String ID_TOKEN_PREF_KEY_NAME = "nxpAppleSignInIdTokenKey";

    /**
     * Bundle keys under which onSignIn receives the results; visible within the package.
     */
    final static String KEY_USERID = "userId";
    final static String KEY_ID_EMAIL = "email";
    final static String KEY_ID_REFRESH_TOKEN = "refreshToken";
    final static String KEY_ID_TOKEN = "idToken";

    private static final String EMAIL_PREF_KEY_NAME = "nxpAppleSignInEmailKey";

    public NXPAppleWebOAuth(@NonNull Context context) {
        preferences = context.getSharedPreferences(APPLE_OAUTH_PREF_NAME, Context.MODE_PRIVATE);
        localeManager = NXToyLocaleManager.getInstance(context);
    }

    @Override
    public void signIn(@NonNull Activity activity, @Nullable SignInCallback signInCallback) {
        // The new caller gets an already-in-progress failure directly, and the pending callback
        // stays untouched.
        if (appleSignInWebDialog != null) {
            if (signInCallback != null) {
                signInCallback.onFailed(NXToyErrorCode.APPLE_AUTH_ALREADY_IN_PROGRESS.getCode(),
                        localeManager.getString(R.string.npres_auth_apple_sign_in_already_in_progress));
            }
            return;
        }
        // Stored before the URL check so the internal-error failure below reaches this callback
        // through dispatchFailResult.
        this.signInCallback = signInCallback;

        String url = getSignInUrl();
        // getSignInUrl returns null when encoding the app id fails.
        if (NXStringUtil.isNullOrEmpty(url)) {
            dispatchFailResult(NXToyErrorCode.APPLE_AUTH_INTERNAL_ERROR.getCode(),
                    localeManager.getString(R.string.npres_auth_apple_internal_logic_error));
            return;
        }

        NXPWebInfo webInfo = new NXPWebInfo(url);
        webInfo.setTitle(localeManager.getString(R.string.npres_auth_sign_in_with_apple_webview_title));
        webInfo.addSchemeAction(APPLE_SIGN_IN_COMPLETE_SCHEME, createSchemeActionForSucceed());
        webInfo.addSchemeAction(APPLE_SIGN_IN_FAIL_SCHEME, createSchemeActionForFail());

        appleSignInWebDialog = NXPWebDialog.newInstance(activity, webInfo, true);
        // Closing counts as a user cancel; if a scheme result already came in, the callback is
        // cleared and nothing is reported twice.
        appleSignInWebDialog.setCloseListener(result -> {
            dispatchFailResult(NXToyErrorCode.APPLE_AUTH_USER_CANCELED.getCode(), "user canceled");
            appleSignInWebDialog = null;
        });
        appleSignInWebDialog.showDialog(activity, "NXPWebDialog");
    }

    @Override
    public void signOut() {
        // Removes the three stored values; apply updates the in-memory preferences at once, so
        // isConnected reads false right after.
        preferences.edit()
                .remove(USER_ID_PREF_KEY_NAME)
                .remove(ID_TOKEN_PREF_KEY_NAME)
                .remove(EMAIL_PREF_KEY_NAME)
                .apply();
    }

    @Override
    public boolean isConnected() {
        // Only the presence of a non-empty stored id token decides this.
        return NXStringUtil.isNotEmpty(getAccessToken());
    }

    @Nullable
    @Override
    public String getAccessToken() {
        // The access token returned is the stored id token, or null when no sign-in has been
        // saved.
        return preferences.getString(ID_TOKEN_PREF_KEY_NAME, null);
    }


    @Override
    public String getEmail() {
        return preferences.getString(EMAIL_PREF_KEY_NAME, null);
    }

    @Nullable
    @Override
    public String getUserId() {
        return preferences.getString(USER_ID_PREF_KEY_NAME, null);
    }

    private NXPWebSchemeActionListener createSchemeActionForSucceed() {
        return (url, queryString) -> {
            ToyLog.dd("queryString received");
            // The token parameter holds JSON carrying id_token and refresh_token.
            Map<String, String> queryParam = NXStringUtil.parseQueryString(queryString);
            String userId = null;
            String idToken = null;
            String email = null;
            String refreshToken = null;
            try {
                JSONObject idTokenInfo = new JSONObject(NXStringUtil.getOrEmpty(queryParam.get("token")));
                // getString throws when a key is absent, which lands in the catch with the
                // remaining values still null.
                idToken = idTokenInfo.getString("id_token");
                refreshToken = idTokenInfo.getString("refresh_token");

                JSONObject userEncodedJS = parseUserJson(idToken);
                if (userEncodedJS != null) {
                    // A missing sub becomes empty and fails the check below; a missing email stays
                    // empty and is allowed.
                    userId = userEncodedJS.optString("sub", "");
                    email = userEncodedJS.optString("email", "");
                }
            } catch (Exception e) {
                ToyLog.e("appleOAuth queryString parse exception. message:" + e.getMessage());
            }

            // User id, id token and refresh token are required; email is not.
            if (NXStringUtil.isNullOrEmpty(userId)
                    || NXStringUtil.isNullOrEmpty(idToken)
                    || NXStringUtil.isNullOrEmpty(refreshToken)) {
                dispatchFailResult(NXToyErrorCode.APPLE_AUTH_PARSE_ERROR.getCode(),
                        localeManager.getString(R.string.npres_auth_apple_server_response_data_parsing_failed));
                dismissSignInWebDialog();
                return;
            }
            // The refresh token is not stored; only the caller receives it, in the bundle.
            preferences.edit()
                    .putString(USER_ID_PREF_KEY_NAME, userId)
                    .putString(ID_TOKEN_PREF_KEY_NAME, idToken)
                    .putString(EMAIL_PREF_KEY_NAME, email)
                    .apply();

            Bundle data = new Bundle();
            data.putString(KEY_USERID, userId);
            data.putString(KEY_ID_EMAIL, email);
            data.putString(KEY_ID_REFRESH_TOKEN, refreshToken);
            data.putString(KEY_ID_TOKEN, idToken);

            // Dispatching before dismissing means a close listener fired by the dismiss finds the
            // callback already cleared.
            dispatchSignInResult(data);
            dismissSignInWebDialog();
        };
    }

    private NXPWebSchemeActionListener createSchemeActionForFail() {
        return (url, queryString) -> {
            Map<String, String> queryParam = NXStringUtil.parseQueryString(queryString);
            // An absent or empty error falls back to the localized parse-failure message.
            String errorMessage = queryParam.get("error");
            if (NXStringUtil.isNullOrEmpty(errorMessage)) {
                errorMessage = localeManager.getString(R.string.npres_auth_apple_server_response_data_parsing_failed);
            }
            // Only the exact user_cancelled_authorize value gives the cancel code; any other text,
            // including the fallback, is reported as a server error with that text.
            dispatchFailResult(APPLE_SIGN_IN_USER_CANCELLED_MESSAGE.equals(errorMessage)
                            ? NXToyErrorCode.APPLE_AUTH_USER_CANCELED.getCode()
                            : NXToyErrorCode.APPLE_AUTH_SERVER_ERROR.getCode(),
                    errorMessage);
            dismissSignInWebDialog();
        };
    }

    @Nullable
    private String getSignInUrl() {
        NXPApplicationConfigManager applicationConfigManager = NXPApplicationConfigManager.getInstance();
        NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        String encodedAppId = null;
        try {
            // Only the app id is URL-encoded; the server URL and client id are inserted as they
            // are.
            encodedAppId = URLEncoder.encode(preferenceController.getAppId(), "UTF-8");
            return String.format(APPLE_SIGN_IN_WEB_URL,
                    applicationConfigManager.getServerURL(NXPApplicationConfigInterface.ServerType.Bolt),
                    applicationConfigManager.getClientId(),
                    encodedAppId);
        } catch (UnsupportedEncodingException e) {
            ToyLog.e("appleSignIn getSignInUrl exception", "error", e.toString());
            return null;
        }
    }

    @Nullable
    private JSONObject parseUserJson(@Nullable String idToken) {
        if (NXStringUtil.isNullOrEmpty(idToken)) {
            return null;
        }
        try {
            // the id token is a JWT; its second part holds the base64-encoded user claims
            String[] idTokenSet = idToken.split("\\.");
            // Fewer than two dot-separated parts means there is no claims segment.
            if (idTokenSet.length < 2) {
                ToyLog.e("appleSignIn encodedUser parse failed", "error", "idTokenSet is invalid");
                return null;
            }

            // Any decode or JSON error is logged and returns null, leaving userId null so the
            // success handler reports a parse error.
            return new JSONObject(NXStringUtil.base64DecodeStr(idTokenSet[1]));
        } catch (Exception e) {
            ToyLog.e("appleSignIn encodedUser parse failed", "error", e.toString());
            return null;
        }
    }

    private void dismissSignInWebDialog() {
        synchronized (lock) {
            // The field is cleared before dismissing, so a later signIn can start and a repeated
            // call dismisses nothing.
            NXPWebDialog dialog = appleSignInWebDialog;
            appleSignInWebDialog = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void dispatchSignInResult(Bundle data) {
        synchronized (lock) {
            // Take-and-clear under the lock: whichever result arrives first reports; later ones
            // find null. The callback runs while the lock is held.
            SignInCallback callback = signInCallback;
            signInCallback = null;
            if (callback != null) {
                callback.onSignIn(data);
            }
        }
    }

    private void dispatchFailResult(int errorCode, String errorMessage) {
        synchronized (lock) {
            // Same take-and-clear as dispatchSignInResult, so a success and a failure can never
            // both reach one callback.
            SignInCallback callback = signInCallback;
            signInCallback = null;
            if (callback != null) {
                callback.onFailed(errorCode, errorMessage);
            }
        }
    }
}
