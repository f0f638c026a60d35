/*
 * Connects an app's auth-plugin contract to Google Play Games Services v2, covering sign-in, the
 * current player's profile and stats, achievements and leaderboards. Connection state is nothing
 * more than the cached player id gcidOnTask. It is filled either by the silent sign-in check
 * started in the constructor or by the interactive chain login → onLoginAuthenticated →
 * onLoginPlayerLoaded, and isConnected reads only that field. Most public operations run the same
 * gates in the same order: configured app id, then connection, then a running activity. Only after
 * all three pass do they call a Play Games client, whose Task is handed to a private handler that
 * turns it into an NPAuthListener code, message and Bundle. The achievement and leaderboard
 * screens are started for result, and their result comes back through a callback registered with
 * NPActivityResultManager under a fixed request code.
 */
package com.callalin.platform.ui.auth.provider.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;

/**
 * The plugin keeps its player cache in instance fields. A second instance therefore starts out
 * unconnected and stays that way until its own silent check or login completes.
 */
@SuppressWarnings("WeakerAccess")
public class NPGoogleGame extends NPAuthPlugin {
    /**
     * Returned by getServiceName and also written under KEY_SNS_NAME by getAccessToken.
     */
    public static final String SERVICE_NAME = "googlegame";
    /**
     * Code 0 is handed to listeners on success by the handlers in this class. Some paths use
     * NXToyErrorCode.SUCCESS.getCode() instead, notably both success branches of login.
     */
    public final static int SUCCESS = 0;
    public final static int SERVICE_MISSING = 1;

    /**
     * These four texts are used as listener messages. The not-supported text pairs with code
     * 90200, and the not-connected text pairs with NXToyErrorCode.GOOGLE_NOT_CONNECTED. The
     * activity-invalid text pairs with whichever per-operation failure code applies when the
     * activity is not running.
     */
    public final static String STR_GOOGLEGAME_NOT_CONNECTED = "Not connected to google play game service.";
    public final static String STR_GOOGLEGAME_NOT_SUPPORTED = "Google play game service is not supported.";
    public final static String STR_GOOGLEGAME_PLAYER_STATS_NULL = "There is no google player stats data.";
    public final static String STR_GOOGLEGAME_ACTIVITY_INVALID = "Activity is invalid.";

    private final static String KEY_CONNECTION_RESULT = "connectionResult";
    private static final String LAST_PLAYED_WITH_TIMESTAMP = "lastPlayedWithTimeStamp`";

    public static final int RC_SIGN_IN = 9011;
    public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9012;
    /**
     * The same code is used both to register the result callback and to start the achievements
     * screen. The two must match, or the screen's result would not reach
     * onAchievementActivityResult.
     */
    public static final int REQUEST_ACHIEVEMENTS = 9013;
    /**
     * Shared by the single-leaderboard and all-leaderboards screens, so both arrive at
     * onLeaderboardActivityResult.
     */
    public static final int REQUEST_LEADERBOARD = 9014;


    /**
     * These are activity result codes from the Games screens. The handlers treat any result code
     * at or above 10001 as an error. Only 10001 to 10004 and 10006 have their own mapping in
     * resultOnActivityResultCallback, so for example 10005 falls into that method's default case
     * and becomes 90202.
     */
    public final static int CODE_GOOGLEGAME_RECONNECT_REQUIRED = 10001;
    public final static int CODE_GOOGLEGAME_SIGN_IN_FAILED = 10002;
    public final static int CODE_GOOGLEGAME_LICENSE_FAILED = 10003;
    public final static int CODE_GOOGLEGAME_APP_MISCONFIGURED = 10004;
    public final static int CODE_GOOGLEGAME_NETWORK_FAILURE = 10006;


    /**
     * A weak reference, so this plugin does not keep the constructor's activity alive. It is the
     * activity used by the silent check, getPlayerStats and getUserInfo, while the other
     * operations take an activity argument.
     */
    private final WeakReference<Activity> activityWeakReference;
    /**
     * A shared manager, obtained once. Callbacks registered on it are keyed by request code, so a
     * later registration under the same code takes the place of the earlier one's slot in its
     * routing.
     */
    private final NPActivityResultManager onActivityResultManager;
    /**
     * An application context with the UI locale applied. It is used only to read the not-supported
     * string that disconnect and logout report.
     */
    private final Context localizedContext;

    /**
     * Read once in the constructor. When it is blank, every gated method stops at its first check.
     */
    private final String gplusAppID;

    /**
     * Cached id and display name of the signed-in player. They are written only by
     * onCurrentPlayerLoaded and onLoginPlayerLoaded, and no method in this class resets them, so
     * once set the plugin stays connected for the life of the object.
     */
    private String nameOnTask, gcidOnTask;

