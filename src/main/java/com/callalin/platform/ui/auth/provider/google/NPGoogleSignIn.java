/*
 * Wraps Google Sign-In on a GoogleApiClient for two caller styles: the NPAuthPlugin methods
 * (login, logout, getAccessToken, getUserInfo, isConnect), which report an int code, a message and
 * a Bundle, and NXPSignIn.signIn, which turns that Bundle into an NXPProviderAuthenticationInfo.
 * The constructor builds the sign-in options and starts connecting the single client that all
 * methods share. The silent-sign-in methods need that client already connected and otherwise
 * report GOOGLE_NOT_CONNECTED at once. Interactive login registers an activity-result callback
 * under RC_SIGN_IN before launching the sign-in intent, and handleSignInResult writes the KEY_*
 * bundle that onSignInCallback later reads.
 */
package com.callalin.platform.ui.auth.provider.google;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;

public class NPGoogleSignIn extends NPAuthPlugin implements GoogleApiClient.ConnectionCallbacks, NXPSignIn {
    public static final String SERVICE_NAME = "google";
    /**
     * Request code handed to the Play services error dialog in showGoogleErrorDialog.
     */
    public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9001;
    /**
     * Request code of the sign-in activity; login both registers its result callback and filters
     * results by it.
     */
    public static final int RC_SIGN_IN = 9010;
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    /**
     * Built and connected once in the constructor; every silent call and logout first checks its
     * isConnected state.
     */
    private final GoogleApiClient mGoogleApiClient;

    /**
     * Public entry used by signIn's lambda to route a plugin-style result into an
     * NXPProviderAuthenticationListener.
     */
    public static void signInCallback(NXPProviderAuthenticationListener mNxpProviderResultListener, final int code, String resultMessage, final Bundle data) {
        onSignInCallback(mNxpProviderResultListener, code, resultMessage, data);
    }

    public NPGoogleSignIn(Context context) {
        super(context);

        String serverWebClientId = null;
        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // A missing meta-data bundle or key leaves the id null, which later skips requesting
            // an ID token.
            serverWebClientId = bundle != null ? bundle.getString("com.google.oauth.server_web_client_id") : null;
            String log = "NPGoogleSignIn(), serverWebClientId:" + serverWebClientId;
            ToyLog.it(NXToyIntegrationTestCode.ActivateGoogleSignIn, log);
        } catch (PackageManager.NameNotFoundException e) {
            ToyLog.e("Google server web clientID CHECK! " + e.getMessage());
        }

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile();

        // Without a server client id no ID token is requested, so getIdToken returns null and the
        // result bundles carry the placeholder "GoogleSignIn_Token" instead.
        if (NXStringUtil.isNotEmpty(serverWebClientId)) {
            builder.requestIdToken(serverWebClientId);
        }

