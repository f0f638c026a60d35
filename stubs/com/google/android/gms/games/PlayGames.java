package com.google.android.gms.games;

import android.app.Activity;

/*
 * Stand-in for Play Games Services v2's PlayGames (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in:
 * the sign-in client answers not authenticated, and every call that needs a signed-in player fails
 * with ApiException SIGN_IN_REQUIRED; fire-and-forget calls do nothing.
 */
public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static PlayerStatsClient getPlayerStatsClient(Activity activity) {
        return new PlayerStatsClient();
    }

    static <T> com.google.android.gms.tasks.Task<T> signInRequired() {
        return com.google.android.gms.tasks.Tasks.forException(new com.google.android.gms.common.api.ApiException(
                new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SIGN_IN_REQUIRED, "No Play Games player is signed in")));
    }
}
