/*
 * Wraps the Kakao game SDK as an NPAuthPlugin, turning its asynchronous KGResult callbacks into
 * NPAuthListener results made of an error code, a description and an optional Bundle. initialize
 * must succeed first, because it sets the flag that loginKakao and logout check. login,
 * getUserInfo and the Context-only getFriends all start with refreshLocalPlayer, and each
 * continues through its own result handler. An activity-lifecycle adapter remembers the last
 * resumed Activity so that logout, which only receives a Context, can still pass an Activity to
 * the SDK. A private SharedPreferences file keeps a past-login flag and a set of nickname
 * agreements across launches.
 */
package com.callalin.platform.ui.auth.provider.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakaogame.KGIdpProfile;
import com.kakaogame.KGKakaoAuthType;
import com.kakaogame.KGKakaoGuildChat;
import com.kakaogame.KGKakaoPicker;
import com.kakaogame.KGKakaoProfile;
import com.kakaogame.KGKakaoTalkMessage;
import com.kakaogame.KGLocalPlayer;
import com.kakaogame.KGPlayer;
import com.kakaogame.KGResult;
import com.kakaogame.KGResultCallback;
import com.kakaogame.KGSession;
import com.kakaogame.KGSessionForCustomUI;
import com.kakaogame.core.CoreManager;
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.localization.NXPLocale;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

/**
 * Callers reach the SDK through the overrides and public helpers, and each reports back through
 * the listener it was given. All SDK and bookkeeping calls stay in this class.
 */
public class NXPKakao extends NPAuthPlugin {
    /**
     * Returned by getServiceName to identify this provider.
     */
    public static final String SERVICE_NAME = "kakao";

    /**
     * Public keys shared by the login, user-info and friend-list Bundles, so callers can read any
     * of those results with the same constants.
     */
    public static final String KEY_MEMBER_KEY = "KEY_MEMBER_KEY";
    public static final String KEY_IS_ALLOWED_MESSAGE = "KEY_IS_ALLOWED_MESSAGE";
    public static final String KEY_REMAINING_INVITE_COUNT = "KEY_REMAINING_INVITE_COUNT";
    public static final String KEY_REMAINING_GROUP_MESSAGE_COUNT = "KEY_REMAINING_GROUP_MESSAGE_COUNT";
    public static final String KEY_PROFILE_IMAGE_URL = "KEY_PROFILE_IMAGE_URL";

    /**
     * KEY_FRIEND_LIST holds an ArrayList of per-friend Bundles that use the profile keys above.
     */
    public static final String KEY_FRIEND_LIST = "KEY_FRIEND_LIST";
    public static final String KEY_INVITABLE_FRIENDS_COUNT = "KEY_INVITABLE_FRIENDS_COUNT";

    /**
     * Name of the private SharedPreferences file. The constructor opens it, and the login flag and
     * nickname agreements live in it.
     */
    private static final String KAKAO_PREF_NAME = "nxpKakaoPreferences";
    /**
     * Set to true after each successful interactive login and never cleared here.
     * isConnectionSupported reads it, so a user who has logged in once keeps being offered Kakao.
     */
    private static final String PREF_KEY_HAS_LOGGED_IN = "PREF_KEY_HAS_LOGGED_IN";
    /**
     * String set whose entries are playerId and nickname joined by a hyphen.
     * setNicknameUsageAgreed adds entries and isNicknameUsageAgreed checks them.
     */
    private static final String PREF_KEY_NICKNAME_AGREEMENTS = "PREF_KEY_NICKNAME_AGREEMENTS";

    /**
     * Becomes true only when KGSession.start reports success in onInitializeResult. loginKakao and
     * logout refuse to run while it is false, and initialize returns at once when it is already
     * true.
     */
    private boolean initialized = false;
    /**
     * Last resumed Activity, held weakly so this plugin does not keep a finished Activity alive.
     * It stays null until some Activity resumes after construction.
     */
    private WeakReference<Activity> weakActivity = null;

    /**
     * Private preferences for this plugin, opened once in the constructor.
     */
    private final SharedPreferences preferences;