        GoogleSignInOptions mGoogleSignInOptions = builder.build();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions)
                .build();

        // connect runs asynchronously, so until it completes isConnected is false and calls made
        // right after construction get GOOGLE_NOT_CONNECTED.
        mGoogleApiClient.connect();
    }

    /**
     * Connection state is read by polling isConnected, so these callbacks need no action.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void getAccessToken(final Context context, final NPAuthListener listener) {
        if (mGoogleApiClient.isConnected()) {
            // silentSignIn reuses the cached sign-in without UI; on success the account is
            // converted by handleSignInResult, including KEY_SNS_NAME.
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    if (googleSignInResult.isSuccess()) {
                        ToyLog.d("isSuccess");
                        handleSignInResult(googleSignInResult, listener);
                    } else {
                        ToyLog.d("isFailed");
                        // TODO : error code and reason
                        listener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), "silent login failed", null);
                    }
                }
            });
        } else {
            listener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), "api client not connected", null);
        }
    }

    @Override
    public void getFriends(Context context, boolean isUI, NPAuthFriendsListener listener) {
        // Friends are not supported; the listener always receives the fixed code 90200, false and
        // no data.
        listener.onResult(90200, "not support", false, null);
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeGoogle.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void getUserInfo(Context context, final NPAuthListener listener) {
        if (mGoogleApiClient.isConnected()) {
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    if (googleSignInResult.isSuccess()) {
                        GoogleSignInAccount acct = googleSignInResult.getSignInAccount();
                        ToyLog.dd("Google signIn was succeed. account id is " + acct.getId());

                        Bundle extra = new Bundle();
                        extra.putString("KEY_ID", acct.getId());
                        extra.putString("KEY_ACCOUNTNAME", acct.getDisplayName());
                        extra.putString("KEY_EMAIL", acct.getEmail());
                        extra.putString("KEY_PERSON_NAME", acct.getDisplayName());
                        // The photo URL can be null, in which case an empty string is stored.
                        extra.putString("KEY_PICTURE_URL", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
                        GoogleSignInAccount signInAccount = googleSignInResult.getSignInAccount();
                        // Unlike handleSignInResult, this bundle adds KEY_ACCOUNTNAME and
                        // KEY_PICTURE_URL but no KEY_SNS_NAME; a missing ID token is replaced by
                        // the placeholder.
                        extra.putString("KEY_ACCESSTOKEN", null != signInAccount &&
                                NXStringUtil.isNotNull(signInAccount.getIdToken()) ? signInAccount.getIdToken() : "GoogleSignIn_Token");
                        listener.onResult(0, "", extra);
                    } else {
                        // TODO : error code and reason
                        listener.onResult(NXToyErrorCode.GOOGLE_GET_PERSON_FAILED.getCode(), "silent login failed", null);
                    }
                }
            });
        } else {
            listener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), "api client not connected", null);
        }
    }

    /**
     * Returns the Play services status unchanged, so 0 means available; a dialog is shown only
     * when the error is user-resolvable and isShowError is true.
     */
    public static int isAvailable(Activity activity, boolean isShowError) {
        GoogleApiAvailability mApiAvailability = GoogleApiAvailability.getInstance();
        int status = mApiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (mApiAvailability.isUserResolvableError(status)) {
            if (isShowError) showGoogleErrorDialog(activity, status);
        }
        return status;
    }

    private static void onSignInCallback(NXPProviderAuthenticationListener mNxpProviderResultListener, int code, String resultMessage, Bundle data) {

        // Reads the keys written by handleSignInResult; the access token defaults to "" so
        // toCharArray never receives null.
        if (code == NXToyErrorCode.SUCCESS.getCode()) {
            String id = data.getString("KEY_ID");
            String accesstoken = data.getString("KEY_ACCESSTOKEN", "");

            String email = data.getString("KEY_EMAIL");
            String name = data.getString("KEY_PERSON_NAME");

            // The email is masked before logging.
            ToyLog.d("google id:" + id + " , pw:" + "pw" + " ,email:" + NXStringUtil.getMaskedEmail(email));

            NXPProviderAuthenticationInfo nxProviderAuthenticationInfo = new NXPProviderAuthenticationInfo(NXToyLoginType.LoginTypeGoogle.getValue(), id, accesstoken.toCharArray(), email);
            // The UpdateBuilder copies the just-built info and adds the display name.
            nxProviderAuthenticationInfo = new NXPProviderAuthenticationInfo.UpdateBuilder(nxProviderAuthenticationInfo).setName(name).build();
            mNxpProviderResultListener.onSuccess(nxProviderAuthenticationInfo);


        } else {
            // The original code and message are passed through unchanged to the failure callback.
            mNxpProviderResultListener.onFailure(new NXPAuthError(code, resultMessage, ""));
        }
    }

    public static void showGoogleErrorDialog(final Activity activity, final int status) {
        // The error dialog is created and shown on the UI thread, so this can be called from a
        // background callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleApiAvailability mApiAvailability = GoogleApiAvailability.getInstance();
                Dialog dialog = mApiAvailability.getErrorDialog(activity, status, REQUEST_PLAY_SERVICES_RESOLUTION);
                dialog.show();
            }
        });
    }

    public void handleSignInResult(GoogleSignInResult result, NPAuthListener listener) {
        ToyLog.d("Handle google SignIn. handleSignInResult:" + result.toString());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            Bundle extra = new Bundle();
            extra.putString("KEY_ID", acct.getId());
            extra.putString("KEY_SNS_NAME", SERVICE_NAME);
            extra.putString("KEY_ACCESSTOKEN",
                    null != acct.getIdToken() ? acct.getIdToken() : "GoogleSignIn_Token");
            extra.putString("KEY_EMAIL", acct.getEmail());
            extra.putString("KEY_PERSON_NAME", acct.getDisplayName());

            if (listener != null) listener.onResult(0, "", extra);
        } else {
            // A failed result forwards the Google status code, with a null status message replaced
            // by an empty string; a null listener is tolerated in both branches.
            if (listener != null)
                listener.onResult(result.getStatus().getStatusCode(), NXStringUtil.getOrEmpty(result.getStatus().getStatusMessage()), null);
        }
    }

    @Override
    public void isConnect(Context context, final NPAuthListener listener) {
        // Reports only whether silent sign-in succeeds, with code 0 and no bundle, without
        // returning account data.
        if (mGoogleApiClient.isConnected()) {
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    if (googleSignInResult.isSuccess()) {
                        ToyLog.d("isSuccess");
                        listener.onResult(0, "", null);
                    } else {
                        ToyLog.d("isFailed");
                        // TODO : error code and reason
                        listener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), "silent login failed", null);
                    }
                }
            });
        } else {
            listener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), "api client not connected", null);
        }
    }

    @Override
    public boolean isConnected() {
        // Reflects only the client connection, not whether a user is signed in; isConnect checks
        // the sign-in.
        if (mGoogleApiClient.isConnected())
            return true;
        else
            return false;
    }

    @Override
    public void login(Activity activity, final NPAuthListener listener) {
        // The callback is registered before startActivityForResult so the result cannot arrive
        // before a handler exists.
        NPActivityResultManager.getInstance().registerActivityResultCallback(RC_SIGN_IN, new NPActivityResultManager.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

                if (requestCode == RC_SIGN_IN) {

                    if (resultCode == Activity.RESULT_OK) {
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                        handleSignInResult(result, listener);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        listener.onResult(NXToyErrorCode.GOOGLE_LOGIN_USER_CANCEL.getCode(), "user cancel", null);
                    } else {
                        listener.onResult(NXToyErrorCode.GOOGLE_LOGIN_FAIL.getCode(), "google error code:" + resultCode, null);
                    }
                }
            }
        });

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void logout(Context context, final NPAuthListener listener) {
        // Logout reports code 0 whether or not the client is connected and regardless of the
        // returned sign-out status.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    if (listener != null) listener.onResult(0, "", null);
                }
            });
        } else {
            if (listener != null) listener.onResult(0, "", null);
        }
    }

    @Override
    public void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener) {
        // Adapts the plugin callback's code, message and extras into onSignInCallback, which
        // builds the authentication info or an NXPAuthError.
        login(activity, (code, message, extras) -> NPGoogleSignIn.signInCallback(listener, code, message, extras));
    }
}
