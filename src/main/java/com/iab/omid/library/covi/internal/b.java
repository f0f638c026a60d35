/*
 * Subclass of the lifecycle monitor d that supplies real b and d methods. Its b sends "setState"
 * with "foregrounded" or "backgrounded" to the WebView of each session in c.c.a. Its d reports
 * foreground while any session view in c.c.b has window focus.
 */
package com.iab.omid.library.covi.internal;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

import java.util.Collections;

public final class b extends d {

    public static final b d = new b(0);

    public b(int classId) {
        super(classId);
    }

    @Override
    public final void b(boolean foreground) {
        for (Object session : Collections.unmodifiableCollection(c.c.a)) {
            AdSessionStatePublisher adSessionStatePublisher = ((com.iab.omid.library.covi.adsession.a) session).e;
            // Sessions whose weakly referenced object has been cleared are skipped.
            if (((com.iab.omid.library.covi.weakreference.a) adSessionStatePublisher.a_3).get() != null) {
                String state = foreground ? "foregrounded" : "backgrounded";
				WebView webView = adSessionStatePublisher.getWebView();
				Object[] args = {state};
				g.a.a(webView, "setState", args);
            }
        }
    }

    @Override
    public final boolean d() {
        for (Object session : Collections.unmodifiableCollection(c.c.b)) {
            // A cleared view reads as null and is passed over; the first focused view ends the
            // search with true.
            View view = (View) ((com.iab.omid.library.covi.adsession.a) session).d.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
