package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/*
 * Stand-in for Play Games Services v2's AchievementsClient (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in:
 * achievements need a signed-in player.
 */
public class AchievementsClient {
    AchievementsClient() {
    }

    public void increment(String id, int numSteps) {
    }

    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        return PlayGames.signInRequired();
    }

    public void setSteps(String id, int numSteps) {
    }

    public Task<Boolean> setStepsImmediate(String id, int numSteps) {
        return PlayGames.signInRequired();
    }

    public void unlock(String id) {
    }

    public Task<Void> unlockImmediate(String id) {
        return PlayGames.signInRequired();
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return PlayGames.signInRequired();
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.signInRequired();
    }
}
