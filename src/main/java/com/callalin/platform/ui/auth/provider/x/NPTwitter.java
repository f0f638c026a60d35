/*
 * Twitter sign-in and OAuth provider built on twitter4j. Consumer key, secret and callback URL
 * come from the app manifest meta-data, while the access token pair, request token pair and user
 * id are kept in the plugin's preferences. initInstance turns the stored access pair into a fully
 * configured client and sets the enabled flag, and most public operations call it first. When no
 * usable tokens exist, login shows an auth dialog; on successful dismissal the request token and
 * verifier are exchanged for an access token on a worker thread and stored. Friends, user info,
 * posting and credential checks also run on new threads, so their listeners are called off the
 * main thread unless noted.
 */
package com.callalin.platform.ui.auth.provider.x;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.NPAuthUser;

import twitter4j.PagableResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Connection state is the enabled flag plus tokens persisted through the inherited preferences, so
 * a new instance can reconnect from stored tokens without a dialog.
 */
public class NPTwitter extends NPAuthPlugin implements NXPSignIn, NXPOAuth {


    /**
     * Returned by getServiceName and placed under KEY_SNS_NAME by the public getAccessToken.
     */
    public static final String SERVICE_NAME = "twitter";
    /**
     * Preference keys; the request token pair is read back in the login dismiss handler to rebuild
     * the RequestToken for the verifier exchange.
     */
    private static final String TWITTER_TOKEN = "twitterToken";
    private static final String TWITTER_SECRET_TOKEN = "twitterSecretToken";
    private static final String TWITTER_REQUEST_TOKEN = "twitterRequestToken";
    private static final String TWITTER_REQUEST_SECRET_TOKEN = "twitterRequestSecretToken";
    private static final String TWITTER_ID = "twitterId";
    /**
     * The client is replaced, not mutated, by the constructor, initInstance, login and logout, so
     * references taken from getTwitterInstance can go stale.
     */
    private Twitter twitter4j;
    /**
     * Kept in a field because the dismiss listener reads errorCode, errorDetail and bundle from
     * the dialog after it closes.
     */
    private NPTwitterAuthDialog authDialog;
    private String consumerKey;
    private String consumerSecret;
    private String callbackURL;
    /**
     * True only after initInstance has built a client from a non-empty stored token pair;
     * clearTwitterToken resets it.
     */
    private boolean enabled = false;
    /**
     * Friends-list cursor: -1 asks for the first page, and each response stores its next cursor
     * here, or -1 when there are no more pages.
     */
    private long nextPageOffset = -1;

    /**
     * Writes every given value to preferences after the base constructor runs, but leaves enabled
     * false; a later initInstance is what activates the stored tokens.
     */
    public NPTwitter(Context hContext, String token, String secretToken, String requestToken, String requestSecretToken, String id) throws Exception {
        this(hContext);
        setTwitterId(id);
        setTwitterToken(token);
        setTwitterSecretToken(secretToken);
        setTwitterRequestToken(requestToken);
        setTwitterRequestSecretToken(requestSecretToken);
    }