    /**
     * Builds the plugin and immediately starts an asynchronous check for an existing Play Games
     * sign-in, so isConnected can turn true some time after construction without any call from the
     * caller.
     */
    public NPGoogleGame(Activity aActivity) {
        super(aActivity.getApplicationContext());

        // This must be assigned before initializeGooglePlayGames runs, because that method reads
        // the activity from this reference.
        activityWeakReference = new WeakReference<>(aActivity);
        this.onActivityResultManager = NPActivityResultManager.getInstance();
        this.localizedContext = NUILocaleManager.localizedContext(aActivity.getApplicationContext());

        // Runs before gplusAppID is read, so the SDK is initialized and the silent check starts
        // even when no app id is configured.
        initializeGooglePlayGames();

        this.gplusAppID = NXPApplicationConfigManager.getInstance().getGoogleGameAppId();

        // Logged under an integration-test code so the configured app id can be checked in test
        // logs.
        ToyLog.it(NXToyIntegrationTestCode.ActivateGoogleSignIn, "NPGoogleGame(), gplusAppID:" + this.gplusAppID);
    }

    /**
     * 어플리케이션 설정에 googlegame 정보가 설정되어 있는지 확인한다.
     *
     * @return 설정에서 googlegame 정보의 설정여부
     */
    private boolean hasGplusAppID() {
        // This is the first gate of every guarded public method. When it fails, listener-based
        // methods report 90200 with STR_GOOGLEGAME_NOT_SUPPORTED, and the fire-and-forget methods
        // simply return.
        return NXStringUtil.isNotBlank(gplusAppID);
    }

    //** Initialize the PlayGames SDK**//
    private void initializeGooglePlayGames() {
        // PlayGamesSdk.initialize has to come before any PlayGames client is requested.
        // isAuthenticated only checks for an existing sign-in and does not show sign-in UI.
        PlayGamesSdk.initialize(activityWeakReference.get().getApplicationContext());
        //Check whether the user is already signed in on start
        PlayGames.getGamesSignInClient(activityWeakReference.get()).isAuthenticated()
                .addOnCompleteListener(this::onAuthenticationChecked);
    }

    /**
     * Fills the cache only when the check both succeeds and reports an authenticated user. A
     * failed task or an unauthenticated result leaves the cache empty and notifies no one.
     */
    private void onAuthenticationChecked(Task<AuthenticationResult> isAuthenticatedTask) {
        boolean isAuthenticated =
                (isAuthenticatedTask.isSuccessful() &&
                        isAuthenticatedTask.getResult().isAuthenticated());
        if (isAuthenticated) {
            // This listener is attached without an activity, so it still runs if the activity
            // stops before the player loads.
            PlayGames.getPlayersClient(activityWeakReference.get())
                    .getCurrentPlayer()
                    .addOnCompleteListener(this::onCurrentPlayerLoaded);
        }
    }

    /**
     * Kept only for compatibility. It always answers 90200 with the localized not-supported text
     * and touches no state.
     */
    @Deprecated
    public void disconnect(NPAuthListener npAccountListener) {
        if (npAccountListener != null) {
            npAccountListener.onResult(90200, localizedContext.getString(com.callalin.platform.ui.R.string.npres_not_supported_since_gpg_v2), null);
        }
    }

    /**
     * Reports success with a fixed token string rather than one obtained from the service, and it
     * does not check the connection. Unlike the other methods, the listener is invoked without a
     * null check, so callers must pass one.
     */
    @Override
    public void getAccessToken(Context context, NPAuthListener npAuthListener) {
        Bundle result = new Bundle();
        result.putString("KEY_SNS_NAME", SERVICE_NAME);
        result.putString("KEY_ACCESSTOKEN", "GoogleGame_Token");

        npAuthListener.onResult(0, "", result);
    }

