/*
 * Connects the app's sign-in and OAuth plugin interfaces to LINE Login through the LINE SDK. login
 * launches the LINE login activity and turns its result, delivered through
 * NPActivityResultManager, into a code, message and Bundle of id, token and email; the other SDK
 * requests each run on a new thread. Shared state is the cached access token, which isConnected
 * reads, and the email kept in private shared preferences. Each failed token verification, token
 * read or profile read clears both, and every listener result is posted to the main handler.
 */
package com.callalin.platform.auth.line;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import java.util.Arrays;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;

public class NXPLine extends NPAuthPlugin implements NXPSignIn, NXPOAuth {

    /**
     * Preference file and key that hold the email taken from the ID token at login; getUserInfo
     * reads it back.
     */
    private static final String LINE_OAUTH_PREF_NAME = "nxpLINEPreference";
    private static final String EMAIL_PREF_KEY_NAME = "nxpLINESignInEmailKey";

    public static final String SERVICE_NAME = "line";
    /**
     * Used both to start the login activity and to register its result callback, which ignores
     * other request codes.
     */
    private static final int REQUEST_CODE_SIGN_IN = 94000;

    private final LineApiClient lineApiClient;
    private final SharedPreferences preferences;
    private final String loginChannelId;
    private final NPActivityResultManager activityResultManager = NPActivityResultManager.getInstance();

    /**
     * Volatile because worker threads and the login callback write it while isConnected reads it;
     * a null or blank value means not connected.
     */
    private volatile String currentAccessToken;

    /**
     * Bumped on every clearUserInfo so that a token read before the clear is not cached after it.
     */
    private volatile int userInfoClearCount;

    /**
     * Throws IllegalArgumentException when no LINE login channel id is configured; the same id
     * builds the API client and the login intent.
     */
    public NXPLine(Context context) throws Exception {
        super(context);

        preferences = context.getSharedPreferences(LINE_OAUTH_PREF_NAME, Context.MODE_PRIVATE);
        loginChannelId = NXPApplicationConfigManager.getInstance().getLineLoginChannelId();

        if (NXStringUtil.isNull(loginChannelId)) {
            throw new IllegalArgumentException("LINE Login ChannelId CHECK!");
        }

        ToyLog.it(NXToyIntegrationTestCode.ActivateLine, "NXPLine(Context), LineLoginChannelId:" + loginChannelId);

        lineApiClient = new LineApiClientBuilder(context, loginChannelId).build();
    }

    /**
     * Synchronized so that the counter bump and the token clear stay atomic with getUserInfo's
     * check-and-set, which locks on this same instance. The email is removed with apply, so the
     * write to disk is asynchronous.
     */
    private synchronized void clearUserInfo() {
        userInfoClearCount++;
        currentAccessToken = null;
        preferences.edit().remove(EMAIL_PREF_KEY_NAME).apply();
    }

