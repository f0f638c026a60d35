package com.iab.omid.library.covi.publisher;

import android.webkit.WebView;

import com.iab.omid.library.covi.internal.g;

import java.util.Date;

/**
 * Sends a session's state to the measurement script in its web view (omidBridge).
 */
public class AdSessionStatePublisher {
    // weak reference to the web view (covi), or the session id (unity3d)
    public Object a_3;
    // weak reference to the web view (unity3d)
    public Object b;
    // state last sent
    public AdSessionStatePublisher$a d = AdSessionStatePublisher$a.AD_STATE_IDLE;
    // time of the last state change; older updates are dropped
    public long e;
    // last time the app came to the foreground
    public Date f;

    public AdSessionStatePublisher(WebView webView) {
        this.a_3 = new com.iab.omid.library.covi.weakreference.a(webView);
        this.b = this.a_3;
        this.e = System.nanoTime();
    }

    public WebView getWebView() {
        Object reference = this.a_3 instanceof com.iab.omid.library.covi.weakreference.a ? this.a_3 : this.b;
        return (WebView) ((com.iab.omid.library.covi.weakreference.a) reference).get();
    }

    /**
     * The app came to the foreground at the given time.
     */
    public void a(Date date) {
        this.f = date;
        if (date != null) {
            g.a.a(getWebView(), "setLastActivity", date.getTime());
        }
    }
}
