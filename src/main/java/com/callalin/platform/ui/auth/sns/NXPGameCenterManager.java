/*
 * Routes Google Play Games requests (sign-in, sign-out, achievements, leaderboards, player stats)
 * from legacy callers to the Google game provider and turns each provider callback into an
 * NXToyResult for a NUILegacyListener. Each public method looks up the provider from
 * NXPProviderManager on every call, so the manager keeps no session state of its own beyond the
 * shared instance. Connect, disconnect and logout only require the provider to exist; every other
 * request also requires it to report itself connected and otherwise answers at once without
 * touching it. Provider callbacks go to static handlers that pick a request tag and result
 * subtype, and most reuse the provider's error detail as both errorText and errorDetail.
 */
package com.callalin.platform.ui.auth.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.provider.google.NPGoogleGame;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.npaccount.auth.result.NXToyAchievementsResult;
import kr.co.callalin.npaccount.auth.result.NXToyGooglePlayerStatsResult;
import kr.co.callalin.npaccount.auth.result.NXToyLeaderboardScoreResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyGooglePlayerStats;

@ExcludeFromDocs
public class NXPGameCenterManager {

    // Lazy holder for the single manager instance
    public static class Singleton {
        /**
         * The JVM initialises this field only when the Singleton class is first used, which
         * happens on the first getInstance call, and class initialisation makes that creation
         * happen once even under concurrent first calls.
         */
        private final static NXPGameCenterManager instance = new NXPGameCenterManager();

        private Singleton() {}
    }

    /**
     * Every caller shares this one instance; it holds no fields, so sharing it carries no
     * per-caller state.
     */
    public static NXPGameCenterManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Treats a missing provider and a present but disconnected provider the same, so callers need
     * only one guard before using the provider.
     */
    private boolean isNotConnected(NPGoogleGame npGoogleGame) {
        return npGoogleGame == null || !npGoogleGame.isConnected();
    }

    /**
     * Only checks that a provider exists, not whether it is already connected, so a repeat call
     * asks the provider to log in again. With a null listener the login still runs and its outcome
     * is only logged.
     */
    public void connect(@NonNull Activity activity, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();
        if (npGoogleGame == null) {
            ToyLog.d("Unsupported type. NPGoogleGame provider not found.");

            if (listener != null) {
                // The missing-provider answer uses the literal code 90200 and an empty
                // errorDetail, unlike the not-connected answers elsewhere, which use
                // GOOGLE_NOT_CONNECTED.
                listener.onResult(new NXToyResult(90200,
                        "Google play game service is not supported.",
                        "",
                        NXToyRequestTag.ConnectGamePlatform.getValue()));
            }

            return;
        }

        // The login call is posted to the activity's UI thread, so it runs later when connect is
        // called off that thread. The callback then forwards to onConnectResult on whatever thread
        // the provider uses.
        activity.runOnUiThread(() -> npGoogleGame.login(activity, (error, errorDetail, resultBundle) -> onConnectResult(listener, error, errorDetail, resultBundle)));
    }