    /**
     * Fails with an Exception when manifest meta-data cannot be read or any of the three Twitter
     * values is missing.
     */
    public NPTwitter(Context hContext) throws Exception {
        super(hContext);

        // SET TWITTER KEY
        twitter4j = new TwitterFactory().getInstance();
        try {
            // GET_META_DATA is required for ApplicationInfo.metaData to be filled in.
            ApplicationInfo ai = hContext.getPackageManager().getApplicationInfo(hContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            consumerKey = bundle.getString("TwitterConsumerKey");
            consumerSecret = bundle.getString("TwitterConsumerSecret");
            callbackURL = bundle.getString("TwitterCallbackURL");
            // The consumer secret is masked in the log; only whether it is null shows.
            String logMsg = "NPTwitter(), twConsumerKey:" + consumerKey + ", consumerSecret:" + (consumerSecret == null ? null : "****") + ", callbackURL:" + callbackURL;
            ToyLog.it(NXToyIntegrationTestCode.ActivateTwitter, logMsg);
        } catch (PackageManager.NameNotFoundException e) {
            ToyLog.d("failed twitter. exception:" + e.toString());
            // Rethrown with the same message as the missing-values check so callers see one
            // failure kind.
            throw new Exception("consumerKey, consumerSecret, callbackURL CHECK!");
        }

        if (NXStringUtil.isNull(consumerKey) || NXStringUtil.isNull(consumerSecret) || NXStringUtil.isNull(callbackURL)) {
            throw new Exception("consumerKey, consumerSecret, callbackURL CHECK!");
        }

        // If the client rejects the consumer pair with IllegalStateException, a fresh instance is
        // created and configured instead.
        try {
            twitter4j.setOAuthConsumer(consumerKey, consumerSecret);
        } catch (IllegalStateException illegalStateException) {
            twitter4j = new TwitterFactory().getInstance();
            twitter4j.setOAuthConsumer(consumerKey, consumerSecret);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Writes empty strings rather than removing keys; initInstance treats empty like missing, so
     * it returns false until new tokens are stored. The id and request tokens are left untouched.
     */
    private void clearTwitterToken() {
        enabled = false;
        setTwitterToken("");
        setTwitterSecretToken("");
    }

    /**
     * Private accessor for the stored token, distinct from the public getAccessToken(Context,
     * NPAuthListener) that reports it through a listener.
     */
    private String getAccessToken() {
        return getTwitterToken();
    }

    private String getAccessTokenSecret() {
        return getTwitterSecretToken();
    }

    @WorkerThread
    private String getEmail() {
        if (!isEnabled())
            return "";

        try {
            User user = twitter4j.verifyCredentials();
            if (user == null)
                return "";

            return user.getEmail();
        } catch (TwitterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            String message = "Exception when get email from twitter." + e.getMessage();
            ToyLog.e(message);
            e.printStackTrace();
        }

        return "";
    }

    private void onRefreshSuccess(@NonNull RefreshAccessTokenCallback callback) {
        callback.onSuccess(getAccessToken());
    }

    /**
     * Maps a TwitterException from credential verification to TWITTER_INVALID_TOKEN, passing the
     * exception text as detail.
     */
    private static void onRefreshInvalidToken(@NonNull RefreshAccessTokenCallback callback, TwitterException e) {
        callback.onFailure(
                NXToyErrorCode.TWITTER_INVALID_TOKEN.getCode(),
                "Invalid token",
                e.toString());
    }

    private void onRefreshSuccessDirect(@NonNull RefreshAccessTokenCallback callback) {
        callback.onSuccess(getAccessToken());
    }

    /**
     * Runs on the thread started by refreshAccessToken; every outcome is posted to the main
     * handler, so the callback always runs on the main thread.
     */
    private void verifyAccessTokenAsync(@NonNull RefreshAccessTokenCallback callback) {
        try {
            twitter4j.verifyCredentials();
            NXActivityUtil.getMainHandler().post(() -> onRefreshSuccess(callback));
        } catch (TwitterException e) {
            NXActivityUtil.getMainHandler().post(() -> onRefreshInvalidToken(callback, e));
        } catch (Exception e) {
            String message = "Exception when refreshAccessToken from twitter." + e.getMessage();
            ToyLog.e(message);
            // Errors other than Twitter's own still report the stored token as valid
            NXActivityUtil.getMainHandler().post(() -> onRefreshSuccessDirect(callback));
        }
    }

    /**
     * The callback URL read from manifest meta-data in the constructor.
     */
    public String getCallbackURL() {
        return callbackURL;
    }

    @Override
    public void getFriends(final Context context, boolean next, final NPAuthFriendsListener listener) {
        if (!initInstance()) {
            if (listener != null)
                listener.onResult(NXToyErrorCode.TWITTER_GET_REQUEST_TOKEN_FAIL.getCode(),
                        "Get AccessToken failed. Twitter is not connected.", false, null);
            return;
        }
        if (!next) {
            nextPageOffset = -1;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Page size comes from the inherited friend limit.
                    int count = getFriendLimitCount();
                    // The stored id string is parsed as the numeric Twitter user id.
                    PagableResponseList<User> usersResponse = twitter4j.getFriendsList(Long.parseLong(getID()), nextPageOffset, count);
                    ArrayList<NPAuthUser> friends = new ArrayList<NPAuthUser>();
                    for (int i = 0; i < usersResponse.size(); i++) {
                        User user = usersResponse.get(i);

                        NPAuthUser npAuthUser = new NPAuthUser();
                        // Numeric id is converted to a string by concatenation.
                        npAuthUser.memID = user.getId() + "";
                        npAuthUser.name = user.getName();
                        npAuthUser.accountName = user.getScreenName();
                        npAuthUser.pictureURL = user.getProfileImageURL();

                        friends.add(npAuthUser);
                    }
                    if (usersResponse.hasNext()) {
                        nextPageOffset = usersResponse.getNextCursor();
                    } else {
                        nextPageOffset = -1;
                    }

                    // Called on the worker thread; hasNext tells the caller whether another call
                    // with next=true will return more.
                    listener.onResult(0, "", usersResponse.hasNext(), friends);
                } catch (IllegalStateException illegalStateException) {
                    listener.onResult(NXToyErrorCode.TWITTER_GET_FRIENDS_FAIL.getCode(), illegalStateException.toString(), false, null);
                } catch (TwitterException twitterException) {
                    listener.onResult(NXToyErrorCode.TWITTER_GET_FRIENDS_FAIL.getCode(), twitterException.toString(), false, null);
                }
            }
        }).start();
    }