    /**
     * Friends are never loaded: a non-null listener always gets 90200 with
     * STR_GOOGLEGAME_NOT_SUPPORTED, and forceReload is ignored.
     */
    @Override
    public void getFriends(Context context, boolean forceReload, final NPAuthFriendsListener npFriendsListener) {
        if (npFriendsListener != null) {
            npFriendsListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, false, null);
        }
    }

    /**
     * Since isConnected means gcidOnTask is non-blank, this returns either that non-blank id or
     * "".
     */
    public String getGcId() {
        return isConnected() == true ? gcidOnTask : "";
    }

    /**
     * The gate is the player id, not the name, so the cached name is returned whenever an id is
     * cached.
     */
    public String getName() {
        return isConnected() == true ? nameOnTask : "";
    }

    /**
     * Reports the loaded stats through onPlayerStatsLoaded. It uses the activity captured at
     * construction rather than one passed in. The failure code for a non-running activity is
     * GOOGLE_PLAYER_STATS_FAIL, the same code a failed load reports.
     */
    public void getPlayerStats(boolean forceReload, NPAuthListener npAuthListener) {
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activityWeakReference.get())) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_PLAYER_STATS_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        // forceReload is passed straight to the client. Because the listener is bound to the
        // activity, Play Services drops it if that activity stops first, and in that case the
        // caller gets no result.
        PlayGames.getPlayerStatsClient(activityWeakReference.get()).loadPlayerStats(forceReload).
                addOnCompleteListener(activityWeakReference.get(), task -> onPlayerStatsLoaded(npAuthListener, task));
    }

    @Override
    public int getProviderCode() {
        // Reports NXToyLoginType.LoginTypeGameCenter as this plugin's provider code.
        return NXToyLoginType.LoginTypeGameCenter.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Loads the current player only to read its icon URI. The id and name in the result come from
     * the cached fields, not from the player just loaded.
     */
    @Override
    public void getUserInfo(Context context, NPAuthListener npAuthListener) {
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activityWeakReference.get())) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GET_USERINFO_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        PlayGames.getPlayersClient(activityWeakReference.get())
                .getCurrentPlayer()
                .addOnCompleteListener(activityWeakReference.get(), (task -> onUserInfoLoaded(npAuthListener, task)));
    }

    /**
     * Fire-and-forget: there is no listener, and any failed gate simply returns without a report.
     */
    public void incrementAchievement(@NonNull Activity activity, String achievementID, int numSteps) {
        ToyLog.d("achievementID : " + achievementID);

        if (hasGplusAppID() == false || isConnected() == false) {
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }

        // No completion listener is attached, so the outcome of the increment is not observed
        // here.
        PlayGames.getAchievementsClient(activity)
                .increment(achievementID, numSteps);
    }

    /**
     * A reporting variant of incrementAchievement. The gates fail with 90200, GOOGLE_NOT_CONNECTED
     * or GOOGLE_GAME_INCREMENT_ACHIEVEMENT_IMMEDIATE_FAIL, and the service result arrives through
     * onIncrementAchievementImmediateComplete.
     */
    public void incrementAchievementImmediate(@NonNull Activity activity, String achievementID, int numSteps, NPAuthListener npAuthListener) {
        ToyLog.d("achievementID : " + achievementID);
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_INCREMENT_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        PlayGames.getAchievementsClient(activity)
                .incrementImmediate(achievementID, numSteps).
                addOnCompleteListener(activity, (task -> onIncrementAchievementImmediateComplete(npAuthListener, task)));
    }

    /**
     * Answers from the cache only, without contacting the service. For example, just after
     * construction, and before the silent check finishes, it reports not connected even for a
     * signed-in user. A null listener makes it do nothing.
     */
    @Override
    public void isConnect(Context context, NPAuthListener npAuthListener) {
        if (npAuthListener != null) {
            if (isConnected() == true) {
                npAuthListener.onResult(SUCCESS, "", null);
            } else {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
        }
    }

    @Override
    public boolean isConnected() {
        // True exactly when a non-blank player id is cached. That id is written by
        // onCurrentPlayerLoaded or onLoginPlayerLoaded.
        return !NXStringUtil.isNullOrBlank(gcidOnTask);
    }

    /**
     * Loads all achievements for the player. They are serialized as JSON under KEY_ACH_LIST by
     * onAchievementDataLoaded.
     */
    public void loadAchievementData(@NonNull Activity activity, boolean forceReload, NPAuthListener npAuthListener) {
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_LOAD_ACHEIVE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        // forceReload is passed through to the client. The listener is bound to the activity, so
        // it is removed if that activity stops before the load completes.
        PlayGames.getAchievementsClient(activity)
                .load(forceReload)
                .addOnCompleteListener(activity, task -> onAchievementDataLoaded(npAuthListener, task));
    }

    /**
     * load the current player's leaderboard score.
     *
     * @param span          leaderboard timespan from Leaderboards Class
     */
    public void loadCurrentPlayerLeaderboardScore(@NonNull Activity activity, String leaderBoardID, int span, int leaderboardCollection, NPAuthListener npAuthListener) {
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }


        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_LOAD_CURRENT_PLAYER_SCORE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }


        // leaderBoardID, span and leaderboardCollection are passed unchanged. The outcome is
        // reported through onLeaderboardScoreLoaded.
        PlayGames.getLeaderboardsClient(activity)
                .loadCurrentPlayerLeaderboardScore(leaderBoardID, span, leaderboardCollection)
                .addOnCompleteListener(activity, task -> onLeaderboardScoreLoaded(npAuthListener, task));
    }

    /**
     * When the player is already cached, login answers at once with KEY_PERSON_NAME and KEY_ID and
     * the message "success". Otherwise the result comes later from onLoginAuthenticated or
     * onLoginPlayerLoaded. Unlike most methods, there is no running-activity check here.
     */
    @Override
    public void login(@NonNull Activity activity, NPAuthListener npAccountListener) {

        if (hasGplusAppID() == false) {
            if (npAccountListener != null) {
                npAccountListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        // Interactive sign-in happens only when no player is cached. The client is built from the
        // activity argument. The listener is attached without an activity, so it is not removed
        // when an activity stops.
        if (isConnected() == false) {
            // User is not signed into Google Play Games. Need to start authentication flow
            PlayGames.getGamesSignInClient(activity).signIn()
                    .addOnCompleteListener(task -> onLoginAuthenticated(activity, npAccountListener, task));
        } else {
            // In the connected case a null listener means nothing happens at all, not even the log
            // line.
            if (npAccountListener != null) {
                ToyLog.d("googleGame isConnected : " + isConnected());
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PERSON_NAME", getName());
                bundle.putString("KEY_ID", getGcId());

                npAccountListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "success", bundle);
            }
        }
    }

    /**
     * Only answers the listener with 90200 and the localized not-supported text. The cached player
     * id and name stay in place, so isConnected is unchanged afterwards.
     */
    @Deprecated
    @Override
    public void logout(Context context, NPAuthListener npAccountListener) {
        if (npAccountListener != null) {
            npAccountListener.onResult(90200, localizedContext.getString(com.callalin.platform.ui.R.string.npres_not_supported_since_gpg_v2), null);
        }
    }

    /**
     * Fire-and-forget like incrementAchievement. Failed gates return silently and the outcome of
     * setSteps is not observed.
     */
    public void setStepsAchievement(@NonNull Activity activity, String achievementID, int numSteps) {
        ToyLog.d("achievementID : " + achievementID);

        if (hasGplusAppID() == false || isConnected() == false) {
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }

        PlayGames.getAchievementsClient(activity).setSteps(achievementID, numSteps);
    }

    /**
     * A reporting variant of setStepsAchievement. The activity gate fails with
     * GOOGLE_GAME_SET_STEPS_ACHIEVEMENT_IMMEDIATE_FAIL, and the service result arrives through
     * onSetStepsImmediateComplete.
     */
    public void setStepsAchievementImmediate(@NonNull Activity activity, String achievementID, int numSteps, NPAuthListener npAuthListener) {
        ToyLog.d("achievementID : " + achievementID);
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_SET_STEPS_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        PlayGames.getAchievementsClient(activity)
                .setStepsImmediate(achievementID, numSteps)
                .addOnCompleteListener(activity, task -> onSetStepsImmediateComplete(npAuthListener, task));
    }

    /**
     * Works in two asynchronous stages. The achievements intent is requested here, and only once
     * it is ready does onAchievementIntentReady register the result callback and start the screen,
     * so a failed intent request never registers a callback.
     */
    public void showAchievement(@NonNull Activity activity, NPAuthListener npAuthListener) {
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);

            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_SHOW_ACHIEVEMENT_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        // Bound to the activity, so if the activity stops before the intent arrives, no screen is
        // shown and no result is reported.
        PlayGames.getAchievementsClient(activity).getAchievementsIntent()
                .addOnCompleteListener(activity, task -> onAchievementIntentReady(npAuthListener, activity, task));
    }

    public void showAllLeaderBoard(@NonNull Activity activity, NPAuthListener npAuthListener) {
        // Passing "" makes showLeaderBoard take its all-leaderboards branch.
        showLeaderBoard(activity, "", npAuthListener);
    }

    /**
     * A blank or null leaderBoardID opens the all-leaderboards screen and a non-blank one opens
     * that single board. The same choice decides which failure code a non-running activity
     * reports.
     */
    public void showLeaderBoard(@NonNull Activity activity, String leaderBoardID, NPAuthListener npAuthListener) {
        ToyLog.d("leaderBoardID : " + leaderBoardID);
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                // For example, "" here yields GOOGLE_GAME_SHOW_ALL_LEADERBOARD_FAIL, while a real
                // id yields GOOGLE_GAME_SHOW_LEADERBOARD_FAIL.
                if (NXStringUtil.isNullOrBlank(leaderBoardID) == false) {
                    npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_SHOW_LEADERBOARD_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
                } else {
                    npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_SHOW_ALL_LEADERBOARD_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
                }
            }
            return;
        }

        // Registered before the intent is even requested, so it is already in place when the
        // screen started by onLeaderboardIntentReady or onAllLeaderboardIntentReady returns.
        onActivityResultManager.registerActivityResultCallback(REQUEST_LEADERBOARD, (requestCode, resultCode, data) -> {
            onLeaderboardActivityResult(activity, npAuthListener, requestCode, resultCode, data);
        });

        if (!NXStringUtil.isNullOrBlank(leaderBoardID)) {
            PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(leaderBoardID)
                    .addOnCompleteListener(activity, task -> onLeaderboardIntentReady(activity, npAuthListener, task));
        } else {
            PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
                    .addOnCompleteListener(activity, task -> onAllLeaderboardIntentReady(activity, npAuthListener, task));
        }

    }

    /**
     * Fire-and-forget. Failed gates return silently and the outcome of submitScore is not
     * observed.
     */
    public void submitScore(@NonNull Activity activity, String leaderBoardID, long score) {
        ToyLog.d("leaderBoardID " + leaderBoardID + " " + score);

        if (hasGplusAppID() == false || isConnected() == false) {
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }

        PlayGames.getLeaderboardsClient(activity).submitScore(leaderBoardID, score);
    }

    /**
     * A reporting variant of submitScore. The outcome arrives through
     * onSubmitScoreImmediateComplete, and a non-running activity reports
     * GOOGLE_GAME_SUBMIT_SCORE_IMMEDIATE_FAIL.
     */
    public void submitScoreImmediate(@NonNull Activity activity, String leaderBoardID, long score, NPAuthListener npAuthListener) {
        ToyLog.d("leaderBoardID : " + leaderBoardID + " " + score);
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_SUBMIT_SCORE_IMMEDIATE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        PlayGames.getLeaderboardsClient(activity).submitScoreImmediate(leaderBoardID, score)
                .addOnCompleteListener(activity, task -> onSubmitScoreImmediateComplete(npAuthListener, task));
    }

    /**
     * Fire-and-forget. Failed gates return silently and the outcome of unlock is not observed.
     */
    public void unlockAchievement(@NonNull Activity activity, String achievementID) {
        ToyLog.d("achievementID : " + achievementID);

        if (hasGplusAppID() == false || isConnected() == false) {
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            return;
        }

        PlayGames.getAchievementsClient(activity).unlock(achievementID);
    }

    /**
     * A reporting variant of unlockAchievement. The outcome arrives through
     * onUnlockAchievementImmediateComplete, and a non-running activity reports
     * GOOGLE_GAME_UNLOCK_ACHIEVEMENT_IMMEDIATE_FAIL.
     */
    public void unlockAchievementImmediate(@NonNull Activity activity, String achievementID, NPAuthListener npAuthListener) {
        ToyLog.d("achievementID : " + achievementID);
        if (hasGplusAppID() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(90200, STR_GOOGLEGAME_NOT_SUPPORTED, null);
            }
            return;
        }

        if (isConnected() == false) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(), STR_GOOGLEGAME_NOT_CONNECTED, null);
            }
            return;
        }

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_GAME_UNLOCK_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), STR_GOOGLEGAME_ACTIVITY_INVALID, null);
            }
            return;
        }

        PlayGames.getAchievementsClient(activity).unlockImmediate(achievementID)
                .addOnCompleteListener(activity, task -> onUnlockAchievementImmediateComplete(npAuthListener, task));
    }


    /**
     * Completes the silent check begun in the constructor. Only a successful task writes the
     * cache. Any exception from reading the result is logged and swallowed, leaving the cache as
     * it was.
     */
    private void onCurrentPlayerLoaded(Task<Player> task) {
        try {
            if (task.isSuccessful()) {
                gcidOnTask = task.getResult().getPlayerId();
                nameOnTask = task.getResult().getDisplayName();
            }
        } catch (Exception e) {
            ToyLog.e("GooglePlayGames Exception: " + e.getMessage());
        }
    }

    /**
     * A failed load reports GOOGLE_PLAYER_STATS_FAIL through onExecutionError.
     */
    private void onPlayerStatsLoaded(NPAuthListener npAuthListener, Task<AnnotatedData<PlayerStats>> task) {
        if (task.isSuccessful() == false) {
            onExecutionError(NXToyErrorCode.GOOGLE_PLAYER_STATS_FAIL.getCode(), task.getException(), npAuthListener);
            return;
        }

        // AnnotatedData can carry no value, which is why the null branch below is needed.
        PlayerStats playerStats = task.getResult().get();
        if (playerStats != null) {
            ToyLog.d("player stats is not null");
            // Six stat fields are copied into a plain holder so they can be serialized to JSON
            // under KEY_PLAYER_STATS.
            NPGooglePlayerStats npGooglePlayerStats = new NPGooglePlayerStats();
            npGooglePlayerStats.averageSessionLength = playerStats.getAverageSessionLength();
            npGooglePlayerStats.daysSinceLastPlayed = playerStats.getDaysSinceLastPlayed();
            npGooglePlayerStats.numberOfPurchases = playerStats.getNumberOfPurchases();
            npGooglePlayerStats.numberOfSessions = playerStats.getNumberOfSessions();
            npGooglePlayerStats.sessionPercentile = playerStats.getSessionPercentile();
            npGooglePlayerStats.spendPercentile = playerStats.getSpendPercentile();

            String resultJson = NXJsonUtil.toJsonString(npGooglePlayerStats);
            ToyLog.d("playerStatsResultJson : " + resultJson);

            Bundle result = new Bundle();
            result.putString("KEY_PLAYER_STATS", resultJson);

            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", result);
            }
        } else {
            // A successful load with no stats is reported as a failure, GOOGLE_PLAYER_STATS_NULL,
            // rather than as an empty success.
            ToyLog.d("player stats is null");
            if (npAuthListener != null) {
                npAuthListener.onResult(NXToyErrorCode.GOOGLE_PLAYER_STATS_NULL.getCode(), STR_GOOGLEGAME_PLAYER_STATS_NULL, null);
            }
        }

    }

    /**
     * A failed load reports GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.
     */
    private void onUserInfoLoaded(NPAuthListener npAuthListener, Task<Player> task) {
        if (task.isSuccessful() == false) {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAuthListener);
            return;
        }
        final Player currentPlayer = task.getResult();

        Bundle result = new Bundle();
        // getGcId returns either a non-blank id or "", so this ternary hands its value through
        // unchanged.
        result.putString("KEY_ID", NXStringUtil.isNullOrBlank(getGcId()) ? "" : getGcId());
        result.putString("KEY_PERSON_NAME", getName());
        // When the player has no icon URI, KEY_PICTURE_URL is "".
        result.putString("KEY_PICTURE_URL", currentPlayer.getIconImageUri() == null ? "" : currentPlayer.getIconImageUri().toString());

        if (npAuthListener != null) {
            npAuthListener.onResult(SUCCESS, "", result);
        }
        ToyLog.d("getUserInfo : " + result.getString("KEY_ID"));
    }

    /**
     * Has three outcomes. A failed task reports GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION with the
     * exception message. A completed but unauthenticated sign-in reports
     * GOOGLE_GAME_SIGN_IN_FAILED with an empty message. An authenticated one goes on to load the
     * player.
     */
    private void onLoginAuthenticated(Activity activity, NPAuthListener npAccountListener, Task<AuthenticationResult> task) {
        if (task.isSuccessful() == false) {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAccountListener);
            return;
        }
        if (task.getResult().isAuthenticated()) {
            // Uses the activity passed to login, and the listener is again not bound to it, so the
            // chain finishes even after that activity stops.
            PlayGames.getPlayersClient(activity)
                    .getCurrentPlayer()
                    .addOnCompleteListener(task1 -> onLoginPlayerLoaded(npAccountListener, task1));
        } else {
            if (npAccountListener != null) {
                npAccountListener.onResult(NXToyErrorCode.GOOGLE_GAME_SIGN_IN_FAILED.getCode(), "", null);
            }
        }

    }

    /**
     * The last step of interactive login. Writing the cache here is what makes isConnected true
     * afterwards.
     */
    private void onLoginPlayerLoaded(NPAuthListener npAccountListener, Task<Player> task) {
        if (task.isSuccessful() == false) {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAccountListener);
            return;
        }

        final Player currentPlayer = task.getResult();
        gcidOnTask = currentPlayer.getPlayerId();
        nameOnTask = currentPlayer.getDisplayName();

        Bundle result = new Bundle();
        result.putString("KEY_ID", gcidOnTask);
        // These keys match login's already-connected branch. The message, however, is "" here,
        // while that branch sends "success".
        result.putString("KEY_PERSON_NAME", nameOnTask);

        if (npAccountListener != null) {
            npAccountListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", result);
        }
    }

    /**
     * Only success or failure matters here. The Boolean the task carries is not read.
     */
    private void onIncrementAchievementImmediateComplete(NPAuthListener npAuthListener, Task<Boolean> task) {
        if (task.isSuccessful() == true) {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
            return;
        }

        onExecutionError(NXToyErrorCode.GOOGLE_GAME_INCREMENT_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), task.getException(), npAuthListener);

    }

    /**
     * As with the increment handler, the task's Boolean value is ignored and success alone decides
     * the report.
     */
    private void onSetStepsImmediateComplete(NPAuthListener npAuthListener, Task<Boolean> task) {
        if (task.isSuccessful() == true) {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
            return;
        }

        onExecutionError(NXToyErrorCode.GOOGLE_GAME_SET_STEPS_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), task.getException(), npAuthListener);

    }

    /**
     * A failed intent request reports GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION and starts nothing.
     */
    private void onAchievementIntentReady(NPAuthListener npAuthListener, Activity activity, Task<Intent> task) {
        if (task.isSuccessful() == false) {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAuthListener);
            return;
        }

        Intent intent = task.getResult();
        // The callback must be registered before the screen starts so that NPActivityResultManager
        // can route the REQUEST_ACHIEVEMENTS result to it.
        onActivityResultManager.registerActivityResultCallback(REQUEST_ACHIEVEMENTS, (requestCode, resultCode, data) -> {
            onAchievementActivityResult(activity, npAuthListener, requestCode, resultCode, data);
        });
        activity.startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
    }

    /**
     * Any result code below 10001 counts as success, including Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0). So a user who simply backs out of the screen gets SUCCESS.
     */
    private void onAchievementActivityResult(Activity activity, NPAuthListener npAuthListener, int requestCode, int resultCode, Intent data) {
        if (resultCode >= CODE_GOOGLEGAME_RECONNECT_REQUIRED) {
            // Only the reconnect-required code goes through logout before being reported.
            if (resultCode == CODE_GOOGLEGAME_RECONNECT_REQUIRED) {
                logout(activity, null);
            }
            if (npAuthListener != null) {
                NXToyResult result = resultOnActivityResultCallback(resultCode);
                npAuthListener.onResult(result.errorCode, result.errorDetail, null);
            }
        } else {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
        }
    }

    /**
     * A failed load reports GOOGLE_GAME_LOAD_ACHEIVE_FAIL.
     */
    private void onAchievementDataLoaded(NPAuthListener npAuthListener, Task<AnnotatedData<AchievementBuffer>> task) {
        if (task.isSuccessful() == false) {
            ToyLog.d("loadCurrentPlayerLeaderboardScore error message");
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_LOAD_ACHEIVE_FAIL.getCode(), task.getException(), npAuthListener);
            return;
        }

        AchievementBuffer achievementBuffer = task.getResult().get();
        // A null buffer still ends in SUCCESS, just with an empty achievements list in the JSON.
        NPGPlusAchievementResult achievementResult = new NPGPlusAchievementResult();
        List<NPGoogleGameAchievement> achList = new ArrayList<>();
        if (achievementBuffer != null) {
            for (Achievement achievement : achievementBuffer) {
                NPGoogleGameAchievement npGoogleGameAchievement = new NPGoogleGameAchievement();

                npGoogleGameAchievement.achievementID = achievement.getAchievementId();
                npGoogleGameAchievement.name = achievement.getName();
                npGoogleGameAchievement.type = achievement.getType();
                npGoogleGameAchievement.state = achievement.getState();
                // Step counts are copied only for incremental achievements. For other types the
                // holder's step fields keep their default values.
                if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                    npGoogleGameAchievement.currentSteps = achievement.getCurrentSteps();
                    npGoogleGameAchievement.totalSteps = achievement.getTotalSteps();
                }

                achList.add(npGoogleGameAchievement);
            }
            // The Achievement objects are views into the buffer and stay valid only until it is
            // closed, so every copy has to be made before this call.
            achievementBuffer.close();
        }
        achievementResult.achievements = achList;

        String resultJson = NXJsonUtil.toJsonString(achievementResult);
        ToyLog.d("achResultJson : " + resultJson);

        Bundle result = new Bundle();
        result.putString("KEY_ACH_LIST", resultJson);
        if (npAuthListener != null) {
            npAuthListener.onResult(SUCCESS, "", result);
        }

    }

    /**
     * Mirrors onAchievementActivityResult for REQUEST_LEADERBOARD. Both the single and the
     * all-leaderboards screens report here, so codes below 10001, including a cancel, count as
     * success.
     */
    private void onLeaderboardActivityResult(Activity activity, NPAuthListener npAuthListener, int requestCode, int resultCode, Intent data) {
        if (resultCode >= CODE_GOOGLEGAME_RECONNECT_REQUIRED) {
            if (resultCode == CODE_GOOGLEGAME_RECONNECT_REQUIRED) {
                logout(activity, null);
            }
            if (npAuthListener != null) {
                NXToyResult result = resultOnActivityResultCallback(resultCode);
                npAuthListener.onResult(result.errorCode, result.errorDetail, null);
            }
        } else {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
        }
    }

    /**
     * A failed load reports GOOGLE_LOAD_CURRENT_PLAYER_SCORE_FAIL.
     */
    private void onLeaderboardScoreLoaded(NPAuthListener npAuthListener, Task<AnnotatedData<LeaderboardScore>> task) {
        if (task.isSuccessful() == false) {
            ToyLog.d("loadCurrentPlayerLeaderboardScore error message");
            onExecutionError(NXToyErrorCode.GOOGLE_LOAD_CURRENT_PLAYER_SCORE_FAIL.getCode(), task.getException(), npAuthListener);
            return;
        }

        NPGPlusLeaderboardScoreResult scoreResult = new NPGPlusLeaderboardScoreResult();

        LeaderboardScore leaderboardScore = task.getResult().get();
        if (leaderboardScore != null) {
            ToyLog.d("current score : " + leaderboardScore);
            NPGoogleGameLeaderboardScore npLeaderBoardScore = new NPGoogleGameLeaderboardScore();


            npLeaderBoardScore.displayRank = leaderboardScore.getDisplayRank();
            npLeaderBoardScore.displayScore = leaderboardScore.getDisplayScore();
            npLeaderBoardScore.rank = leaderboardScore.getRank();
            npLeaderBoardScore.rawScore = leaderboardScore.getRawScore();
            npLeaderBoardScore.scoreHolderDisplayName = leaderboardScore.getScoreHolderDisplayName();
            npLeaderBoardScore.scoreTag = leaderboardScore.getScoreTag();
            npLeaderBoardScore.timestampMillis = leaderboardScore.getTimestampMillis();

            // Each image URL is set only when its URI exists, so a missing image leaves that field
            // unset in the JSON.
            Player scoreHolder = leaderboardScore.getScoreHolder();
            if (scoreHolder != null) {
                if (scoreHolder.getHiResImageUri() != null) {
                    npLeaderBoardScore.scoreHolderHiResImageUrl = scoreHolder.getHiResImageUri().toString();
                }
                if (scoreHolder.getIconImageUri() != null) {
                    npLeaderBoardScore.scoreHolderIconImageUrl = scoreHolder.getIconImageUri().toString();
                }
            }
            scoreResult.score = npLeaderBoardScore;

            String resultJson = NXJsonUtil.toJsonString(scoreResult);
            ToyLog.d("scoreResultJson : " + resultJson);

            Bundle result = new Bundle();
            result.putString("KEY_PLAYER_SCORE", resultJson);

            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", result);
            }
        } else {
            // A player with no score on this board still gets SUCCESS, but with KEY_PLAYER_SCORE
            // set to "" instead of JSON.
            ToyLog.d("current score null");
            Bundle result = new Bundle();
            result.putString("KEY_PLAYER_SCORE", "");
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", result);
            }
        }
    }

    /**
     * Starts the screen from the activity passed to showLeaderBoard. Its result callback was
     * already registered there.
     */
    private void onAllLeaderboardIntentReady(Activity activity, NPAuthListener npAuthListener, Task<Intent> task) {
        if (task.isSuccessful() == true) {
            activity.startActivityForResult(task.getResult(), REQUEST_LEADERBOARD);
        } else {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAuthListener);
        }
    }

    /**
     * This is identical to onAllLeaderboardIntentReady. Only the intent it receives differs, and
     * both failures report GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.
     */
    private void onLeaderboardIntentReady(Activity activity, NPAuthListener npAuthListener, Task<Intent> task) {
        if (task.isSuccessful() == true) {
            activity.startActivityForResult(task.getResult(), REQUEST_LEADERBOARD);
        } else {
            onExecutionError(NXToyErrorCode.GOOGLE_GAME_RESPONSE_REMOTE_EXCEPTION.getCode(), task.getException(), npAuthListener);
        }

    }

    /**
     * The ScoreSubmissionData returned by the task is not read. Success alone decides the report.
     */
    private void onSubmitScoreImmediateComplete(NPAuthListener npAuthListener, Task<ScoreSubmissionData> task) {
        if (task.isSuccessful() == true) {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
            return;
        }
        onExecutionError(NXToyErrorCode.GOOGLE_GAME_SUBMIT_SCORE_IMMEDIATE_FAIL.getCode(), task.getException(), npAuthListener);
    }

    /**
     * Success reports code 0. A failure reports GOOGLE_GAME_UNLOCK_ACHIEVEMENT_IMMEDIATE_FAIL
     * through onExecutionError.
     */
    private void onUnlockAchievementImmediateComplete(NPAuthListener npAuthListener, Task<Void> task) {
        if (task.isSuccessful() == true) {
            if (npAuthListener != null) {
                npAuthListener.onResult(SUCCESS, "", null);
            }
            return;
        }
        onExecutionError(NXToyErrorCode.GOOGLE_GAME_UNLOCK_ACHIEVEMENT_IMMEDIATE_FAIL.getCode(), task.getException(), npAuthListener);

    }

    /**
     * Sends the given code with the exception's message, or with "" when the exception or its
     * message is null. The stack trace is logged only when a message exists, so for a null
     * exception nothing is logged and the listener gets errorCode with "".
     */
    private void onExecutionError(int errorCode, Exception e, NPAuthListener npAuthListener) {
        String errorMessage = "";
        if (e != null && e.getMessage() != null) {
            errorMessage = e.getMessage();
            ToyLog.e("on Execution Error : " + e.getMessage() + ", stackTrace : " + Arrays.toString(e.getStackTrace()));
        }
        if (npAuthListener != null) {
            npAuthListener.onResult(errorCode, errorMessage, null);
        }
    }

    /**
     * Translates a Games-screen result code into an NXToyResult. Five codes have their own
     * NXToyErrorCode and text. Any other code gets 90202, with the raw code appended: for example
     * 10005 becomes "unknown error. google error code:10005".
     */
    private NXToyResult resultOnActivityResultCallback(int resultCode) {
        String errorDetail;
        int errorCode;

        switch (resultCode) {
            case NPGoogleGame.CODE_GOOGLEGAME_RECONNECT_REQUIRED:
                errorCode = NXToyErrorCode.GOOGLE_GAME_RECONNECT_REQUIRED.getCode();
                errorDetail = "The GoogleSignInClient is in an inconsistent state and must reconnect to the service to resolve the issue.";
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_SIGN_IN_FAILED:
                errorCode = NXToyErrorCode.GOOGLE_GAME_SIGN_IN_FAILED.getCode();
                errorDetail = "The attempt to sign in to the Games service failed.";
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_LICENSE_FAILED:
                errorCode = NXToyErrorCode.GOOGLE_GAME_LICENSE_FAILED.getCode();
                errorDetail = "the game is not licensed to the user.";
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_APP_MISCONFIGURED:
                errorCode = NXToyErrorCode.GOOGLE_GAME_APP_MISCONFIGURED.getCode();
                errorDetail = "the game is not properly configured to access the Games service.";
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_NETWORK_FAILURE:
                errorCode = NXToyErrorCode.GOOGLE_GAME_NETWORK_FAILURE.getCode();
                errorDetail = "the server request resulted in a network error.";
                break;
            default:
                errorCode = 90202;
                errorDetail = "unknown error. google error code:" + resultCode;
                break;
        }

        NXToyResult result = new NXToyResult();
        result.errorCode = errorCode;
        result.errorDetail = errorDetail;

        return result;
    }

    /**
     * Wrapper for a single score. It is serialized as JSON and placed under KEY_PLAYER_SCORE.
     */
    public static class NPGPlusLeaderboardScoreResult {
        public NPGoogleGameLeaderboardScore score;
    }

    /**
     * Wrapper for the achievements list, serialized under KEY_ACH_LIST. Because it is a non-static
     * inner class, it can only be created from an NPGoogleGame instance, as
     * onAchievementDataLoaded does.
     */
    public class NPGPlusAchievementResult {
        public List<NPGoogleGameAchievement> achievements;
    }

}
