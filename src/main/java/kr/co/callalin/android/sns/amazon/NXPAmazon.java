/*
 * Adapts Login with Amazon to the shared social-auth plugin interface, caching every access token
 * it obtains in private shared preferences. Login first tries a silent token fetch and starts
 * interactive authorization only if that fails. Interactive results arrive on one listener
 * registered with a lazily built request context, which answers the listener stored by the pending
 * login and clears it. The activity that started authorization is held weakly so its resume can be
 * forwarded to the context. isConnected only checks the cached token, which logout removes.
 */
package kr.co.callalin.android.sns.amazon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.zenvitec.AmazonRequestContext;
import com.zenvitec.AuthCallback;
import com.zenvitec.AuthScope;
import com.zenvitec.AuthorizationManager;
import com.zenvitec.AuthorizeListener;
import com.zenvitec.AuthorizeRequest;
import com.zenvitec.ProfileScopeFactory;
import com.zenvitec.ScopeFactory;
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

/**
 * Construction fails unless all three configuration values are present, and friends lookups are
 * always answered as unsupported.
 */
public class NXPAmazon extends NPAuthPlugin {
    //region Constants
    public static final String SERVICE_NAME = "amazon";
    /**
     * Requested together with the profile scope by both the interactive and the silent flow, so a
     * silent fetch asks for the same scope set that interactive login granted.
     */
    private static final String SCOPE_PRIME = "prime:benefit_status";
    //endregion Constants

    //region Private Variables
    private AmazonRequestContext requestContext = null;
    /**
     * Holds the cached token under ACCESS_TOKEN_KEY_NAME; the key's presence alone is what
     * isConnected reports.
     */
    private SharedPreferences preferences;
    /**
     * Starts as an empty reference rather than null, so get() and clear() are safe to call before
     * any authorize.
     */
    private WeakReference<Activity> weakActivity = new WeakReference<>(null);
    /**
     * Holds the listener of the pending interactive login; it is taken with getAndSet(null), so a
     * second callback for the same login finds null and is dropped.
     */
    private AtomicReference<NPAuthListener> loginListener = new AtomicReference<>();