    public String getID() {
        return getTwitterId();
    }

    @Override
    public int getProviderCode() {
        // Identifies this provider by the Twitter login type value.
        return NXToyLoginType.LoginTypeTwitter.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Getters return null when nothing has been stored under the key.
     */
    public String getTwitterId() {
        return getPref().getString(TWITTER_ID, null);
    }

    public Twitter getTwitterInstance() {
        return twitter4j;
    }

    public String getTwitterRequestSecretToken() {
        return getPref().getString(TWITTER_REQUEST_SECRET_TOKEN, null);
    }

    public String getTwitterRequestToken() {
        return getPref().getString(TWITTER_REQUEST_TOKEN, null);
    }

    public String getTwitterSecretToken() {
        return getPref().getString(TWITTER_SECRET_TOKEN, null);
    }

    public String getTwitterToken() {
        return getPref().getString(TWITTER_TOKEN, null);
    }

    @Override
    public void getUserInfo(final Context applicationContext, final NPAuthListener listener) {
        initInstance();

        if (isEnabled()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Bundle result = new Bundle();
                        result.putString("KEY_ID", getID());
                        result.putString("KEY_PERSON_NAME", "");
                        result.putString("KEY_PICTURE_URL", "");
                        result.putInt("KEY_GENDER", 3);
                        result.putString("KEY_ACCESSTOKEN", getAccessToken());
                        result.putString("KEY_EMAIL", getEmail());

                        if (listener != null)
                            listener.onResult(0, "", result);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        logout(applicationContext, null);
                        if (listener != null)
                            listener.onResult(NXToyErrorCode.TWITTER_SHOW_USER_FAILED.getCode(), e.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logout(applicationContext, null);
                        if (listener != null)
                            listener.onResult(NXToyErrorCode.TWITTER_SHOW_USER_FAILED.getCode(), e.toString(), null);
                    }
                }
            }).start();
        } else {
            if (listener != null)
                listener.onResult(NXToyErrorCode.TWITTER_GET_REQUEST_TOKEN_FAIL.getCode(), "Get AccessToken failed. Twitter is not connected.", null);
        }
    }

    /**
     * Returns true at once if already enabled. Otherwise needs both stored tokens non-empty; e.g.
     * right after logout they are "" and this returns false. A new client is built with the
     * consumer pair, access pair and email inclusion, then enabled is set.
     */
    public boolean initInstance() {
        if (isEnabled()) return true;

        String token = getTwitterToken();
        String secretToken = getTwitterSecretToken();
        ToyLog.d("Initialize Twitter. access_token :" + (token == null ? null : "****") + ",secret_token :" + (secretToken == null ? null : "****"));
        if (NXStringUtil.isNullOrEmpty(token) || NXStringUtil.isNullOrEmpty(secretToken)) {
            return false;
        }

        try {
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);
            builder.setOAuthAccessToken(getAccessToken());
            builder.setOAuthAccessTokenSecret(getAccessTokenSecret());
            builder.setIncludeEmailEnabled(true);

            TwitterFactory factory = new TwitterFactory(builder.build());
            twitter4j = factory.getInstance();
            enabled = true;
            return true;
        } catch (Exception e) {
            String message = "Exception when init twitter." + e.getMessage();
            ToyLog.e(message);
            return false;
        }
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        if (isEnabled()) {
            listener.onResult(0, "", null);
            return;
        }
        if (initInstance()) {
            listener.onResult(0, "", null);
        } else {
            listener.onResult(NXToyErrorCode.TWITTER_NOT_ENABLED.getCode(), "not connected", null);
        }
    }

    @Override
    public boolean isConnected() {
        return isEnabled() || initInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void login(Activity activity, final NPAuthListener listener) {
        // Called before the activity check so stored tokens can switch this into the enabled path.
        initInstance();

        if (activity == null) {
            if (listener != null)
                listener.onResult(NXToyErrorCode.TWITTER_AUTH_FAIL.getCode(), "wrong activity", null);
            return;
        }

        if (isEnabled()) {
            // This callback is invoked on getUserInfo's worker thread, which is why getEmail can
            // make its network call here; the result adds the secret token that getUserInfo leaves
            // out.
            getUserInfo(activity, new NPAuthListener() {
                @Override
                public void onResult(int errorCode, @NonNull String errorDetail, Bundle param) {
                    if (errorCode != 0) {
                        if (listener != null)
                            listener.onResult(errorCode, errorDetail, null);
                    } else {
                        String accessToken = getAccessToken();
                        String secretToken = getAccessTokenSecret();
                        Bundle result = new Bundle();
                        result.putString("KEY_ID", getID());
                        result.putString("KEY_ACCESSTOKEN", accessToken);
                        result.putString("KEY_SECRETTOKEN", secretToken);
                        result.putString("KEY_EMAIL", getEmail());

                        if (listener != null)
                            listener.onResult(0, "", result);
                    }
                }
            });
        } else {
            // Not enabled: stale tokens are cleared and a client with only the consumer pair is
            // set up to start a new authorization.
            clearTwitterToken();
            new ConfigurationBuilder().setGZIPEnabled(false);
            twitter4j = new TwitterFactory().getInstance();
            twitter4j.setOAuthConsumer(consumerKey, consumerSecret);

            authDialog = new NPTwitterAuthDialog(activity, this, new NPAuthListener() {
                @Override
                public void onResult(int resultCode, @NonNull String message, Bundle data) {
                    // Success from the dialog's own listener is repackaged with the stored id,
                    // token pair and email; other results are passed through unchanged.
                    if (resultCode == NXToyErrorCode.SUCCESS.getCode()) {
                        Bundle result = new Bundle();
                        result.putString("KEY_ID", getID());
                        result.putString("KEY_ACCESSTOKEN", getAccessToken());
                        result.putString("KEY_SECRETTOKEN", getAccessTokenSecret());
                        result.putString("KEY_EMAIL", getEmail());

                        listener.onResult(0, "", result);
                    } else {
                        listener.onResult(resultCode, message, data);
                    }
                }
            });

            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    ToyLog.d("Twitter login onDismiss().");
                    // Only a successful dialog leads to the token exchange; otherwise the dialog's
                    // error code, detail and bundle go straight to the listener.
                    if (authDialog.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        // The verifier is taken from the dialog's result bundle under
                        // "oauthVerifier".
                        final String verifier = authDialog.bundle.getString("oauthVerifier");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String requestTkn = getTwitterRequestToken();
                                    String requestSecretTkn = getTwitterRequestSecretToken();

                                    // The request token pair is rebuilt from preferences and
                                    // traded, with the verifier, for an access token over the
                                    // network on this worker thread.
                                    RequestToken requestToken = new RequestToken(requestTkn, requestSecretTkn);
                                    AccessToken accessToken = twitter4j.getOAuthAccessToken(requestToken, verifier);
                                    if (accessToken == null) {
                                        ToyLog.d("Twitter login result. accessToken null");
                                        return;
                                    } else {
                                        ToyLog.v("Twitter login result accessToken " + (accessToken.getToken() == null ? null : "****"));
                                    }

                                    // The new pair is saved before initInstance, since
                                    // initInstance reads it from preferences; enabled was cleared
                                    // earlier, so initInstance rebuilds the client and sets
                                    // enabled.
                                    setTwitterToken(accessToken.getToken());
                                    setTwitterSecretToken(accessToken.getTokenSecret());
                                    twitter4j.setOAuthAccessToken(accessToken);

                                    initInstance();
                                    // The user id is stored after initInstance, so getID below
                                    // reads the new id.
                                    setTwitterId(accessToken.getUserId() + "");

                                    ToyLog.v("Twitter login result. accessToken :" + (accessToken.getToken() == null ? null : "****") + ", twitId " + getID());

                                    Bundle result = new Bundle();
                                    result.putString("KEY_ID", getID());
                                    result.putString("KEY_ACCESSTOKEN", getAccessToken());
                                    result.putString("KEY_SECRETTOKEN", getAccessTokenSecret());
                                    result.putString("KEY_EMAIL", getEmail());

                                    // Success is reported with "Login Success" as the detail, from
                                    // the worker thread.
                                    listener.onResult(0, "Login Success", result);
                                } catch (TwitterException e) {
                                    e.printStackTrace();
                                    listener.onResult(NXToyErrorCode.TWITTER_TOKEN_SETUP_FAIL.getCode(), e.toString(), null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.onResult(NXToyErrorCode.TWITTER_TOKEN_SETUP_FAIL.getCode(), e.toString(), null);
                                }
                            }
                        }).start();
                    } else {
                        listener.onResult(
                                authDialog.errorCode,
                                authDialog.errorDetail,
                                authDialog.bundle);
                    }
                }
            });
            authDialog.show();
        }
    }

    @Override
    public void logout(Context context, NPAuthListener listener) {
        clearTwitterToken();
        if (listener != null) {
            listener.onResult(0, "", null);
        }
        twitter4j = new TwitterFactory().getInstance();
        twitter4j.setOAuthConsumer(consumerKey, consumerSecret);
    }

    @Override
    public void refreshAccessToken(
            @NonNull Context context,
            @NonNull RefreshAccessTokenCallback callback) {

        // Initialising first lets stored tokens count as enabled; if still not enabled the failure
        // is reported synchronously on the caller's thread.
        initInstance();

        if (!isEnabled()) {
            callback.onFailure(
                    NXToyErrorCode.TWITTER_INVALID_TOKEN.getCode(),
                    "Invalid token",
                    "Invalid token");
            return;
        }

        // Verification is a network call, so it runs on a new thread and posts its result back to
        // the main thread.
        new Thread(() -> verifyAccessTokenAsync(callback)).start();
    }

    /**
     * Posts msg as a status update on a worker thread; on success the listener gets code 0 with
     * the returned status text as its message.
     */
    public void sendPost(final String msg, final NPAuthListener listener) {
        initInstance();

        if (isEnabled()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Status status = twitter4j.updateStatus(msg);
                        if (status == null) {
                            if (listener != null)
                                listener.onResult(NXToyErrorCode.TWITTER_POST_FAILED.getCode(), "return status is null", null);
                            return;
                        } else {
                            if (listener != null)
                                listener.onResult(0, status.getText(), null);
                        }
                    } catch (TwitterException e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onResult(NXToyErrorCode.TWITTER_POST_FAILED.getCode(), "updateStatus failed " + e.toString(), null);
                    }
                }
            }).start();
        } else {
            if (listener != null)
                listener.onResult(NXToyErrorCode.TWITTER_NOT_ENABLED.getCode(), "twitter not enabled", null);
        }
    }

    /**
     * Each setter writes its key and commits right away through the inherited editor.
     */
    public void setTwitterId(String hID) {
        getEditor().putString(TWITTER_ID, hID).commit();
    }

    public void setTwitterRequestSecretToken(String hToken) {
        getEditor().putString(TWITTER_REQUEST_SECRET_TOKEN, hToken).commit();
    }

    public void setTwitterRequestToken(String hToken) {
        getEditor().putString(TWITTER_REQUEST_TOKEN, hToken).commit();
    }

    public void setTwitterSecretToken(String hToken) {
        getEditor().putString(TWITTER_SECRET_TOKEN, hToken).commit();
    }

    public void setTwitterToken(String hToken) {
        getEditor().putString(TWITTER_TOKEN, hToken).commit();
    }

    @Override
    public void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener) {
        login(activity, new NPAuthListener() {
            @Override
            public void onResult(int errorCode, @NonNull String errorDetail, Bundle param) {
                if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    NXPAuthError nHAuthError = new NXPAuthError(errorCode, errorDetail, "");
                    listener.onFailure(nHAuthError);
                } else {
                    String id = param.getString("KEY_ID");
                    // Token defaults to "" so toCharArray below does not fail when the key is
                    // absent.
                    String token = param.getString("KEY_ACCESSTOKEN", "");
                    String email = param.getString("KEY_EMAIL");

                    NXPProviderAuthenticationInfo info = new NXPProviderAuthenticationInfo(
                            NXToyLoginType.LoginTypeTwitter.getValue(),
                            id,
                            token.toCharArray(),
                            email);
                    listener.onSuccess(info);
                }
            }
        });
    }

    @Override
    public void getAccessToken(Context context, final NPAuthListener npAuthListener) {
        if (!initInstance()) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.TWITTER_NOT_ENABLED.getCode(), "twitter not enabled", null);
                return;
            }
        } else {
            Bundle result = new Bundle();
            result.putString("KEY_SNS_NAME", SERVICE_NAME);
            result.putString("KEY_ACCESSTOKEN", getAccessToken());
            result.putString("KEY_SECRETTOKEN", getAccessTokenSecret());

            if (npAuthListener != null) {
                npAuthListener.onResult(0, "twitter get token success", result);
            }
        }
    }
}
