package com.iab.omid.library.unity3d.adsession;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

/**
 * An ad session of the unity3d build: its view (d) and publisher (e), whose a_3 is the session id.
 */
public final class a {
    public final com.iab.omid.library.covi.weakreference.a d;
    public final AdSessionStatePublisher e;

    public a(View adView, WebView webView, String sessionId) {
        this.d = new com.iab.omid.library.covi.weakreference.a(adView);
        this.e = new AdSessionStatePublisher(webView);
        this.e.a_3 = sessionId;
        com.iab.omid.library.unity3d.internal.c.c.a.add(this);
    }
}