    private static final String ACCESS_TOKEN_KEY_NAME = "nxpAmazonTokenKey";
    private static final String AMAZON_PREF_NAME = "nxpAmazonPreference";
    /**
     * Receives resumes of every activity but forwards only the one that started authorize to the
     * request context.
     */
    private NXPActivityLifecycleCallbackAdapter activityLifecycleCallback = new NXPActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);

            Activity registeredActivity = weakActivity.get();
            // Once the registered activity is gone or no longer running, the reference is dropped,
            // so later resumes return here without touching the context.
            if (NXActivityUtil.isNotRunningActivity(registeredActivity)) {
                weakActivity.clear();
                return;
            }

            if (requestContext != null && registeredActivity.equals(activity)) {
                requestContext.handleResume();
            }
        }
    };
    //endregion Private Variables

    //region Constructor
    public NXPAmazon(Context context) throws IllegalStateException {
        super(context);

        String amazonApiKey = getAmazonApiKey();
        String amazonClientId = getAmazonClientId();
        String amazonGameId = getAmazonGameId();

        // Missing any of the three configuration values fails construction before preferences are
        // opened.
        if (NXStringUtil.isNull(amazonApiKey) || NXStringUtil.isNull(amazonClientId) || NXStringUtil.isNull(amazonGameId)) {
            throw new IllegalStateException("AmazonAPIKey, AmazonClientId or AmazonGameId is not valid.");
        }

        // Opened by name, so every instance reads and writes the same token cache.
        preferences = context.getSharedPreferences(AMAZON_PREF_NAME, Context.MODE_PRIVATE);
    }

    //endregion Constructor

    private void authorize(Activity activity, final NPAuthListener listener) {
        try {
            AuthScope[] scopes = new AuthScope[]{ProfileScopeFactory.create(), ScopeFactory.create(SCOPE_PRIME)};
            AuthorizationManager.authorize(new AuthorizeRequest.Builder(getRequestContext()).withScopes(scopes).build());
            weakActivity = new WeakReference<>(activity);
            loginListener.set(listener);
            // Registered on each authorize call so that resuming the starting activity reaches
            // requestContext.handleResume.
            NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(activityLifecycleCallback);
        } catch (Exception e) {
            e.printStackTrace();
            ToyLog.d("Amazon Login failed with exception:" + e);
            // On a synchronous failure the stored state is reset and the caller's listener is
            // answered directly, since loginListener no longer holds it.
            weakActivity.clear();
            loginListener.set(null);
            dispatchResult(listener, NXToyErrorCode.AMAZON_LOGIN_FAILED.getCode(), e.getMessage(), null);
        }
    }

    /**
     * Lazily creates the shared context from the application context.
     */
    private AmazonRequestContext getRequestContext() {
        if (requestContext != null) {
            return requestContext;
        }
        // Created once; the listener receives the results of interactive authorization
        requestContext = AmazonRequestContext.getInstance(applicationContext);
        // Shared by all interactive logins; each branch clears weakActivity so later resumes stop
        // forwarding, then answers through dispatchLoginResult.
        requestContext.registerListener(new AuthorizeListener() {

            @Override
            public void onCancel(AuthCancellation cancellation) {
                ToyLog.dd("Canceled Amazon Login.");
                weakActivity.clear();
                // Cancellation gets its own code, distinct from AMAZON_LOGIN_FAILED, so callers
                // can tell a user abort from an error.
                dispatchLoginResult(NXToyErrorCode.AMAZON_LOGIN_CANCELED.getCode(), cancellation.getDescription(), null);
            }

            @Override
            public void onError(AuthError e) {
                ToyLog.d("Failed Amazon Login with error. authError:" + e);
                weakActivity.clear();
                dispatchLoginResult(NXToyErrorCode.AMAZON_LOGIN_FAILED.getCode(), e.getMessage(), null);
                return;
            }

            @Override
            public void onSuccess(AuthorizeResult result) {
                ToyLog.dd("Amazon Login Succeed.");

                weakActivity.clear();

                String accessToken = result.getAccessToken();
                // A missing token is treated as failure even though authorization reported
                // success, and nothing is cached.
                if (NXStringUtil.isNull(accessToken)) {
                    dispatchLoginResult(NXToyErrorCode.AMAZON_LOGIN_FAILED.getCode(), "AccessToken is null or empty.", null);
                    return;
                }

                // Cached before dispatching so isConnected is already true when the login listener
                // runs.
                preferences.edit().putString(ACCESS_TOKEN_KEY_NAME, accessToken).apply();

                Bundle bundle = new Bundle();
                // Only the token is set here; the silent path in getAccessToken also adds
                // KEY_SNS_NAME.
                bundle.putString("KEY_ACCESSTOKEN", accessToken);
                dispatchLoginResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);

            }
        });
        return requestContext;
    }

    /**
     * Fetches a token silently for the same scopes, with no UI; on success it caches the token and
     * returns it with the service name.
     */
    @Override
    public void getAccessToken(Context context, final NPAuthListener listener) {

        try {
            AuthScope[] scopes = new AuthScope[]{ProfileScopeFactory.create(), ScopeFactory.create(SCOPE_PRIME)};
            AuthorizationManager.getToken(context, scopes, new AuthCallback<AuthorizeResult, AuthError>() {
                @Override
                public void onError(AuthError authError) {
                    ToyLog.d("Failed getAccessToken with error:" + authError);
                    dispatchResult(listener, NXToyErrorCode.AMAZON_GET_TOKEN_FAILED.getCode(), authError.toString(), null);
                }

                @Override
                public void onSuccess(AuthorizeResult authorizeResult) {
                    String accessToken = authorizeResult.getAccessToken();
                    // Both null and empty tokens are rejected, and nothing is cached.
                    if (NXStringUtil.isNullOrEmpty(accessToken)) {
                        ToyLog.e("AccessToken is null or empty.");
                        dispatchResult(listener, NXToyErrorCode.AMAZON_GET_TOKEN_FAILED.getCode(), "AccessToken is null or empty.", null);
                        return;
                    }

                    ToyLog.dd("getAccessToken succeeded");
                    preferences.edit().putString(ACCESS_TOKEN_KEY_NAME, accessToken).apply();
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SNS_NAME", SERVICE_NAME);
                    bundle.putString("KEY_ACCESSTOKEN", accessToken);
                    dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", bundle);
                }
            });
        } catch (Exception e) {
            // A synchronous exception from getToken is reported with the same code as an
            // asynchronous error.
            e.printStackTrace();
            ToyLog.d("Failed getAccessToken with exception:" + e);
            dispatchResult(listener, NXToyErrorCode.AMAZON_GET_TOKEN_FAILED.getCode(), e.getMessage(), null);
        }
    }

    @Override
    public void getFriends(Context context, boolean orderByPlaying, final NPAuthFriendsListener listener) {
        // Answers at once with the fixed code 90200 and false, making no request; with a null
        // listener nothing happens.
        if (listener != null) {
            listener.onResult(90200, "not supported", false, null);
        }
    }

    @Override
    public void getFriendsAll(Context context, NPAuthFriendsListener listener) {
        // Same immediate unsupported reply as getFriends.
        if (listener != null) {
            listener.onResult(90200, "not supported", false, null);
        }
    }

    @Override
    public void getUserInfo(final Context context, final NPAuthListener listener) {

        ToyLog.d("getUserInfo Amazon");

        // Chains two asynchronous steps, token first and then profile, so User.fetch runs only
        // after a token was obtained.
        getAccessToken(context, new NPAuthListener() {
            @Override
            public void onResult(int errorCode, String message, Bundle bundle) {
                if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    ToyLog.d("Failed to get AccessToken");
                    // A token failure is passed through with its original code and message, not
                    // mapped to a user-info error.
                    dispatchResult(listener, errorCode, message, null);
                    return;
                }

                // Captured from the first step so the final bundle pairs the profile with the
                // token that was fetched.
                final String accessToken = bundle.getString("KEY_ACCESSTOKEN");
                try {
                    User.fetch(context, new AuthCallback<User, AuthError>() {
                        @Override
                        public void onError(AuthError authError) {
                            ToyLog.d("Failed User.fetch with error:" + authError);

                            dispatchResult(listener, NXToyErrorCode.AMAZON_GET_USERINFO_FAILED.getCode(), authError.toString(), null);

                        }

                        @Override
                        public void onSuccess(User user) {
                            // A success callback without a user is reported as a user-info
                            // failure.
                            if (user == null) {
                                dispatchResult(listener, NXToyErrorCode.AMAZON_GET_USERINFO_FAILED.getCode(), "User is null", null);
                                return;
                            }

                            String userId = user.getUserId();
                            String userName = user.getUserName();
                            String userEmail = user.getUserEmail();

                            Bundle userInfoBundle = new Bundle();
                            userInfoBundle.putString("KEY_ID", userId);
                            userInfoBundle.putString("KEY_ACCESSTOKEN", accessToken);
                            userInfoBundle.putString("KEY_EMAIL", userEmail);
                            userInfoBundle.putString("KEY_PERSON_NAME", userName);

                            dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", userInfoBundle);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToyLog.e("Failed User.fetch with exception:" + e);
                    dispatchResult(listener, NXToyErrorCode.AMAZON_GET_USERINFO_FAILED.getCode(), e.toString(), null);
                }
            }
        });
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        // Answers from the cached token only; no request is made.
        if (isConnected()) {
            dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", null);
        } else {
            dispatchResult(listener, NXToyErrorCode.AMAZON_NOT_CONNECTED.getCode(), "not connected", null);
        }
    }

    @Override
    public boolean isConnected() {
        // A cached token counts as connected even if it has since expired, because the cache is
        // not validated here.
        return NXStringUtil.isNotNull(preferences.getString(ACCESS_TOKEN_KEY_NAME, null));
    }

    @Override
    public void login(final Activity activity, final NPAuthListener listener) {

        ToyLog.d("Login with Amazon.");

        // Wraps the caller's listener: silent success is passed through with its bundle, and any
        // error starts interactive authorization instead, so the caller gets exactly one of the
        // two results.
        NPAuthListener authListener = new NPAuthListener() {
            @Override
            public void onResult(int errorCode, String message, Bundle bundle) {
                if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", bundle);
                    return;
                }
                // No usable cached token: fall back to interactive authorization
                authorize(activity, listener);
            }
        };

        // The application context is enough for the silent fetch; the activity is needed only if
        // authorize runs.
        getAccessToken(applicationContext, authListener);
    }

    @Override
    public void logout(Context context, final NPAuthListener listener) {

        ToyLog.d("Logout Amazon");

        try {
            // Sign-out runs asynchronously and its outcome is only logged.
            AuthorizationManager.signOut(context, new AuthCallback<Void, AuthError>() {
                @Override
                public void onError(AuthError authError) {
                    ToyLog.d("Failed Amazon Logout with error:" + authError);
                }

                @Override
                public void onSuccess(Void aVoid) {
                    ToyLog.dd("Amazon Logout succeed");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToyLog.e("Failed Amazon Logout with exception:" + e);
        }

        // The cache is cleared and success is reported immediately, whatever sign-out returns, so
        // isConnected is false right after this call.
        preferences.edit().remove(ACCESS_TOKEN_KEY_NAME).apply();
        dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", null);
    }

    @Override
    public boolean supportSocialConnectWithGuest() {
        return true;
    }

    @Override
    public boolean needToLinkMemIdToNpsn() {
        return false;
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeAmazon.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    //region Utils
    public void getAccessToken(final NPAuthListener listener) {
        getAccessToken(applicationContext, listener);
    }

    private void dispatchLoginResult(int errorCode, String message, Bundle bundle) {
        // getAndSet(null) makes each stored login listener one-shot, even if the authorize
        // listener fires more than once.
        dispatchResult(loginListener.getAndSet(null), errorCode, message, bundle);
    }

    private void dispatchResult(NPAuthListener listener, int errorCode, String message, Bundle bundle) {
        // A null listener is tolerated here, so every dispatch site can pass its listener
        // unchecked.
        if (listener != null) {
            listener.onResult(errorCode, message, bundle);
        }
    }

    public String getAmazonApiKey() {
        // Read from the configuration singleton on each call; the constructor checks all three
        // values.
        return NXPApplicationConfigManager.getInstance().getAmazonApiKey();
    }

    public String getAmazonClientId() {
        return NXPApplicationConfigManager.getInstance().getAmazonClientId();
    }

    public String getAmazonGameId() {
        return NXPApplicationConfigManager.getInstance().getAmazonGameId();
    }

    //endregion Utils
}
