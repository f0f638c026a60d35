// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking URLs are not called from here: the tracker keeps what it was asked to send.
 */
public final class SspManager {
    private static final SspManager INSTANCE = new SspManager();
    private final Tracker tracker = new Tracker();

    public static SspManager getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static final class Tracker {
        public final List<String> sent = new ArrayList<>();

        public void sendTracking(Context context, TrackingEvent.Type type, String url) {
            sent.add(type + " " + url);
        }
    }
}
