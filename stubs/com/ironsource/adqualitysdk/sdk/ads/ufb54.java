// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the tracker
// of the activities the SDK watches. ﾒ(tracker, activity, watched) tells whether the activity is
// one of the watched ones; ﾒ(tracker, event, ...) records an event for activities.
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ufb54 {
    public final ArrayList<String> events = new ArrayList<>();

    public static boolean ﾒ(ufb54 tracker, Activity activity, ArrayList watched) {
        return activity != null && watched != null && watched.contains(activity.getClass().getName());
    }

    public static void ﾒ(ufb54 tracker, String event, boolean send, boolean flush, List activities) {
        synchronized (tracker.events) {
            tracker.events.add(event);
        }
    }
}