    /**
     * Every result goes through here, so listeners are called on the main thread even when the
     * work ran on a worker; a null listener is dropped.
     */
    private void dispatchAuthResult(final NPAuthListener listener, final int result, final String resultMessage, final Bundle bundle) {
        NXActivityUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result, resultMessage, bundle);
                }
            }
        });
    }

    private String getEmail() {
        return preferences.getString(EMAIL_PREF_KEY_NAME, null);
    }

    private void setEmail(String email) {
        preferences.edit().putString(EMAIL_PREF_KEY_NAME, email).apply();
    }

    /**
     * LineApiClient calls are synchronous, so each one in this class runs on a fresh thread
     * started here, never on the caller's thread.
     */
    private void startApiWorkerThread(Runnable r) {
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Verifies the token with LINE first, and only then reads, caches and returns the token under
     * KEY_ACCESSTOKEN. A failed verification passes LINE_NOT_CONNECTED through; a failed read
     * clears user info and reports LINE_GET_TOKEN_FAILED.
     */
    @Override
    public void getAccessToken(Context context, final NPAuthListener listener) {

        if (listener == null) {
            ToyLog.d("listener parameter is null");

            return;
        }

        verifyToken(new VerifyTokenResponseCallback() {
            @Override
            public void onSuccess() {
                // Runs on verifyToken's worker thread, so this blocking call stays off the main
                // thread.
                LineApiResponse<LineAccessToken> lineAccessToken = lineApiClient.getCurrentAccessToken();

                if (!lineAccessToken.isSuccess()) {
                    clearUserInfo();

                    String msg = String.format("Failed to get access token. code:%s, error:%s.",
                            lineAccessToken.getResponseCode(), lineAccessToken.getErrorData());
                    dispatchAuthResult(listener, NXToyErrorCode.LINE_GET_TOKEN_FAILED.getCode(), msg, null);

                    return;
                }

                currentAccessToken = lineAccessToken.getResponseData().getTokenString();

                Bundle result = new Bundle();
                result.putString("KEY_ACCESSTOKEN", currentAccessToken);

                dispatchAuthResult(listener, NXToyErrorCode.SUCCESS.getCode(), null, result);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                dispatchAuthResult(listener, code, errorMessage, null);
            }
        });
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeLine.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Friend lists are not supported: a non-null listener is called at once, on the caller's
     * thread, with 90200 and no data.
     */
    public void getFriends(Context context, boolean isLoadAll, final NPAuthFriendsListener listener) {

        if (listener != null) {
            listener.onResult(90200, "not supported", false, null);
        }
    }

    @Override
    public void getUserInfo(Context context, final NPAuthListener listener) {

        if (listener == null) {
            ToyLog.d("listener parameter is null");

            return;
        }

        // The clear counter is read before the worker starts, so a clearUserInfo that runs during
        // the fetch can be detected afterwards.
        final int clearCount = userInfoClearCount;

        startApiWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Both requests are made before either is checked, and a token failure is reported
                // ahead of a profile failure.
                LineApiResponse<LineAccessToken> lineAccessToken = lineApiClient.getCurrentAccessToken();
                LineApiResponse<LineProfile> lineProfile;

                lineProfile = lineApiClient.getProfile();

                if (!lineAccessToken.isSuccess()) {
                    clearUserInfo();

                    String errorMessage = String.format("Failed to get access token. code:%s, error:%s.",
                            lineAccessToken.getResponseCode(), lineAccessToken.getErrorData());
                    dispatchAuthResult(listener, NXToyErrorCode.LINE_GET_TOKEN_FAILED.getCode(), errorMessage, null);

                    return;
                }

                if (!lineProfile.isSuccess()) {
                    clearUserInfo();

                    String errorMessage = String.format("Failed to get profile. code:%s, error:%s.",
                            lineProfile.getResponseCode(), lineProfile.getErrorData());
                    dispatchAuthResult(listener, NXToyErrorCode.LINE_GET_PROFILE_FAILED.getCode(), errorMessage, null);

                    return;
                }

                LineProfile profile = lineProfile.getResponseData();
                String token = lineAccessToken.getResponseData().getTokenString();

                synchronized (NXPLine.this) {
                    // For example, if the count was 3 at the start and logout raised it to 4
                    // before this point, the token is not cached, though it is still returned in
                    // the Bundle below.
                    if (clearCount == userInfoClearCount) {
                        currentAccessToken = token;
                    }
                }

                Bundle result = new Bundle();

                result.putString("KEY_ID", profile.getUserId());
                // Null when no login has stored an email, or after a clear.
                result.putString("KEY_EMAIL", getEmail());
                result.putString("KEY_PERSON_NAME", profile.getDisplayName());
                // Empty string instead of null when the profile has no picture.
                result.putString("KEY_PICTURE_URL", profile.getPictureUrl() != null ? profile.getPictureUrl().toString() : "");
                result.putString("KEY_ACCESSTOKEN", token);

                dispatchAuthResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", result);
            }
        });
    }

    @Override
    public boolean isConnected() {

        // Checks only the cached token, with no network call; isConnect asks LINE instead.
        return NXStringUtil.isNotBlank(currentAccessToken);
    }

    /**
     * Always verifies with LINE and reports SUCCESS or the verification failure code; a null
     * listener is tolerated because dispatchAuthResult drops it.
     */
    public void isConnect(final Context context, final NPAuthListener listener) {
        verifyToken(new VerifyTokenResponseCallback() {
            @Override
            public void onSuccess() {
                dispatchAuthResult(listener, NXToyErrorCode.SUCCESS.getCode(), null, null);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                dispatchAuthResult(listener, code, errorMessage, null);
            }
        });
    }

    /**
     * Registers the result callback before starting the login activity so the result comes back
     * through NPActivityResultManager. The email scope is requested because the email is read from
     * the ID token.
     */
    @Override
    public void login(Activity activity, final NPAuthListener listener) {

        activityResultManager.registerActivityResultCallback(REQUEST_CODE_SIGN_IN, (requestCode, resultCode, data) -> {

                if (requestCode != REQUEST_CODE_SIGN_IN) {
                    return;
                }

                NXToyResult result = new NXToyResult();
                Bundle extraInfo = null;

                // Any result code other than RESULT_OK becomes 90202 with "Illegal response."; the
                // LINE response code is read only from intents that come back OK.
                if (resultCode == Activity.RESULT_OK) {
                    LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
                    LineApiResponseCode code = loginResult.getResponseCode();

                    switch (code) {
                        case SUCCESS:
                            LineCredential credential = loginResult.getLineCredential();
                            LineProfile userProfile = loginResult.getLineProfile();
                            LineIdToken lineIdToken = loginResult.getLineIdToken();

                            // A SUCCESS that lacks the credential, profile or ID token is reported
                            // as LINE_UNKNOWN_ERROR with no Bundle.
                            if (credential == null || userProfile == null || lineIdToken == null) {
                                result.errorCode = NXToyErrorCode.LINE_UNKNOWN_ERROR.getCode();
                                result.errorDetail = "LINE Login failed due to internal error in LINE SDK.";

                                ToyLog.e(String.format("LINE Login Result UNKNOWN ERROR : code:%s, credential:%s, profile:%s, lineIdToken:%s",
                                        code, credential, userProfile, lineIdToken));

                                break;
                            }

                            // Caching the token and storing the email lets isConnected and
                            // getUserInfo reflect this login.
                            currentAccessToken = credential.getAccessToken().getTokenString();
                            String email = lineIdToken.getEmail();

                            setEmail(email);

                            extraInfo = new Bundle();

                            extraInfo.putString("KEY_ID", userProfile.getUserId());
                            extraInfo.putString("KEY_ACCESSTOKEN", currentAccessToken);
                            extraInfo.putString("KEY_EMAIL", email);

                            break;
                        case NETWORK_ERROR:
                            LineApiError lineApiError = loginResult.getErrorData();

                            result.errorCode = NXToyErrorCode.LINE_NETWORK_ERROR.getCode();
                            result.errorDetail = "LINE Login failed due to network error.";

                            ToyLog.e(String.format("LINE Login Result NETWORK ERROR : code:%s, error:%s", code, lineApiError));

                            break;
                        case CANCEL:
                        // Agent errors are reported with the same code as a user cancel.
                        case AUTHENTICATION_AGENT_ERROR:
                            LineApiError lineCancelError = loginResult.getErrorData();

                            result.errorCode = NXToyErrorCode.LINE_LOGIN_USER_CANCELED.getCode();
                            result.errorDetail = String.format("LINE Login canceled by user. code:%s, error:%s.", code, lineCancelError);

                            break;
                        default:
                            LineApiError lineError = loginResult.getErrorData();

                            result.errorCode = NXToyErrorCode.LINE_LOGIN_FAILED.getCode();
                            result.errorDetail = String.format("LINE Login failed. code:%s, error:%s.", code, lineError);

                            ToyLog.e(String.format("LINE Login Result FAILED ERROR : code:%s, error:%s", code, lineError));
                    }
                } else {
                    result.errorCode = 90202;
                    result.errorDetail = "Illegal response.";
                }

                // extraInfo is non-null only on the complete SUCCESS path; login failures do not
                // clear the cached user info.
                dispatchAuthResult(listener, result.errorCode, result.errorDetail, extraInfo);
        });

        Intent lineLoginIntent = LineLoginApi.getLoginIntent(
                activity.getApplicationContext(),
                loginChannelId,
                new LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.OPENID_CONNECT, Scope.PROFILE, Scope.OC_EMAIL))
                        .build());

        activity.startActivityForResult(lineLoginIntent, REQUEST_CODE_SIGN_IN);
    }

    /**
     * The SDK logout response is not checked, so the local token and email are cleared in every
     * case and a non-null listener always gets SUCCESS.
     */
    @Override
    public void logout(Context context, final NPAuthListener listener) {

        startApiWorkerThread(new Runnable() {
            @Override
            public void run() {
                lineApiClient.logout();

                clearUserInfo();

                if (listener != null) {
                    dispatchAuthResult(listener, NXToyErrorCode.SUCCESS.getCode(), null, null);
                }
            }
        });
    }

    @Override
    public void refreshAccessToken(Context context, NXPOAuth.RefreshAccessTokenCallback callback) {
        getAccessToken(context, (code, errorMessage, bundle) -> {
            if (code != NXToyErrorCode.SUCCESS.getCode()) {
                callback.onFailure(code, errorMessage, errorMessage);
                return;
            }

            callback.onSuccess(bundle.getString("KEY_ACCESSTOKEN", ""));
        });
    }

    @Override
    public void signIn(Activity activity, NXPProviderAuthenticationListener signInListener) {
        login(activity, (code, errorMessage, bundle) -> {
            if (code != NXToyErrorCode.SUCCESS.getCode()) {
                signInListener.onFailure(new NXPAuthError(code, errorMessage, errorMessage));
                return;
            }

            String id = bundle.getString("KEY_ID");
            String accessToken = bundle.getString("KEY_ACCESSTOKEN", "");
            String email = bundle.getString("KEY_EMAIL");

            ToyLog.d("line id:" + id + " , pw:pw , email:" + NXStringUtil.getMaskedEmail(email));

            signInListener.onSuccess(
                    new NXPProviderAuthenticationInfo(
                            NXToyLoginType.LoginTypeLine.getValue(),
                            id,
                            accessToken.toCharArray(),
                            email
                    )
            );
        });
    }

    /**
     * The callback runs on the worker thread, not the main thread, so callers that need the main
     * thread must post, as dispatchAuthResult does. A failure reports LINE_NOT_CONNECTED with the
     * SDK's response code and error.
     */
    public void verifyToken(final VerifyTokenResponseCallback callback) {
        startApiWorkerThread(new Runnable() {
            @Override
            public void run() {
                LineApiResponse apiResponse = lineApiClient.verifyToken();
                if (apiResponse.isSuccess()) {
                    callback.onSuccess();
                } else {
                    // 에러발생시 로컬 AccessToken을 삭제한다.
                    clearUserInfo();

                    String errorMessage = String.format("Line is not connected. Failed to verify token. code:%s, error:%s.",
                            apiResponse.getResponseCode(), apiResponse.getErrorData());
                    callback.onFailure(NXToyErrorCode.LINE_NOT_CONNECTED.getCode(), errorMessage);
                }
            }
        });
    }

    /**
     * Both methods are invoked on verifyToken's worker thread.
     */
    public interface VerifyTokenResponseCallback {

        void onSuccess();

        void onFailure(int code, String errorMessage);
    }
}
