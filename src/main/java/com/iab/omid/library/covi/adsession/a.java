package com.iab.omid.library.covi.adsession;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.covi.internal.b;
import com.iab.omid.library.covi.internal.c;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

import java.util.UUID;

/**
 * An ad session: the ad's view (d), the publisher to its web view (e) and its id (adSessionId). It is
 * registered when made; started, it is tracked through the app's foreground changes.
 */
public final class a {
    public final com.iab.omid.library.covi.weakreference.a d;
    public final AdSessionStatePublisher e;
    public final String adSessionId = UUID.randomUUID().toString();
    public boolean started;
    public boolean finished;

    public a(View adView, WebView webView) {
        this.d = new com.iab.omid.library.covi.weakreference.a(adView);
        this.e = new AdSessionStatePublisher(webView);
        c.c.a.add(this);
    }

    /**
     * Starts tracking. The first started session turns on the foreground monitor.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        c registry = c.c;
        boolean first = registry.b.isEmpty();
        registry.b.add(this);
        if (first) {
            View view = (View) this.d.get();
            com.iab.omid.library.covi.internal.a tracker = com.iab.omid.library.covi.internal.a.f;
            tracker.notifySessions = true;
            b.d.listener = tracker;
            b.d.a = true;
            if (view != null) {
                ((Application) view.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(b.d);
            }
        }
    }

    /**
     * Ends the session; the last one turns the monitor off.
     */
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        c registry = c.c;
        registry.a.remove(this);
        if (registry.b.remove(this) && registry.b.isEmpty()) {
            b.d.a = false;
            View view = (View) this.d.get();
            if (view != null) {
                ((Application) view.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(b.d);
            }
        }
    }
}
