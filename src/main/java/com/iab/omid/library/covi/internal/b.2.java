package com.iab.omid.library.covi.internal;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.covi.internal.d;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Iterator;

public final class b extends d {
    public static final b d = new b(1);

    @Override
    public final void b(boolean foreground) {
        c registry = c.c;
        Iterator it = Collections.unmodifiableCollection(registry.a).iterator();
        while (it.hasNext()) {
            com.iab.omid.library.unity3d.adsession.a session = (com.iab.omid.library.unity3d.adsession.a) it.next();
            AdSessionStatePublisher publisher = session.e;
            if (((com.iab.omid.library.covi.weakreference.a) publisher.b).get() != null) {
                String state = "backgrounded";
                if (foreground) {
                    state = "foregrounded";
                }
                WebView webView = publisher.getWebView();
                Object[] args = {state, (String) publisher.a_3};
                g.a.a(webView, "setState", args);
            }
        }
    }

    @Override
    public final boolean d() {
        c registry = c.c;
        Iterator it = Collections.unmodifiableCollection(registry.b).iterator();
        while (it.hasNext()) {
            com.iab.omid.library.unity3d.adsession.a session = (com.iab.omid.library.unity3d.adsession.a) it.next();
            View view = (View) session.d.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    public b(int id) {
        super(id);
    }
}