    /**
     * Forwards the provider's code unchanged and copies errorDetail into both text fields; for
     * example, a detail of "canceled" reaches the listener as errorText "canceled" and errorDetail
     * "canceled", tagged ConnectGamePlatform.
     */
    private static void onConnectResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        ToyLog.d("errorCode: " + errorCode + ", errorDetail:" + errorDetail);

        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.ConnectGamePlatform.getValue()));
        }
    }

    @Deprecated
    public void disconnect(@Nullable NUILegacyListener listener) {
        // Like connect, only a missing provider is rejected here; a disconnected provider is still
        // asked to disconnect, and unlike connect the call runs on the caller's thread.
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();
        if (npGoogleGame == null) {
            ToyLog.d("Unsupported type. NPGoogleGame provider not found.");

            if (listener != null) {
                listener.onResult(new NXToyResult(90200,
                        "Google play game service is not supported.",
                        "",
                        NXToyRequestTag.DisconnectGamePlatform.getValue()));
            }

            return;
        }

        // The result Bundle is passed on to onDisconnectResult but never read there.
        npGoogleGame.disconnect((errorCode, errorDetail, resultBundle) -> onDisconnectResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onDisconnectResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        ToyLog.d("errorCode:" + errorCode + ", errorDetail:" + errorDetail);

        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.DisconnectGamePlatform.getValue()));
        }
    }

    /**
     * Returns false when no provider is registered rather than failing. The log line includes the
     * provider reference, so a null there tells apart "no provider" from "provider present but
     * disconnected".
     */
    public boolean isConnected() {
        NPGoogleGame provider = NXPProviderManager.getInstance().getGoogleGameProvider();

        boolean isEnabledGamePlatform = false;
        if(provider != null)
            isEnabledGamePlatform = provider.isConnected();

        ToyLog.d("NPGoogleGame:" + provider + ", isEnabledGamePlatform " + isEnabledGamePlatform);

        return isEnabledGamePlatform;
    }

    /**
     * isForced is passed to the provider unchanged. When not connected, the listener gets a
     * player-stats result, not a plain NXToyResult, so the not-connected failure can be cast like
     * a success.
     */
    public void getPlayerStats(boolean isForced, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                NXToyGooglePlayerStatsResult result = new NXToyGooglePlayerStatsResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "");

                // The three-argument constructor takes no tag, so it is set separately; without
                // this line the result would carry no GetPlayerStats tag.
                result.requestTag = NXToyRequestTag.GetPlayerStats.getValue();
                listener.onResult(result);
            }

            return;
        }

        npGoogleGame.getPlayerStats(isForced, (error, errorDetail, resultBundle) -> onGetPlayerStatsResult(listener, error, errorDetail, resultBundle));

    }

    /**
     * On success the stats arrive as JSON under KEY_PLAYER_STATS in the Bundle and are parsed into
     * the result. On any other code the listener gets a plain NXToyResult, so it must check the
     * code before casting to NXToyGooglePlayerStatsResult.
     */
    private static void onGetPlayerStatsResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NXToyGooglePlayerStatsResult result = new NXToyGooglePlayerStatsResult(errorCode, errorDetail, errorDetail);
            result.requestTag = NXToyRequestTag.GetPlayerStats.getValue();
            String statJson = resultBundle.getString("KEY_PLAYER_STATS");
            ToyLog.d("playerStats json:" + statJson);
            // Parsing is skipped when the string is missing, leaving googlePlayerStats as the
            // constructor left it, so a success result can arrive without stats.
            if(NXStringUtil.isNotNull(statJson)) {
                result.result.googlePlayerStats = NXJsonUtil.fromObject(statJson, NXToyGooglePlayerStats.class);
            }

            if (listener != null) listener.onResult(result);

        } else {
            if (listener != null) {
                listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.GetPlayerStats.getValue()));
            }
        }
    }

    /**
     * Fire-and-forget form with no listener: when not connected the request is dropped with only a
     * log line, and the caller learns nothing. Use incrementAchievementImmediate when the outcome
     * matters.
     */
    public void incrementAchievement(Activity activity, String achievementId, int numStep) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            ToyLog.d("Not connected to google play game service.");
            return;
        }

        npGoogleGame.incrementAchievement(activity, achievementId, numStep);
    }

    /**
     * Same guard as the other immediate calls; the provider's own result reaches the listener
     * through onIncrementAchievementImmediateResult with the IncrementAchievementImmediate tag.
     */
    public void incrementAchievementImmediate(Activity activity, String achievementId, int incrementAmount, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.IncrementAchievementImmediate.getValue()));
            }
            return;
        }

        npGoogleGame.incrementAchievementImmediate(activity, achievementId, incrementAmount, (errorCode, errorDetail, resultBundle) -> onIncrementAchievementImmediateResult(listener, errorCode, errorDetail, resultBundle));

    }

    private static void onIncrementAchievementImmediateResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.IncrementAchievementImmediate.getValue()));
        }
    }

    public void loadAchievementData(Activity activity, boolean isForced, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                // Built with the no-arg constructor and filled field by field, so requestTag has
                // to be set here as well or the listener would see none.
                NXToyAchievementsResult result = new NXToyAchievementsResult();
                result.errorCode = NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode();
                result.errorText = "Not connected to google play game service.";
                result.errorDetail = "";
                result.requestTag = NXToyRequestTag.LoadAchievementData.getValue();
                listener.onResult(result);
            }

            return;
        }

        // The activity is passed to the result handler as well as the provider, because the
        // failure path needs a Context to load a localized message.
        npGoogleGame.loadAchievementData(activity, isForced, (errorCode, errorDetail, resultBundle) -> onLoadAchievementDataResult(activity, listener, errorCode, errorDetail, resultBundle));
    }

    /**
     * Both outcomes deliver an NXToyAchievementsResult, unlike the stats and leaderboard handlers,
     * so listeners can always cast it.
     */
    private static void onLoadAchievementDataResult(Activity activity, NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        NXToyAchievementsResult result = new NXToyAchievementsResult();
        result.requestTag = NXToyRequestTag.LoadAchievementData.getValue();

        if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            // On success the achievement list is parsed from the KEY_ACH_LIST JSON; errorCode,
            // errorText and errorDetail are not set, so they stay at the no-arg constructor's
            // values.
            result.result = NXJsonUtil.fromObject(resultBundle.getString("KEY_ACH_LIST"), NXToyAchievementsResult.ResultSet.class);

        } else {
            // The application context is used only to look up the string resource, so the failure
            // message does not hold the activity.
            Context context = activity.getApplicationContext();
            // Every failure code from the provider is replaced by GOOGLE_GAME_LOAD_ACHEIVE_FAIL;
            // the provider's own code is dropped and only its detail text is kept in errorDetail.
            result.errorCode = NXToyErrorCode.GOOGLE_GAME_LOAD_ACHEIVE_FAIL.getCode();
            // errorText comes from a string resource resolved through NUILocaleManager's localized
            // context rather than from the provider, so it follows that locale setting.
            result.errorText = NUILocaleManager.localizedContext(context).getString(R.string.npres_load_achievement_data_fail);
            result.errorDetail = errorDetail;
        }

        if (listener != null) listener.onResult(result);
    }

    /**
     * collection and timeSpan are forwarded to the provider as given; nothing here checks their
     * range.
     */
    public void loadCurrentPlayerLeaderboardScore(Activity activity, String leaderboardId, int collection, int timeSpan, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                NXToyLeaderboardScoreResult result = new NXToyLeaderboardScoreResult();
                result.errorCode = NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode();
                result.errorText = "Not connected to google play game service.";
                result.errorDetail = "";
                result.requestTag = NXToyRequestTag.LoadCurrentPlayerScore.getValue();
                listener.onResult(result);
            }

            return;

        }

        npGoogleGame.loadCurrentPlayerLeaderboardScore(activity,
                leaderboardId,
                collection,
                timeSpan,
                (errorCode, errorDetail, resultBundle) -> onLoadCurrentPlayerLeaderboardScoreResult(listener, errorCode, errorDetail, resultBundle));
    }

    /**
     * On success the listener gets an NXToyLeaderboardScoreResult; on failure a plain NXToyResult,
     * both tagged LoadCurrentPlayerScore, so the code must be checked before casting.
     */
    private static void onLoadCurrentPlayerLeaderboardScoreResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {

            NXToyLeaderboardScoreResult result = new NXToyLeaderboardScoreResult();
            result.requestTag = NXToyRequestTag.LoadCurrentPlayerScore.getValue();
            String leaderBoardScoreJson = resultBundle.getString("KEY_PLAYER_SCORE");
            ToyLog.d("score json:" + leaderBoardScoreJson);
            // A missing KEY_PLAYER_SCORE string leaves result.result unset, so a success can come
            // without score data.
            if(NXStringUtil.isNotNull(leaderBoardScoreJson)) {
                result.result = NXJsonUtil.fromObject(leaderBoardScoreJson, NXToyLeaderboardScoreResult.ResultSet.class);
            }
            // The no-arg constructor sets no status, so the success code and detail are copied in
            // explicitly here.
            result.errorCode = errorCode;
            result.errorText = errorDetail;
            result.errorDetail = errorDetail;

            if (listener != null) listener.onResult(result);

        } else {
            NXToyResult result = new NXToyResult();
            result.errorCode = errorCode;
            result.errorText = errorDetail;
            result.errorDetail = errorDetail;
            result.requestTag = NXToyRequestTag.LoadCurrentPlayerScore.getValue();
            if (listener != null) listener.onResult(result);
        }
    }

    @Deprecated
    public void logout(@NonNull Activity activity, NUILegacyListener listener) {
        // Only a missing provider is rejected; the provider is asked to log out even when not
        // connected.
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (npGoogleGame == null) {
            ToyLog.d("Unsupported type. NPGoogleGame provider not found.");

            if (listener != null) {
                listener.onResult(new NXToyResult(90200,
                        "Google play game service is not supported.",
                        "",
                        NXToyRequestTag.LogoutGamePlatform.getValue()));
            }

            return;
        }

        // The callback is written inline here instead of in a named static handler; it logs and
        // then reports with the LogoutGamePlatform tag.
        npGoogleGame.logout(activity, (errorCode, errorDetail, resultBundle) -> {
            ToyLog.d("errorCode:" + errorCode + ", errorDetail:" + errorDetail);
            if (listener != null) {
                listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.LogoutGamePlatform.getValue()));
            }
        });
    }

    /**
     * Fire-and-forget like incrementAchievement: nothing reports a dropped request or a provider
     * failure back to the caller.
     */
    public void setStepsAchievement(Activity activity, String achievementId, int numSteps) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            ToyLog.d("Not connected to google play game service.");
            return;
        }

        npGoogleGame.setStepsAchievement(activity, achievementId, numSteps);
    }

    /**
     * When not connected the listener gets GOOGLE_NOT_CONNECTED with the
     * SetStepsAchievementImmediate tag and the provider is not called.
     */
    public void setStepsAchievementImmediate(Activity activity, String achievementId, int numSteps, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.SetStepsAchievementImmediate.getValue()));
            }

            return;
        }

        npGoogleGame.setStepsAchievementImmediate(activity, achievementId, numSteps, (errorCode, errorDetail, resultBundle) -> onSetStepsAchievementImmediateResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onSetStepsAchievementImmediateResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.SetStepsAchievementImmediate.getValue()));
        }
    }

    /**
     * The three show methods all tag their results GameServiceScreen, so a listener shared between
     * them cannot tell from the tag which screen reported.
     */
    public void showAchievement(@NonNull Activity activity, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {

            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.GameServiceScreen.getValue()));
            }

            return;
        }

        npGoogleGame.showAchievement(activity, (errorCode, errorDetail, resultBundle) -> onShowAchievementResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onShowAchievementResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.GameServiceScreen.getValue()));
        }
    }

    /**
     * Opens the overview of all leaderboards; failures and results follow the same
     * GameServiceScreen tagging as showAchievement.
     */
    public void showAllLeaderBoard(@NonNull Activity activity, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.GameServiceScreen.getValue()));
            }

            return;
        }

        npGoogleGame.showAllLeaderBoard(activity, (errorCode, errorDetail, resultBundle) -> onShowAllLeaderBoardResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onShowAllLeaderBoardResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.GameServiceScreen.getValue()));
        }
    }

    /**
     * leaderboardId is forwarded unchecked; an unknown id is left for the provider to report
     * through the callback.
     */
    public void showLeaderBoard(@NonNull Activity activity, String leaderboardId, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.GameServiceScreen.getValue()));
            }

            return;
        }

        npGoogleGame.showLeaderBoard(activity, leaderboardId, (errorCode, errorDetail, resultBundle) -> onShowLeaderBoardResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onShowLeaderBoardResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.GameServiceScreen.getValue()));
        }
    }

    /**
     * Fire-and-forget score submission: a disconnected state is only logged and the score is not
     * kept for later.
     */
    public void submitScore(Activity activity, String leaderboardId, long scoreValue) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            ToyLog.d("Not connected to google play game service.");
            return;
        }

        npGoogleGame.submitScore(activity, leaderboardId, scoreValue);
    }

    /**
     * scoreValue is a long and goes to the provider unchanged; the outcome comes back through
     * onSubmitScoreImmediateResult with the SubmitScoreImmediate tag.
     */
    public void submitScoreImmediate(Activity activity, String leaderboardId, long scoreValue, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.SubmitScoreImmediate.getValue()));
            }

            return;
        }

        npGoogleGame.submitScoreImmediate(activity, leaderboardId, scoreValue, (errorCode, errorDetail, resultBundle) -> onSubmitScoreImmediateResult(listener, errorCode, errorDetail, resultBundle));
    }

    private static void onSubmitScoreImmediateResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.SubmitScoreImmediate.getValue()));
        }
    }

    /**
     * No listener: an unlock requested while disconnected is dropped after a log line.
     */
    public void unlockAchievement(@NonNull Activity activity, String achievementId) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            ToyLog.d("Not connected to google play game service.");
            return;
        }

        npGoogleGame.unlockAchievement(activity, achievementId);
    }

    /**
     * Reports the provider's outcome, or GOOGLE_NOT_CONNECTED when no connected provider exists,
     * with the UnlockAchievementImmediate tag.
     */
    public void unlockAchievementImmediate(@NonNull Activity activity, String achievementId, NUILegacyListener listener) {
        NPGoogleGame npGoogleGame = NXPProviderManager.getInstance().getGoogleGameProvider();

        if (isNotConnected(npGoogleGame)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.GOOGLE_NOT_CONNECTED.getCode(),
                        "Not connected to google play game service.",
                        "",
                        NXToyRequestTag.UnlockAchievementImmediate.getValue()));
            }

            return;
        }

        npGoogleGame.unlockAchievementImmediate(activity, achievementId, (errorCode, errorDetail, resultBundle) -> onUnlockAchievementImmediateResult(listener, errorCode, errorDetail, resultBundle));

    }

    /**
     * As in the other immediate handlers, the provider's code passes through unchanged and the
     * Bundle is ignored.
     */
    private static void onUnlockAchievementImmediateResult(NUILegacyListener listener, int errorCode, String errorDetail, Bundle resultBundle) {
        if (listener != null) {
            listener.onResult(new NXToyResult(errorCode, errorDetail, errorDetail, NXToyRequestTag.UnlockAchievementImmediate.getValue()));
        }
    }
}
