/*
 * Watches for content-observer notifications, reads the music stream volume as a fraction of its
 * maximum, and, when that fraction differs from the last one published, stores it and pushes it to
 * the WebView of each registered ad session as a "setDeviceVolume" call. onChange drives the flow:
 * a() computes the fraction, then b() records it on the listener and walks the session collection.
 * The classId field, fixed by the constructor, picks the branch in each method. Branch 0 uses the
 * covi session classes. Branch 1 uses the unity3d ones and also passes a string taken from each
 * publisher.
 */
package com.iab.omid.library.covi.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import com.fsn.cauly.ads.AdStateTracker;
import com.iab.omid.library.covi.adsession.a;
import com.iab.omid.library.covi.internal.c;
import com.iab.omid.library.covi.internal.g;
import com.iab.omid.library.covi.internal.h;
import com.iab.omid.library.covi.publisher.AdSessionStatePublisher;
import com.iab.omid.library.unity3d.internal.d$a;

import java.util.Collections;
import java.util.Iterator;

public final class d extends ContentObserver {

    // audio manager used to read the music stream volume
    public final AudioManager b;

    /**
     * Only read by the constructors, to look up the audio service.
     */
    public final Context a;

    public final Object adStateTracker;
    // receives the volume and forwards it to the ad sessions
    public final d$a d;
    // last volume that was published
    public float e;
    /**
     * Set to 0 by the four-argument constructor and to 1 by the one taking an extra byte; a(), b()
     * and onChange() all switch on it.
     */
    public final int $r8$classId;

    public d(Handler handler, Context context, AdStateTracker adStateTracker, h listener) {
        super(handler);
        this.$r8$classId = 0;
        this.a = context;
        // The service is looked up once here, and a() reads it on every change.
        this.b = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.adStateTracker = adStateTracker;
        this.d = listener;
    }

    /**
     * The byte argument is never read; it only selects this constructor, which sets classId to 1
     * and otherwise matches the one above.
     */
    public d(Handler handler, Context context, AdStateTracker adStateTracker, h listener, byte variant) {
        super(handler);
        this.$r8$classId = 1;
        this.a = context;
        this.b = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.adStateTracker = adStateTracker;
        this.d = listener;
    }

    /**
     * Returns current over maximum for the music stream, capped at 1. A non-positive maximum or current
     * gives 0, which also rules out dividing by zero. For example, 7 of 15 gives about 0.467.
     */
    public final float a() {
        switch (this.$r8$classId) {
            case 0:
                int current = this.b.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = this.b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Throws if adStateTracker is null; the result is otherwise unused.
                this.adStateTracker.getClass();
                // A zero maximum would make the division below undefined, so it is caught before
                // dividing.
                if (max <= 0 || current <= 0) {
                    return 0.0f;
                }
                float volume = ((float) current) / ((float) max);
                // A current above the maximum is clipped; for instance 20 of 15 gives 1.33, which
                // is returned as 1.
                if (volume > 1.0f) {
                    return 1.0f;
                }
                return volume;
            default:
                // This branch computes the volume exactly as case 0 does; the variants differ only
                // in b().
                int current2 = this.b.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max2 = this.b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                this.adStateTracker.getClass();
                if (max2 <= 0 || current2 <= 0) {
                    return 0.0f;
                }
                float volume2 = ((float) current2) / ((float) max2);
                if (volume2 > 1.0f) {
                    return 1.0f;
                }
                return volume2;
        }
    }

    /**
     * Publishes e rather than taking a fresh reading, so callers must set e first, as onChange
     * does. It copies the value into the listener's a field. If the listener's e is still null, it
     * fills it with c.c, then iterates that holder's b collection through an unmodifiable view.
     */
    public final void b() {
        switch (this.$r8$classId) {
            case 0:
                h listener = (h) this.d;
                float volume = this.e;
                listener.a = volume;
                if (listener.e == null) {
                    listener.e = c.c;
                }
                Iterator iterator = Collections.unmodifiableCollection(((c) listener.e).b).iterator();
                while (iterator.hasNext()) {
                    a adSession = (a) iterator.next();
					WebView webView = adSession.e.getWebView();
					// Each session receives a one-element argument array holding the volume.
					Object[] args = {volume};
					g.a.a(webView, "setDeviceVolume", args);
                }
                break;
            default:
                h listener2 = (h) this.d;
                float volume2 = this.e;
                listener2.a = volume2;
                if (listener2.e == null) {
                    listener2.e = com.iab.omid.library.unity3d.internal.c.c;
                }
                Iterator unityIterator = Collections.unmodifiableCollection(
                        ((com.iab.omid.library.unity3d.internal.c) listener2.e).b).iterator();
                while (unityIterator.hasNext()) {
					AdSessionStatePublisher publisher = ((com.iab.omid.library.unity3d.adsession.a) unityIterator.next()).e;
					// This branch sends two arguments: the volume, and the publisher's a_3 cast to
					// String.
					Object[] args2 = {volume2, (String) publisher.a_3};
					com.iab.omid.library.unity3d.internal.g.a.a(publisher.getWebView(), "setDeviceVolume", args2);
                }
                break;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.$r8$classId) {
            case 0:
                super.onChange(selfChange);
                float volume = a();
                // Exact float comparison against the last published value. Because e starts at 0,
                // a first reading of 0 is never published, and repeated notifications at an
                // unchanged level cause no WebView calls.
                if (volume != this.e) {
                    this.e = volume;
                    b();
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                // Same logic as the classId 0 branch; only the b() call behaves differently.
                float volume2 = a();
                if (volume2 != this.e) {
                    this.e = volume2;
                    b();
                    return;
                }
                return;
        }
    }

}
