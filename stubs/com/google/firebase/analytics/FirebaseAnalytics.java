// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, not on Maven
// Central), under the release build's short member names the account SDK calls: a = logEvent,
// b = setUserId. Nothing is sent: one instance per app keeps the user id and the events logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private String userId;
    private final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** logEvent */
    public void a(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /** setUserId */
    public void b(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }

    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
