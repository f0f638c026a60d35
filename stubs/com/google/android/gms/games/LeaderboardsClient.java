package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

/*
 * Stand-in for Play Games Services v2's LeaderboardsClient (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in:
 * leaderboards need a signed-in player.
 */
public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        return PlayGames.signInRequired();
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int collection) {
        return PlayGames.signInRequired();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return PlayGames.signInRequired();
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGames.signInRequired();
    }
}
