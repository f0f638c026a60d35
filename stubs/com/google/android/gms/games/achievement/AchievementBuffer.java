package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Stand-in for Play Games Services v2's AchievementBuffer (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements = new ArrayList<>();

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    public void close() {
        achievements.clear();
    }
}