    /**
     * Registered in the constructor. Each resume replaces weakActivity with the newly resumed
     * Activity, so logout always sees the most recent one.
     */
    NXPActivityLifecycleCallbackAdapter activityLifecycleCallbackAdapter = new NXPActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityResumed(Activity activity) {
            if (weakActivity != null) {
                // Drops the previous reference before the new one is stored.
                weakActivity.clear();
                weakActivity = null;
            }

            weakActivity = new WeakReference<>(activity);
        }
    };

    /**
     * Registers the lifecycle adapter at construction, so any Activity resumed after this point
     * can be found by logout.
     */
    public NXPKakao(Context context) {
        super(context);

        preferences = context.getSharedPreferences(KAKAO_PREF_NAME, Context.MODE_PRIVATE);
        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(activityLifecycleCallbackAdapter);
    }

    /**
     * Asks the SDK for friend players. The outcome goes to onLoadFriendsResult on the SDK's
     * callback.
     */
    private void loadFriends(NPAuthListener listener) {
        KGPlayer.loadFriendPlayers(resLoadFriendPlayersResult -> onLoadFriendsResult(listener, resLoadFriendPlayersResult));
    }

    /**
     * Turns the SDK friend list into a Bundle under KEY_FRIEND_LIST, with one profile Bundle per
     * friend. On failure it reports an error with a null Bundle. A null content list still yields
     * success with an empty list.
     */
    private static void onLoadFriendsResult(NPAuthListener listener, KGResult<List<KGPlayer>> resListKGPlayer) {
        if (!resListKGPlayer.isSuccess()) {
            ToyLog.e("Kakao loadFriendPlayers is failed, resultCode: " +
                    resListKGPlayer.getCode() + ", resultDesc: " +
                    resListKGPlayer.getDescription() + ", resultMessage: " +
                    resListKGPlayer.getMessage());

            if (listener != null) {
                int errorCode = NXToyErrorCode.KAKAO_GET_FRIENDS_FAILED.getCode();
                // SDK code 7202 gets the dedicated KAKAO_NOT_KAKAOTALK_USER code; every other
                // failure code becomes KAKAO_GET_FRIENDS_FAILED.
                if (resListKGPlayer.getCode() == 7202) {
                    errorCode = NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode();
                }

                listener.onResult(errorCode, resListKGPlayer.getDescription(), null);
            }

            return;
        }

        Bundle friendsBundle = new Bundle();
        ArrayList<Bundle> friendsList = new ArrayList<>();
        ArrayList<String> playerIdList = new ArrayList<>();
        // The list is attached to the Bundle first and filled in the loop below.
        friendsBundle.putParcelableArrayList(KEY_FRIEND_LIST, friendsList);

        List<KGPlayer> playerList = resListKGPlayer.getContent();
        if (playerList != null) {
            for (KGPlayer player : playerList) {
                // Each friend's IdP profile is cast to KGKakaoProfile to read Kakao-specific
                // fields such as message permission and the remaining invite counts.
                KGKakaoProfile kgUser = (KGKakaoProfile) player.getIdpProfile();

                Bundle profileBundle = new Bundle();
                String playerId = player.getPlayerId();
                profileBundle.putString("KEY_ID", playerId);
                profileBundle.putString(KEY_MEMBER_KEY, kgUser.getMemberKey());
                profileBundle.putString("KEY_PERSON_NAME", kgUser.getNickname());
                profileBundle.putString(KEY_PROFILE_IMAGE_URL, kgUser.getProfileImageUrl());
                profileBundle.putString("KEY_PICTURE_URL", kgUser.getThumbnailImageUrl());
                profileBundle.putBoolean(KEY_IS_ALLOWED_MESSAGE, kgUser.isAllowedMessage());
                profileBundle.putInt(KEY_REMAINING_INVITE_COUNT, kgUser.getRemainingInviteCount());
                profileBundle.putInt(KEY_REMAINING_GROUP_MESSAGE_COUNT, kgUser.getRemainingGroupMessageCount());

                friendsList.add(profileBundle);
                // Player ids are collected separately only for the debug log below.
                playerIdList.add(playerId);
            }
        }

        // For example, two friends "a" and "b" log "count:2, playerIds:[a, b]".
        ToyLog.d("Kakao loadFriendPlayers is success, count:" + friendsList.size() +
                ", playerIds:[" + TextUtils.join(", ", playerIdList) +
                "]");

        if (listener != null) {
            listener.onResult(AuthErrorCode.Success.value, "", friendsBundle);
        }
    }

    /**
     * Starts the SDK's interactive Kakao login on the given Activity. Called from onLoginRefreshed
     * when no valid session could be refreshed. Without a prior successful initialize it reports
     * KAKAO_LOGIN_FAILED and never touches the SDK.
     */
    private void loginKakao(@NonNull Activity activity, NPAuthListener listener) {
        if (!initialized) {
            ToyLog.e("NXPKakao.loginKakao - Not ready to call before initialize");
            if (listener != null) {
                int errorCode = NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode();
                listener.onResult(errorCode, "Not ready to call before initialize", null);
            }
            return;
        }

        // KakaoAllType is passed unchanged to the SDK's loginKakao call.
        KGKakaoAuthType kakaoAuthType = KGKakaoAuthType.KakaoAllType;
        KGSessionForCustomUI.loginKakao(activity, kakaoAuthType, resKGSession -> onLoginKakaoResult(listener, resKGSession));
    }

    /**
     * Maps the SDK login result to a listener result. On success it records the past-login flag
     * and returns the player id, member key and access token. Failures are mapped to plugin codes
     * and given a null Bundle.
     */
    private void onLoginKakaoResult(NPAuthListener listener, KGResult<KGSession> resKGSession) {
        int resultCode = resKGSession.getCode();
        String resultDesc = resKGSession.getDescription();
        String resultMessage = resKGSession.getMessage();

        if (!resKGSession.isSuccess()) {
            String log = "Kakao login is failed, errorCode: " + resultCode +
                    ", errorDesc: " + resultDesc +
                    ", errorMessage: " + resultMessage;
            if (listener != null) {
                int errorCode;
                // 9001 becomes KAKAO_LOGIN_CANCELED and is the only failure not written to the
                // error log. 1001, 2001 and 2004 all become KAKAO_NETWORK_ERROR. 403 becomes
                // KAKAO_FORBIDDEN, and anything else becomes KAKAO_LOGIN_FAILED.
                switch (resultCode) {
                    case 9001: { // 로그인 취소
                        errorCode = NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode();
                        break;
                    }
                    case 1001:
                    case 2001:
                    case 2004: {
                        ToyLog.e(log);
                        errorCode = NXToyErrorCode.KAKAO_NETWORK_ERROR.getCode();
                        break;
                    }
                    case 403: {   // 권한 필요
                        errorCode = NXToyErrorCode.KAKAO_FORBIDDEN.getCode();
                        ToyLog.e(log);
                        break;
                    }
                    default: {
                        ToyLog.e(log);
                        errorCode = NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode();
                        break;
                    }
                }
                listener.onResult(errorCode, resKGSession.getDescription(), null);
            }
            return;
        }

        // A successful SDK result is not enough on its own. Without a current local player there
        // is no id to return, so this is reported as a login failure.
        KGLocalPlayer player = KGLocalPlayer.getCurrentPlayer();
        if (player == null) {
            int errorCode = NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode();
            ToyLog.e("Kakao login is failed, errorCode: " +
                            errorCode + ", errorDesc: " +
                            "Player Id is null or empty." + ", errorMessage: ");
            if (listener != null) {
                listener.onResult(errorCode, "Player Id is null or empty.", null);
            }
            return;
        }

        String playerId = player.getPlayerId();
        String memberKey = player.getMemberKey();

        ToyLog.d("Kakao login is success, playerId:" + playerId + ", memberKey:" + memberKey);
        // apply() writes the flag asynchronously. isConnectionSupported reads it later.
        preferences.edit().putBoolean(PREF_KEY_HAS_LOGGED_IN, true).apply();

        if (listener != null) {
            Bundle profileBundle = new Bundle();
            profileBundle.putString("KEY_ID", playerId);
            profileBundle.putString(KEY_MEMBER_KEY, memberKey);
            // The access token is read from KGSession at this moment, so it belongs to the session
            // that was just created.
            profileBundle.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());

            listener.onResult(AuthErrorCode.Success.value, "", profileBundle);
        }
    }

    /**
     * Continuation of getUserInfo. A failure from refreshLocalPlayer is passed on unchanged. On
     * success it builds a fuller profile Bundle than the refresh step does, adding nickname, image
     * URLs, message permission and the remaining counts.
     */
    private static void onGetUserInfoResult(NPAuthListener listener, int resultCode, String resultDesc, Bundle resultBundle) {
        if (resultCode != AuthErrorCode.Success.value) {
            if (listener != null) {
                listener.onResult(resultCode, resultDesc, resultBundle);
            }
            return;
        }

        // The player is read again from the SDK instead of from resultBundle, because the refresh
        // Bundle only carries id, member key and token.
        KGLocalPlayer player = KGLocalPlayer.getCurrentPlayer();
        String playerId = player.getPlayerId();
        String memberKey = player.getMemberKey();
        ToyLog.d("Kakao getUserInfo is success, playerId: " + playerId + ", memberKey: " + memberKey);
        if (listener != null) {
            KGKakaoProfile kgUser = (KGKakaoProfile) player.getIdpProfile();
            Bundle profileBundle = new Bundle();
            profileBundle.putString("KEY_ID", playerId);
            profileBundle.putString(KEY_MEMBER_KEY, memberKey);
            profileBundle.putString("KEY_PERSON_NAME", kgUser.getNickname());
            profileBundle.putString(KEY_PROFILE_IMAGE_URL, kgUser.getProfileImageUrl());
            profileBundle.putString("KEY_PICTURE_URL", kgUser.getThumbnailImageUrl());
            profileBundle.putBoolean(KEY_IS_ALLOWED_MESSAGE, kgUser.isAllowedMessage());
            profileBundle.putInt(KEY_REMAINING_INVITE_COUNT, kgUser.getRemainingInviteCount());
            profileBundle.putInt(KEY_REMAINING_GROUP_MESSAGE_COUNT, kgUser.getRemainingGroupMessageCount());
            profileBundle.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());

            listener.onResult(AuthErrorCode.Success.value, "", profileBundle);
        }
    }

    /**
     * Records the outcome of KGSession.start. initialized is set only on success, so a failed
     * start can be retried by calling initialize again. The listener gets Success or
     * KAKAO_LOGIN_FAILED with a null Bundle.
     */
    private void onInitializeResult(NPAuthListener listener, KGResult<Object> resultObject) {
        if (!resultObject.isSuccess()) {
            ToyLog.e("Kakao SDK initialize(start) failed, errorCode: " +
                    resultObject.getCode() + ", errorDesc:" +
                    resultObject.getDescription() + ", errorMessage:" +
                    resultObject.getMessage());
        } else {
            initialized = true;
        }

        if (listener != null) {
            if (!resultObject.isSuccess()) {
                listener.onResult(NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode(), resultObject.getDescription(), null);
                return;
            }
            listener.onResult(AuthErrorCode.Success.value, "", null);
        }
    }

    /**
     * Continuation of getFriends. The friend list is loaded only after refreshLocalPlayer
     * succeeds; otherwise its error is passed straight through.
     */
    private void onGetFriendsResult(NPAuthListener listener, int resultCode, String resultDesc, Bundle result) {
        if (resultCode != AuthErrorCode.Success.value) {
            if (listener != null) {
                listener.onResult(resultCode, resultDesc, result);
            }
            return;
        }

        loadFriends(listener);
    }

    /**
     * Final step of silentLogout, posted to the main handler, so the listener is called on the
     * main thread.
     */
    private static void onLogoutDone(NPAuthListener listener) {
        if (listener != null) {
            listener.onResult(AuthErrorCode.Success.value, "", null);
        }
    }

    /**
     * Used after a forced logout in onRefreshLocalPlayerResult. It ignores the logout result and
     * always reports KAKAO_NOT_CONNECTED.
     */
    private static void onNotConnected(NPAuthListener listener, int resultCode, String resultDesc, Bundle result) {
        if (listener != null) {
            String errorMessage = "Kakao is not connected";
            listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), errorMessage, null);
        }
    }

    /**
     * Logout path used when no running Activity is available. It calls CoreManager's logout
     * directly on the worker thread that logout creates. Any exception is logged and swallowed.
     */
    private static void silentLogout(NPAuthListener listener) {
        try {
            CoreManager.getInstance().logout();
        } catch (Exception e) {
            ToyLog.e("kakao silent logout failed. exception:" + e);
        } finally {
            // In finally, so the listener is notified whether the core logout threw or not.
            NXActivityUtil.getMainHandler().post(() -> onLogoutDone(listener));
        }
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeKakao.getValue();
    }

    @Override
    public boolean needToLinkMemIdToNpsn() {
        return true;
    }

    /**
     * Reports isConnected() through the listener as Success or KAKAO_NOT_CONNECTED, always with a
     * null Bundle. It does nothing when the listener is null.
     */
    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        if (listener == null) {
            return;
        }

        if (isConnected()) {
            // 카카오 연동 상태
            listener.onResult(AuthErrorCode.Success.value, "", null);
            return;
        }

        listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected.", null);
    }

    /**
     * Connection means only that the SDK session says it is logged in. No profile refresh or token
     * check happens here.
     */
    @Override
    public boolean isConnected() {
        boolean loggedIn = KGSession.isLoggedIn();
        ToyLog.d("NXPKakao.isConnected, isLoggedIn:" + loggedIn);
        return loggedIn;
    }

    @Override
    public boolean supportSocialConnectWithGuest() {
        return false;
    }

    /**
     * Starts the SDK session once per plugin instance. Later calls report Success right away
     * without starting it again. Two calls made before the first callback arrives would both reach
     * KGSession.start.
     */
    public void initialize(@NonNull Activity activity, NPAuthListener listener) {
        if (initialized) {
            ToyLog.d("NXPKakao.initialize - Already initialized");

            if (listener != null) {
                listener.onResult(AuthErrorCode.Success.value, "", null);
            }
            return;
        }

        KGSession.start(activity, result -> onInitializeResult(listener, result));
    }

    /**
     * Uses an existing session when refreshLocalPlayer succeeds and falls back to interactive
     * login when it does not. The application context is passed to refreshLocalPlayer, but the
     * Activity itself is kept for the fallback.
     */
    @Override
    public void login(Activity activity, NPAuthListener listener) {
        Context context = activity.getApplicationContext();
        refreshLocalPlayer(context, (resultCode, resultDesc, result) -> onLoginRefreshed(listener, activity, resultCode, resultDesc, result));
    }

    /**
     * Any non-success from the refresh, including KAKAO_NOT_CONNECTED after a forced logout, leads
     * to interactive login on the same Activity. On success the refresh Bundle is handed back
     * unchanged.
     */
    private void onLoginRefreshed(NPAuthListener listener, Activity activity, int resultCode, String resultDesc, Bundle result) {
        if (resultCode == NXToyErrorCode.SUCCESS.getCode()) {
            String playerId = result.getString("KEY_ID");
            ToyLog.d("Kakao is already logged in, playerId:" + playerId);
            if (listener != null) {
                listener.onResult(AuthErrorCode.Success.value, "", result);
            }
        } else {
            loginKakao(activity, listener);
        }
    }


    /**
     * Needs a prior successful initialize. It uses the last resumed Activity when that Activity is
     * still running; otherwise it falls back to silentLogout on a background thread. The context
     * parameter is not used for the SDK call.
     */
    @Override
    public void logout(Context context, NPAuthListener listener) {
        if (!initialized) {
            ToyLog.e("NXPKakao.logout - Not ready to call before initialize");

            if (listener != null) {
                int errorCode = NXToyErrorCode.KAKAO_LOGOUT_FAILED.getCode();
                listener.onResult(errorCode, "Not ready to call before initialize", null);
            }

            return;
        }

        Activity currentActivity = null;
        if (weakActivity != null) {
            currentActivity = weakActivity.get();
        }

        // Covers a null reference too: one that was never set, or whose Activity has been
        // collected.
        if (NXActivityUtil.isNotRunningActivity(currentActivity)) {
            ToyLog.i("Kakao logout is failed. Activity is not running");

            // A new single-thread executor for each logout. shutdown() lets the queued task finish
            // and then lets the thread end, so no executor outlives the call.
            ExecutorService exec = Executors.newSingleThreadExecutor();
            exec.execute(() -> silentLogout(listener));
            exec.shutdown();

            return;
        }

        KGSessionForCustomUI.logout(currentActivity, resLogout -> onKakaoLogoutResult(listener, resLogout));
    }

    /**
     * Logs the SDK logout outcome at debug or error level. The listener receives Success in both
     * cases, with a null Bundle.
     */
    private static void onKakaoLogoutResult(NPAuthListener listener, KGResult<Object> resLogout) {
        String logoutLog;
        boolean isSuccess = resLogout.isSuccess();
        if (isSuccess) {
            logoutLog = "Kakao logout is success, resultCode: " + resLogout.getCode() +
                    ", resultDesc: " + resLogout.getDescription() +
                    ", resultMessage: " + resLogout.getMessage();

            ToyLog.d(logoutLog);
        } else {
            logoutLog = "Kakao logout is failed, resultCode: " + resLogout.getCode() +
                    ", resultDesc: " + resLogout.getDescription() +
                    ", resultMessage: " + resLogout.getMessage();

            ToyLog.e(logoutLog);
        }

        if (listener != null) {
            listener.onResult(AuthErrorCode.Success.value, "", null);
        }
    }

    /**
     * Refreshes the local profile, then onGetUserInfoResult builds the full user Bundle.
     */
    @Override
    public void getUserInfo(Context context, NPAuthListener listener) {
        refreshLocalPlayer(context, (resultCode, resultDesc, result) -> onGetUserInfoResult(listener, resultCode, resultDesc, result));
    }

    @Override
    public void getFriends(Context context, boolean isForceRefresh, NPAuthFriendsListener listener) {

    }

    /**
     * Context-only friend loading. It refreshes the local player first, so a stale session goes
     * through the same not-connected handling before the friend list is requested.
     */
    public void getFriends(@NonNull Context context, NPAuthListener listener) {
        refreshLocalPlayer(context, (resultCode, resultDesc, result) -> onGetFriendsResult(listener, resultCode, resultDesc, result));
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener listener) {

    }
    /**
     * Returns the SDK's current session token directly, with no refresh and no connection check.
     */
    public String getAccessToken() {
        return KGSession.getAccessToken();
    }

    /**
     * Returns null when the SDK has no current local player, for example before login or after
     * logout.
     */
    @Nullable
    public String getCurrentPlayerId() {
        KGLocalPlayer localPlayer = KGLocalPlayer.getCurrentPlayer();
        if (localPlayer == null) {
            ToyLog.d("NXPKakao.getCurrentPlayerId - currentPlayer is null");
            return null;
        }

        String playerId = localPlayer.getPlayerId();
        ToyLog.dd("NXPKakao.getCurrentPlayerId, playerId:" + playerId);
        return playerId;
    }

    /**
     * Same lookup as getCurrentPlayerId, but returns the member key. It is null when there is no
     * current player.
     */
    @Nullable
    public String getCurrentMemberKey() {
        KGLocalPlayer localPlayer = KGLocalPlayer.getCurrentPlayer();
        if (localPlayer == null) {
            ToyLog.d("NXPKakao.getCurrentMemberKey - currentPlayer is null");
            return null;
        }

        String memberKey = localPlayer.getMemberKey();
        ToyLog.dd("NXPKakao.getCurrentMemberKey, memberKey:" + memberKey);
        return memberKey;
    }

    /**
     * Kakao is offered if any one condition holds. The device locale must be KO_KR, or the locale
     * from Locale.getDefault() must map to KO_KR, or the device country must be Korea, or a login
     * has succeeded before on this install.
     */
    public boolean isConnectionSupported() {
        NXPLocale.LOCALE systemLocale = NXPDevice.getLocale();
        NXPLocale.LOCALE deviceLocale = NXPLocale.INSTANCE.getLocaleCode(Locale.getDefault().toString());
        NXPLocale.COUNTRY country = NXPDevice.getCountry();
        boolean hasLoggedIn = preferences.getBoolean(PREF_KEY_HAS_LOGGED_IN, false) ;
        String log = "NXPKakao.isConnectionSupported, locale:" + systemLocale.name() +
                ", deviceLocale:" + deviceLocale.name() +
                ", country:" + country.name() +
                ", hasLoggedIn:" + hasLoggedIn;
        ToyLog.d(log);

        // Example: on a device whose locale, default locale and country are all non-Korean, the
        // result is true only after a successful login has set PREF_KEY_HAS_LOGGED_IN.
        return systemLocale == NXPLocale.LOCALE.KO_KR
                || deviceLocale == NXPLocale.LOCALE.KO_KR
                || country == NXPLocale.COUNTRY.Korea
                || hasLoggedIn;
    }

    /**
     * Shared first step of login, getUserInfo and getFriends. When the SDK session is not logged
     * in it reports KAKAO_NOT_CONNECTED without contacting the SDK. Otherwise it refreshes the
     * local IdP profile, and onRefreshLocalPlayerResult handles the outcome.
     */
    public void refreshLocalPlayer(@NonNull Context context, NPAuthListener listener) {
        if (!isConnected()) {
            if (listener != null) {
                listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected", null);
            }
            return;
        }

        KGIdpProfile.refreshLocalIdpProfile(new KGResultCallback<KGPlayer>() {
            @Override
            public void onResult(@NonNull KGResult<KGPlayer> kgResult) {
                onRefreshLocalPlayerResult(context, listener, kgResult);
            }
        });
    }

    /**
     * On success it returns id, member key and token. The one exception is a missing current
     * player, which is reported as not connected. Codes -401 and 4010 force a logout and then
     * report not connected. Any other failure becomes KAKAO_GET_USERINFO_FAILED.
     */
    private void onRefreshLocalPlayerResult(@NonNull Context context, NPAuthListener listener, KGResult<KGPlayer> kgResult) {
        String log = "Kakao getUserInfo(refreshLocalIdpProfile), resultCode: " + kgResult.getCode() +
                ", resultDesc: " + kgResult.getDescription() +
                ", resultMessage: " + kgResult.getMessage();
        ToyLog.d(log);

        if (kgResult.isSuccess()) {
            // With a null listener the success path builds nothing and returns.
            if (listener != null) {
                KGLocalPlayer currentPlayer = KGLocalPlayer.getCurrentPlayer();
                if (currentPlayer == null) {
                    listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected", null);
                    return;
                }

                Bundle profileBundle = new Bundle();
                profileBundle.putString("KEY_ID", currentPlayer.getPlayerId());
                profileBundle.putString(KEY_MEMBER_KEY, currentPlayer.getMemberKey());
                profileBundle.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());
                listener.onResult(AuthErrorCode.Success.value, "", profileBundle);
            }
        } else {
            switch (kgResult.getCode()) {
                // This branch runs even when the listener is null. The logout still happens, and
                // onNotConnected then skips the callback.
                case -401:
                case 4010: {
                    // the session is no longer valid: log out and report as not connected
                    logout(context, (resultCode, resultDesc, result) -> onNotConnected(listener, resultCode, resultDesc, result));
                    break;
                }
                // The SDK description is passed through, but the SDK code is replaced by the
                // plugin's own code.
                default: {
                    if (listener != null) {
                        listener.onResult(NXToyErrorCode.KAKAO_GET_USERINFO_FAILED.getCode(), kgResult.getDescription(), null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Opens the SDK's single-invite picker. The context string and executionParams go unchanged to
     * KGKakaoPicker.sendSingleInviteMessage.
     */
    public void sendInviteMessage(@NonNull Activity activity, @NonNull String context, @NonNull Map<String, String> executionParams, NPAuthListener listener) {
        KGKakaoPicker.sendSingleInviteMessage(activity, false, context, executionParams,
                kgResult -> onSendInviteMessageResult(listener, kgResult));
    }

    /**
     * Maps the invite result to plugin codes. The chosen friend's nickname and uuid are added to
     * the Bundle when present.
     */
    private static void onSendInviteMessageResult(NPAuthListener listener, KGResult<KGKakaoPicker.KGKakaoUser> kgResult) {
        int errorCode;
        String errorDesc;

        // The Bundle is created up front, so the listener always receives a non-null Bundle. It is
        // empty on failure or when the SDK returns no user.
        Bundle friendBundle = new Bundle();

        if (kgResult.isSuccess()) {
            ToyLog.d("Kakao sendInviteMessage is success");
            errorCode = NXToyErrorCode.SUCCESS.getCode();
            errorDesc = kgResult.getDescription();

            if (kgResult.getContent() != null) {
                friendBundle.putString("KEY_PERSON_NAME", kgResult.getContent().getNickname());
                friendBundle.putString("uuid", kgResult.getContent().getUuid());
            }

        } else {
            ToyLog.e("Kakao sendInviteMessage is failed, resultCode:" + kgResult.getCode() +
                    ", resultDesc:" + kgResult.getDescription() +
                    ", resultMessage:" + kgResult.getMessage());
            errorDesc = kgResult.getDescription();

            // 7202, 7001, 7002, 7101 and 9001 each map to their own named plugin code. Any other
            // failure code becomes KAKAO_SEND_INVITE_MESSAGE_FAILED.
            switch (kgResult.getCode()) {
                case 7202: {
                    errorCode = NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode();
                    break;
                }
                case 7001: {
                    errorCode = NXToyErrorCode.KAKAO_EXCEED_MONTHLY_USAGE.getCode();
                    break;
                }
                case 7002: {
                    errorCode = NXToyErrorCode.KAKAO_EXCEED_DAILY_USAGE.getCode();
                    break;
                }
                case 7101: {
                    errorCode = NXToyErrorCode.KAKAO_MESSAGE_SETTING_DISABLE.getCode();
                    break;
                }
                case 9001: {
                    errorCode = NXToyErrorCode.KAKAO_SEND_INVITE_MESSAGE_CANCELED.getCode();
                    break;
                }
                default: {
                    errorCode = NXToyErrorCode.KAKAO_SEND_INVITE_MESSAGE_FAILED.getCode();
                    break;
                }
            }
        }

        if (listener != null) {
            listener.onResult(errorCode, errorDesc, friendBundle);
        }
    }

    /**
     * Opens the KakaoTalk chatting tab through the guild-chat API. The result goes to
     * onOpenChattingTabResult.
     */
    public void openKakaoTalkChattingTab(@NonNull Activity activity, NPAuthListener listener) {
        KGKakaoGuildChat.openKakaoTalkChattingTab(activity, result -> onOpenChattingTabResult(listener, result));
    }

    /**
     * The log line is built first but written only when a listener exists. A null listener skips
     * both logging and the callback.
     */
    private static void onOpenChattingTabResult(NPAuthListener listener, KGResult<Object> result) {
        String log = "Kakao openKakaoTalkChattingTab, resultCode" + result.getCode() +
                ", resultDesc:" + result.getDescription() +
                ", resultMessage:" + result.getMessage();

        if (listener == null) {
            return;
        }

        if (result.isSuccess()) {
            ToyLog.d(log);
            listener.onResult(AuthErrorCode.Success.value, "", null);
        } else {
            ToyLog.e(log);
            int errorCode = NXToyErrorCode.KAKAO_OPEN_CHATTING_TAB_FAILED.getCode();
            listener.onResult(errorCode, result.getDescription(), null);
        }
    }

    /**
     * Shows the SDK's message-permission screen. The handler returns the resulting permission
     * state.
     */
    public void showKakaoMessageSettings(@NonNull Activity activity, NPAuthListener listener) {
        KGKakaoTalkMessage.showAllowMessageSettingView(activity, result -> onShowKakaoMessageSettingsResult(listener, result));
    }

    /**
     * On success the Bundle carries the new allow-message state under KEY_IS_ALLOWED_MESSAGE. On
     * failure, code 7202 gets KAKAO_NOT_KAKAOTALK_USER and every other code gets
     * KAKAO_MESSAGE_SETTINGS_FAILED.
     */
    private static void onShowKakaoMessageSettingsResult(NPAuthListener listener, KGResult<Boolean> result) {
        String log = "Kakao showKakaoMessageSettings, resultCode: " + result.getCode() +
                ", resultDesc:" + result.getDescription() +
                ", resultMessage:" + result.getMessage();
        ToyLog.d(log);

        if (listener == null) {
            return;
        }

        if (result.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_IS_ALLOWED_MESSAGE, result.getContent());
            listener.onResult(AuthErrorCode.Success.value, "", bundle);
        } else {
            if (result.getCode() == 7202) {
                listener.onResult(NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode(), result.getDescription(), null);
            } else {
                int errorCode = NXToyErrorCode.KAKAO_MESSAGE_SETTINGS_FAILED.getCode();
                listener.onResult(errorCode, result.getDescription(), null);
            }
        }
    }

    /**
     * Shows the SDK's guild-chat agreement view. Only an explicit agreement counts as success.
     */
    public void showGuildChatAgreement(@NonNull Activity activity, NPAuthListener listener) {
        KGKakaoGuildChat.showGuildChatAgreementView(activity, result -> onShowGuildChatAgreementResult(listener, result));
    }

    /**
     * A disagreement and an SDK failure both report KAKAO_GUILD_CHAT_AGREEMENT_CANCELED. Callers
     * can tell them apart only by the description: a fixed message for disagreement, the SDK
     * description for failure.
     */
    private static void onShowGuildChatAgreementResult(NPAuthListener listener, KGResult<Boolean> result) {
        String log = "Kakao showGuildChatAgreement, resultCode: " + result.getCode() +
                ", resultDesc: " + result.getDescription() +
                ", resultMessage: " + result.getMessage();

        if (listener == null) {
            return;
        }

        if (result.isSuccess()) {
            ToyLog.d(log);
            Boolean content = result.getContent();
            if (content) {     // agree
                listener.onResult(AuthErrorCode.Success.value, "", null);
            } else {           // disagree
                int errorCode = NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode();
                listener.onResult(errorCode, "User disagrees with the agreement", null);
            }
        } else {
            ToyLog.e(log);
            int errorCode = NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode();
            listener.onResult(errorCode, result.getDescription(), null);
        }
    }

    /**
     * Returns false when no agreement has ever been stored. Otherwise it checks for the exact
     * combined key, so for playerId "p1" and nickname "Ann" it looks up "p1-Ann".
     */
    public boolean isNicknameUsageAgreed(String playerId, String nickname) {
        Set<String> stringSet = preferences.getStringSet(PREF_KEY_NICKNAME_AGREEMENTS, null);
        if (stringSet == null) {
            return false;
        }

        return stringSet.contains(playerId + "-" + nickname);
    }

    public void setNicknameUsageAgreed(String playerId, String nickname) {
        // copy the stored set; editing the instance returned by SharedPreferences would not be persisted
        Set<String> stringSet = new HashSet<>(preferences.getStringSet(PREF_KEY_NICKNAME_AGREEMENTS, new HashSet<>()));
        // Adding an existing entry leaves the set unchanged, so repeated calls are harmless.
        // apply() writes the set asynchronously.
        stringSet.add(playerId + "-" + nickname);

        preferences.edit().putStringSet(PREF_KEY_NICKNAME_AGREEMENTS, stringSet).apply();
    }

}
