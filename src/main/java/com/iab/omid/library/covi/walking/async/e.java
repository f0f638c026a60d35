package com.iab.omid.library.covi.walking.async;

import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.covi.adsession.a;
import com.iab.omid.library.covi.internal.c;
import com.iab.omid.library.covi.internal.g;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher$a;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import kr.co.dorlaro.coviad.VastParser;

import org.json.JSONObject;

public final class e extends b {
    public final int $r8$classId;
    public final HashSet sessionIds;
    public final JSONObject d;
    public final long e;

    public e(VastParser vastParser, HashSet sessionIds, JSONObject state, long timestamp, int classId) {
        super(vastParser);
        this.$r8$classId = classId;
        // The ids are copied, so later changes to the caller's set do not affect this task.
        this.sessionIds = new HashSet(sessionIds);
        this.d = state;
        this.e = timestamp;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.$r8$classId) {
            case 0:
                // This branch serializes the state on every run, with no comparison against the
                // previous one.
                return this.d.toString();
            default:
                VastParser vastParser = this.b;
                // xmlText holds the last JSONObject that was published, or null.
                JSONObject previous = (JSONObject) vastParser.xmlText;
                JSONObject current = this.d;
                String result = null;
                // only publish when the state differs from the last one sent
                if (!com.iab.omid.library.covi.utils.c.h(current, previous)) {
                    // The state is stored only when it changed. An unchanged state returns null,
                    // and a() then sends nothing.
                    vastParser.xmlText = current;
                    result = current.toString();
                }
                return result;
        }
    }

    @Override
    public final void a(String result) {
        AdSessionStatePublisher$a notVisible;
        c registry;
        switch (this.$r8$classId) {
            case 0:
                registry = c.c;
                if (registry != null) {
                    for (Iterator iterator = Collections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext(); ) {
                        a session = (a) iterator.next();
                        if (this.sessionIds.contains(session.adSessionId)) {
                            AdSessionStatePublisher publisher = session.e;
                            // Only publishers whose e is not after this task's timestamp are
                            // updated. A publisher already marked not-visible is skipped, so the
                            // state is not sent twice.
                            if (this.e >= publisher.e && publisher.d != (notVisible = AdSessionStatePublisher$a.AD_STATE_NOTVISIBLE)) {
                                publisher.d = notVisible;
                                WebView webView = publisher.getWebView();
                                Object[] args = {result};
                                g.a.a(webView, "setNativeViewHierarchy", args);
                            }
                        }
                    }
                }
                // super.a runs even when no session matched, so the finish callback is always
                // reached.
                super.a(result);
                return;
            default:
                // A null or empty result means the state was unchanged, so the bridge call is
                // skipped.
                if (!TextUtils.isEmpty(result) && (registry = c.c) != null) {
                    for (Iterator iterator = Collections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext(); ) {
                        a session = (a) iterator.next();
                        if (this.sessionIds.contains(session.adSessionId)) {
                            AdSessionStatePublisher publisher = session.e;
                            // Updates timestamped before the publisher's e are dropped, so a stale
                            // task cannot overwrite a newer state.
                            if (this.e >= publisher.e) {
                                publisher.d = AdSessionStatePublisher$a.AD_STATE_VISIBLE;
                                WebView webView = publisher.getWebView();
                                Object[] args = {result};
                                g.a.a(webView, "setNativeViewHierarchy", args);
                            }
                        }
                    }
                }
                super.a(result);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // Both ids take the same path here; they differ only inside a().
        switch (this.$r8$classId) {
            case 0:
            default:
                a((String) result);
                return;
        }
    }
}
