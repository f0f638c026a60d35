package com.iab.omid.library.covi.internal;

import com.fsn.cauly.ads.AptManager;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Date;

/**
 * Records the time of each switch into the foreground. While notifySessions is set, it hands that time to
 * every session in c.c.b.
 */
public final class a implements d$a {

    public static final a f;
    public AptManager a;
    // whether the app is currently in the foreground
    public boolean e;
    // time of the last change to the foreground
    public Date b;
    // lifecycle monitor that reports foreground changes
    public d d;
    // whether sessions get the new time
    public boolean notifySessions;

    static {
        d monitor = new d(0);
        a tracker = new a();
        tracker.a = new AptManager(28);
        tracker.d = monitor;
        f = tracker;
    }

    @Override
    public final void a(boolean foreground) {
        // Acts only on a background-to-foreground transition, while e is updated in every case.
        // The stored time only moves forward, so an earlier clock reading leaves b unchanged.
        if (!this.e && foreground) {
            this.a.getClass();
            Date date = new Date();
            if (this.b == null || date.after(this.b)) {
                this.b = date;
                if (this.notifySessions) {
                    for (Object session : Collections.unmodifiableCollection(c.c.b)) {
                        AdSessionStatePublisher publisher = ((com.iab.omid.library.covi.adsession.a) session).e;
                        // Each session gets its own clone, so no receiver can alter b.
                        publisher.a(this.b != null ? (Date) this.b.clone() : null);
                    }
                }
            }
        }
        this.e = foreground;
    }
}
