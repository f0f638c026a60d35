package com.iab.omid.library.covi.internal;

import com.iab.omid.library.covi.internal.d;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import okio.Path$Companion;

public final class a implements d$a {
    public static final a f;
    public Path$Companion a;
    public Date b;
    public boolean c_3;
    public d d;
    public boolean e;

    static {
        d monitor = new d(1);
        a handler = new a();
        handler.a = new Path$Companion();
        handler.d = monitor;
        f = handler;
    }

    @Override // com.iab.omid.library.unity3d.internal.d$a
    public final void a(boolean active) {
        // Work happens only on a change from inactive to active, because e holds the previous
        // value.
        if (!this.e && active) {
            Date date = new Date();
            Date last = this.b;
            // The date only moves forward, so if the clock goes back the earlier later value is
            // kept.
            if (last == null || date.after(last)) {
                this.b = date;
                if (this.c_3) {
                    Iterator iterator = Collections.unmodifiableCollection(c.c.b).iterator();
                    while (iterator.hasNext()) {
                        com.iab.omid.library.unity3d.adsession.a session = (com.iab.omid.library.unity3d.adsession.a) iterator.next();
                        AdSessionStatePublisher publisher = session.e;
                        Date time = this.b;
                        // Each publisher gets its own clone, so it cannot change this.b.
                        publisher.a(time != null ? (Date) time.clone() : null);
                    }
                }
            }
        }
        this.e = active;
    }
}
